// Ersatz für die Bibliothek des Herstellers: Schnittstelle der Bildverwaltung
package at.letto.globalinterfaces;

public interface ImageService {

    /** speichert das Bild unter name und liefert seine Web-Adresse */
    String saveImage(byte[] bytes, String name);
}
