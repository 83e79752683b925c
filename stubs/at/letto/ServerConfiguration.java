// Ersatz für die Bibliothek des Herstellers: Konfiguration des laufenden Servers
package at.letto;

/** Serverkonfiguration, vom Programm durch eine eigene Unterklasse ersetzt */
public class ServerConfiguration {

    /** aktuelle Konfiguration des Servers */
    public static ServerConfiguration service = new ServerConfiguration();

    /** läuft der Server unter Linux? */
    public boolean isLinux() {
        return System.getProperty("os.name", "").toLowerCase().contains("linux");
    }
}
