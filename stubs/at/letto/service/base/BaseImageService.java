// Ersatz für die Bibliothek des Herstellers: Bildverwaltung im Dateisystem
package at.letto.service.base;

import at.letto.globalinterfaces.ImageService;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Bilder als Dateien unter path, im Web unter webPath */
public class BaseImageService implements ImageService {

    private final Path path;
    private final String webPath;

    /**
     * @param oeffentlich Bilder öffentlich im Web (wird hier nicht ausgewertet)
     * @throws IOException wenn der Pfad fehlt oder nicht angelegt bzw. beschrieben werden kann
     */
    public BaseImageService(String path, String webPath, boolean oeffentlich) throws IOException {
        if (path == null || path.isBlank()) throw new IOException("Kein Pfad für die Bilder angegeben");
        this.path = Files.createDirectories(Path.of(path)).toAbsolutePath().normalize();
        if (!Files.isWritable(this.path)) throw new IOException("Pfad " + path + " ist nicht beschreibbar");
        this.webPath = webPath == null ? "" : webPath.endsWith("/") ? webPath : webPath + "/";
    }

    @Override
    public String saveImage(byte[] bytes, String name) {
        if (bytes == null || name == null || name.isBlank()) return null;
        Path f = path.resolve(name).normalize();
        if (!f.startsWith(path)) throw new IllegalArgumentException("Ungültiger Bildname " + name);
        try {
            Files.createDirectories(f.getParent());
            Files.write(f, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return webPath + name;
    }
}
