// Ersatz für die Bibliothek des Herstellers: Zeitgrenzen für TimerCall
package at.letto.tools.threads;

/** Zeitgrenzen in ms, änderbar mit -Dletto.interruptTimer=... bzw. -Dletto.maximaTimer=... */
public class LettoTimer {

    /** Zeitgrenze für die Init-Schritte */
    public static long getInterruptTimer() {
        return Long.getLong("letto.interruptTimer", 60000L);
    }

    /** Zeitgrenze für Maxima und die Bildverwaltung */
    public static long getOnMaximaTimer() {
        return Long.getLong("letto.maximaTimer", 120000L);
    }
}
