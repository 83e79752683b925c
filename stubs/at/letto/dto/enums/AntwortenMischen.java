// Ersatz für die Bibliothek des Herstellers: Aufzählung AntwortenMischen
package at.letto.dto.enums;

/** Mischen der Antworten (alte Werte Mild, Normal, Streng = Schwierigkeit) */
public enum AntwortenMischen {
    Mischen, Mild, Normal, Streng
}
