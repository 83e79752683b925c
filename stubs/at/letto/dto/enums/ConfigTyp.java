// Ersatz für die Bibliothek des Herstellers: Aufzählung ConfigTyp
package at.letto.dto.enums;

/** Typ einer Einstellung */
public enum ConfigTyp {
    TEXT, INT, DOUBLE, BOOLEAN
}
