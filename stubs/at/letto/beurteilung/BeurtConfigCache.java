// Ersatz für die Bibliothek des Herstellers: Cache der Beurteilungs-Konfigurationen
package at.letto.beurteilung;

import java.util.LinkedHashMap;
import java.util.Map;

/** LRU-Map id -> Konfiguration mit höchstens size Einträgen */
public class BeurtConfigCache<T> extends LinkedHashMap<Integer, T> {

    private static final long serialVersionUID = 1L;
    private final int size;

    public BeurtConfigCache(int size) {
        super(16, 0.75f, true);
        this.size = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Integer, T> eldest) { return size() > size; }
}
