// Ersatz für die Bibliothek des Herstellers: Zeitgrenzen für TimerCall
package at.letto.tools.threads;

/** Zeitgrenzen in ms */
public class LettoTimer {

    /** Zeitgrenze für die Init-Schritte */
    public static long getInterruptTimer() {
        return 60000L;
    }

    /** Zeitgrenze für Maxima und die Bildverwaltung */
    public static long getOnMaximaTimer() {
        return 120000L;
    }
}
