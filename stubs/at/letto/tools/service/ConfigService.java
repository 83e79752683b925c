// Ersatz für die Bibliothek des Herstellers: Zugriff auf die Steuerungsskripte des Servers
package at.letto.tools.service;

/** Eingaben und Meldungen der Steuerung über das LTI-Service */
public class ConfigService {

    /** Pfad der Steuerungsskripte */
    private final String scriptPath;
    /** in der Ansicht eingegebener Befehl */
    private String cmd = "";
    private String msg = "";
    /** Revision, auf die aktualisiert werden soll ("" = neueste) */
    private String revNr = "";
    private int watchdogTime;
    private String watchdogURL = "";

    public ConfigService(String scriptPath) { this.scriptPath = scriptPath; }

    public String getCmd() { return cmd; }
    public void setCmd(String cmd) { this.cmd = cmd == null ? "" : cmd; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getRevNr() { return revNr; }
    public void setRevNr(String revNr) { this.revNr = revNr == null ? "" : revNr; }
    public int getWatchdogTime() { return watchdogTime; }
    public void setWatchdogTime(int watchdogTime) { this.watchdogTime = watchdogTime; }
    public String getWatchdogURL() { return watchdogURL; }
    public void setWatchdogURL(String watchdogURL) { this.watchdogURL = watchdogURL; }
}
