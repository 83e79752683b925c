// Stand-in für den Lizenzserver: Verwaltung der Schulen, lehnt immer ab
package at.letto.lettoserver.licenseservice.impl;

import at.letto.lettolicense.dto.Endpoint;
import at.letto.lettolicense.dto.RestStatusDTO;
import at.letto.lettolicense.dto.letto.SchuleDTOL;

/** Der Lizenzserver ist nicht nachgebaut: jede Anfrage wird mit NOCONNECTION abgelehnt */
public class BaseAdminService {

    /** Antwort von getSchule, nur von Tests gesetzt */
    private static SchuleDTOL testAntwort = null;

    public BaseAdminService(String restKey) { }

    /** nur für Tests: Antwort, die getSchule liefert (null = Ablehnung) */
    public static void setTestAntwort(SchuleDTOL antwort) { testAntwort = antwort; }

    /** Schule am Lizenzserver holen (anlegen: neu anlegen, wenn sie fehlt) */
    public SchuleDTOL getSchule(Object schule, boolean anlegen) {
        if (testAntwort != null) return testAntwort;
        return new SchuleDTOL(new RestStatusDTO(RestStatusDTO.RESTSTATUS.NOCONNECTION,
                ("Lizenzserver nicht erreichbar (Stand-in) " + Endpoint.requestURI).trim()), null);
    }

    /** Schule am Lizenzserver speichern: nicht möglich */
    public boolean updateSchule(SchuleDTOL schule) { return false; }
}
