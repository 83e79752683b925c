// Ersatz für die Bibliothek des Herstellers: Einstellungen aus /opt/letto/application.properties
package at.letto.config;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Properties-Datei über eine Map von Standardwerten gelegt */
public class LeTToProperties {

    public static final String DATEI = "/opt/letto/application.properties";

    /** Inhalt der Properties-Datei (leer, wenn sie fehlt oder nicht lesbar ist) */
    public Map<String, String> properties = new HashMap<>();

    /** Standardwerte, von der Datei überschrieben */
    private final Map<String, String> werte;

    public LeTToProperties(Map<String, String> standard) {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(DATEI), StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (Exception e) { }
        for (String k : p.stringPropertyNames()) properties.put(k, p.getProperty(k).trim());
        werte = Collections.synchronizedMap(new HashMap<>());
        if (standard != null) werte.putAll(standard);
        werte.putAll(properties);
    }

    /** zusammengeführte Werte; Änderungen an der Map sind für propertyString sichtbar */
    public Map<String, String> getPropertyMap() { return werte; }

    public boolean containsKey(String key) { return werte.containsKey(key); }

    public String propertyString(String key) { return werte.get(key); }

    /** Zahl oder null, wenn der Wert fehlt oder keine Zahl ist */
    public Integer propertyInteger(String key) {
        try {
            return Integer.valueOf(werte.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** "1" oder "true" ergibt true, null wenn der Wert fehlt */
    public Boolean propertyBoolean(String key) {
        String s = werte.get(key);
        if (s == null) return null;
        s = s.trim();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }
}
