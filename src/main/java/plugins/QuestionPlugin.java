/*
 * Keeps the process-wide registry of question plugin classes by name and the lists of Javascript
 * and CSS libraries. The concurrent map and the copy-on-write lists let threads register and read
 * without locks. The getters return the live lists, so a caller that adds to them changes the
 * registry; Download copies them before extending.
 */
package plugins;

import at.letto.math.plugins.JavascriptLibrary;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Registrierung der Fragen-Plugins und ihrer Javascript- und CSS-Bibliotheken */
public class QuestionPlugin {

    /** registrierte Plugins: Name -> Klasse */
    private static final Map<String, Class<?>> plugins = new ConcurrentHashMap<>();
    private static final List<JavascriptLibrary> javascriptLibs = new CopyOnWriteArrayList<>();
    private static final List<JavascriptLibrary> cssLibs = new CopyOnWriteArrayList<>();

    /** Lädt die Plugin-Klasse und registriert sie unter dem Namen, false wenn sie nicht geladen werden kann */
    public static boolean registerPlugin(String name, String classpath) {
        try {
            // The class is loaded and initialised with the thread's context class loader; a name
            // registered twice keeps only the later class.
            plugins.put(name, Class.forName(classpath, true, Thread.currentThread().getContextClassLoader()));
            return true;
        } catch (Throwable t) {
            // Catching Throwable also turns errors from linking or static initialisation into
            // false instead of passing them on.
            System.out.println("Plugin " + name + " (" + classpath + ") nicht ladbar: " + t);
            return false;
        }
    }

    public static List<JavascriptLibrary> getJavascriptLibs() { return javascriptLibs; }

    /** die Bibliotheken, die vom lokalen Web-Server geladen werden können */
    public static List<JavascriptLibrary> getLocalJavascriptLibs() {
        // Builds a new list holding only the entries marked local.
        return javascriptLibs.stream().filter(JavascriptLibrary::isLocal).collect(Collectors.toList());
    }

    public static List<JavascriptLibrary> getCssLibs() { return cssLibs; }
}
