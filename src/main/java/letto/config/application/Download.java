/*
 * Copies the Javascript and CSS libraries registered in QuestionPlugin into a local folder. Both
 * public methods build a list of libraries and hand it to lade, which probes each URL with
 * checkUrl, opens it again under the protocol that answered and copies the stream to disk. Every
 * connection comes from verbinde with short timeouts. Failures are gathered in the shared static
 * state string, which lade clears at the start of every run, so it only ever shows the last run's
 * errors.
 */
package letto.config.application;

import at.letto.math.plugins.JavascriptLibrary;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import plugins.QuestionPlugin;

/** Download der Javascript-Bibliotheken auf den lokalen Web-Server */
public class Download {

    /** Zustand für die Anzeige: was nicht verfügbar ist oder nicht geladen werden konnte */
    public static String state = "";

    /**
     * Prüft, unter welchem Protokoll die URL antwortet: zuerst p, dann das andere
     * @return Protokoll oder null, wenn die URL unter keinem antwortet
     */
    public static Protokoll checkUrl(String url, Protokoll p) {
        String rest = url.replaceFirst("^https?://", "");
        for (Protokoll x : p == Protokoll.HTTP ? new Protokoll[]{Protokoll.HTTP, Protokoll.HTTPS}
                                                : new Protokoll[]{Protokoll.HTTPS, Protokoll.HTTP}) {
            try {
                HttpURLConnection c = verbinde(x.getProtokoll() + rest);
                int code = c.getResponseCode();
                c.disconnect();
                // Any status below 400, 3xx included, counts as an answer; an error status or an
                // exception moves on to the other protocol.
                if (code < 400) return x;
            } catch (Exception e) {}
        }
        return null;
    }

    /** Lädt alle Javascript- und CSS-Bibliotheken der Plugins in den Ordner path */
    public static boolean downloadJsLibs(String path) {
        List<JavascriptLibrary> libs = new ArrayList<>(QuestionPlugin.getJavascriptLibs());
        libs.addAll(QuestionPlugin.getCssLibs());
        return lade(libs, path);
    }

    /** Lädt google-code-prettify (Eintrag run_prettify.js der Bibliotheken) in den Ordner path */
    public static boolean downloadJsLibCodePrettify(String path) {
        List<JavascriptLibrary> libs = new ArrayList<>();
        for (JavascriptLibrary l : QuestionPlugin.getJavascriptLibs())
            if (l.getName().startsWith("google-code-prettify/")) libs.add(l);
        if (libs.isEmpty()) {
            state = "google-code-prettify ist in keiner Bibliothek eingetragen!";
            return false;
        }
        return lade(libs, path);
    }

    /** Lädt jede Bibliothek von url+file nach path+name (ohne Parameter), Fehler in state */
    private static boolean lade(List<JavascriptLibrary> libs, String path) {
        state = "";
        for (JavascriptLibrary l : libs) {
            String url = l.getUrl() + l.getFile();
            try {
                Protokoll p = checkUrl(url, Protokoll.HTTPS);
                if (p == null) throw new IOException("keine Antwort");
                // The query part is cut from the name, so "x.js?v=2" is saved as x.js below path.
                File f = new File(path, l.getName().replaceFirst("\\?.*$", ""));
                // Creates any folders named inside the library name, such as a prefix directory.
                f.getParentFile().mkdirs();
                HttpURLConnection c = verbinde(p.getProtokoll() + url.replaceFirst("^https?://", ""));
                try (InputStream in = c.getInputStream()) {
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                // A failed library doesn't stop the others; each failure adds one HTML line to
                // state.
                state += "Download fehlgeschlagen: " + url + " (" + e.getMessage() + ")<br/>";
            }
        }
        // True only when every library was copied without error.
        return state.isEmpty();
    }

    private static HttpURLConnection verbinde(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(2000);
        c.setReadTimeout(5000);
        return c;
    }
}
