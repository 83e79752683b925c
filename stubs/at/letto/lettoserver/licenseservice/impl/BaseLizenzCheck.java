// Stand-in für den Lizenzserver: Lizenzprüfung, lehnt immer ab
package at.letto.lettoserver.licenseservice.impl;

import at.letto.lettolicense.dto.licensecheck.SchuleLizenzDTO;
import java.util.List;
import java.util.Map;

/** Der Lizenzserver ist nicht nachgebaut: keine Verbindung, keine Lizenzen */
public class BaseLizenzCheck {

    /** Antwort von getSchullizenzen, nur von Tests gesetzt */
    private static List<SchuleLizenzDTO> testAntwort = null;

    public BaseLizenzCheck(String restKey) { }

    /** nur für Tests: Liste, die getSchullizenzen liefert (null = keine) */
    public static void setTestAntwort(List<SchuleLizenzDTO> liste) { testAntwort = liste; }

    /** Schüler- und Lehrerzahlen je Schule melden: nicht möglich */
    public boolean updateServerInfo(Map<Integer, Long> schueler, Map<Integer, Long> lehrer) { return false; }

    /** Lizenzen aller Schulen: null, außer ein Test hat eine Liste gesetzt */
    public List<SchuleLizenzDTO> getSchullizenzen() { return testAntwort; }
}
