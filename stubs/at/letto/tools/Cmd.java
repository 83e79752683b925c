// Ersatz für die Bibliothek des Herstellers: Dateien lesen und Skripte ausführen
package at.letto.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

public class Cmd {

    /** Zeilen einer Textdatei */
    public static Vector<String> readfile(String path) throws IOException {
        return new Vector<>(Files.readAllLines(Path.of(path), StandardCharsets.UTF_8));
    }

    /** führt das Skript mit bash im Verzeichnis dir aus und liefert seine Ausgabe */
    public static String systemcallbatch(String script, String dir) {
        try {
            Process p = new ProcessBuilder("bash", script).directory(new File(dir)).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            return out;
        } catch (Exception e) {
            return "ERROR : " + e.getMessage();
        }
    }
}
