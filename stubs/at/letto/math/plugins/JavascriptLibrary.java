// Ersatz für die Bibliothek des Herstellers: Javascript-Bibliothek der Fragen-Plugins
package at.letto.math.plugins;

/** Bibliothek unter url+file, lokal unter name abgelegt */
public class JavascriptLibrary {

    /** Basis-URL im Internet */
    private final String url;
    /** Name (Pfad) lokal */
    private final String name;
    /** Datei unter url */
    private final String file;
    /** lokal verfügbar? */
    private boolean local = false;

    public JavascriptLibrary(String url, String name) { this(url, name, name); }

    public JavascriptLibrary(String url, String name, String file) {
        this.url = url;
        this.name = name;
        this.file = file;
    }

    public String getUrl() { return url; }
    public String getName() { return name; }
    public String getFile() { return file; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
}
