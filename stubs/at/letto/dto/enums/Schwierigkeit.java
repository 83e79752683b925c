// Ersatz für die Bibliothek des Herstellers: Aufzählung Schwierigkeit
package at.letto.dto.enums;

/** Schwierigkeit einer Subfrage */
public enum Schwierigkeit {
    Mild, Normal, Streng
}
