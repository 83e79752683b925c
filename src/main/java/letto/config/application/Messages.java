package letto.config.application;

/** Meldungen, die über die Sitzungen hinweg angezeigt werden */
public class Messages {
    /** Ergebnis der Prüfung der Image-Services (HTML) */
    public static String msgImages = "";
}
