// Ersatz für die Bibliothek des Herstellers: Aufzählung SQMODE
package at.letto.dto.enums;

/** Art einer Subfrage */
public enum SQMODE {
    MULTICHOICE, ZUORDNUNG, IMAGE
}
