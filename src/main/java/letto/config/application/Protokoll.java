/*
 * Lists the two web protocols, each with the URL prefix getProtokoll returns for building
 * addresses.
 */
package letto.config.application;

/** Protokoll eines Web-Servers mit dem Präfix der URL */
public enum Protokoll {
    HTTPS("https://"), HTTP("http://");

    private final String protokoll;

    Protokoll(String protokoll) { this.protokoll = protokoll; }

    public String getProtokoll() { return protokoll; }
}
