// Ersatz für die Bibliothek des Herstellers: Konfiguration des Servers (Schule)
package at.letto.config.properties;

import at.letto.config.LeTToProperties;

public class LettoConfiguration {

    /** Schule, für die der Server eingerichtet ist (Schlüssel letto.school der Properties-Datei), sonst "" */
    public static String getSchool() {
        String s = new LeTToProperties(null).propertyString("letto.school");
        return s == null ? "" : s;
    }
}
