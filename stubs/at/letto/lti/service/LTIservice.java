// Stand-in für den LTI-Service: hält Plattformen, RSA-Schlüssel und Watchdog im Speicher
package at.letto.lti.service;

import at.letto.lti.dto.LTIplatformDTO;
import at.letto.lti.dto.LtiRsaKeyDTO;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** Client des LTI-Services; das Service selbst ist nicht nachgebaut und führt nichts am Host aus */
public class LTIservice {

    private String restKey;
    private final int port;
    private String lettoPublicKey;
    private String lettoServerLTIurl = "";
    private final List<LTIplatformDTO> platforms = new CopyOnWriteArrayList<>();
    private final List<LtiRsaKeyDTO> rsaKeys = new CopyOnWriteArrayList<>();
    private LTIplatformDTO selectedPlattform;
    private LtiRsaKeyDTO selectedRSA;
    private int watchdogSekunden;
    private String watchdogUrl;

    public LTIservice(String restKey, int port) {
        this.restKey = restKey;
        this.port = port;
    }

    /** erreichbar, wenn Port und REST-Key gesetzt sind */
    public boolean ping() { return port > 0 && restKey != null && !restKey.isEmpty(); }

    public void setRestKey(String restKey) { this.restKey = restKey; }
    public void setLettoPublicKey(String lettoPublicKey) { this.lettoPublicKey = lettoPublicKey; }
    public String getLettoServerLTIurl() { return lettoServerLTIurl; }
    public void setLettoServerLTIurl(String url) { this.lettoServerLTIurl = url; }

    // ---- Plattformen ----
    public List<LTIplatformDTO> getPlatforms() { return platforms; }
    public LTIplatformDTO getSelectedPlattform() { return selectedPlattform; }
    public void setSelectedPlattform(LTIplatformDTO dto) { selectedPlattform = dto; }
    /** neuLaden: die Liste ist im Speicher und muss nicht neu geladen werden */
    public void setSelectedPlattform(LTIplatformDTO dto, boolean neuLaden) { selectedPlattform = dto; }

    /** fügt die Plattform hinzu oder ersetzt die mit gleichem iss */
    public void setPlatform(LTIplatformDTO dto) {
        if (dto == null) return;
        removePlatform(dto);
        platforms.add(dto);
    }

    public void removePlatform(LTIplatformDTO dto) {
        if (dto != null) platforms.removeIf(p -> p == dto || Objects.equals(p.getIss(), dto.getIss()));
    }

    // ---- RSA-Schlüssel ----
    public List<LtiRsaKeyDTO> getRSAkeys() { return rsaKeys; }
    public LtiRsaKeyDTO getSelectedRSA() { return selectedRSA; }
    public void setSelectedRSA(LtiRsaKeyDTO dto) { selectedRSA = dto; }
    public void setSelectedRSA(LtiRsaKeyDTO dto, boolean neuLaden) { selectedRSA = dto; }

    /** fügt den Schlüssel hinzu oder ersetzt den mit gleicher kid */
    public void setRSAkey(String kid, boolean tool, String privateKey, String publicKey) {
        LtiRsaKeyDTO k = new LtiRsaKeyDTO(kid == null ? "" : kid, tool, privateKey, publicKey);
        removeRSAkey(k);
        rsaKeys.add(k);
    }

    public void removeRSAkey(LtiRsaKeyDTO dto) {
        if (dto != null) rsaKeys.removeIf(k -> k == dto || Objects.equals(k.getKid(), dto.getKid()));
    }

    // ---- Watchdog ----
    /** fragt die URL ab; true bei einer Antwort mit Status 2xx oder 3xx */
    public boolean testLettoWatchdog(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.setInstanceFollowRedirects(false);
            int code = c.getResponseCode();
            c.disconnect();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean activateLettoWatchdog(int sekunden, String url) {
        if (sekunden <= 0 || url == null || url.isEmpty()) return false;
        watchdogSekunden = sekunden;
        watchdogUrl = url;
        return true;
    }

    public boolean deactivateLettoWatchdog() {
        watchdogUrl = null;
        return true;
    }

    // ---- Befehle an den Host ----
    public String updateLetto(String revNr) {
        return revNr == null || revNr.isEmpty() ? "Update auf die neueste Revision angefordert" : "Update auf Revision " + revNr + " angefordert";
    }

    public String restartDatabase() { return "Neustart der Datenbank angefordert"; }

    public String callCommand(String cmd) { return "Befehl '" + cmd + "' an das LTI-Service übergeben"; }
}
