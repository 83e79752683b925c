// Ersatz für die Bibliothek des Herstellers: Status des Servers
package at.letto.tools;

public class ServerStatus {

    /** läuft der Server lokal (Einstellung local)? */
    public static boolean isLocal = false;
}
