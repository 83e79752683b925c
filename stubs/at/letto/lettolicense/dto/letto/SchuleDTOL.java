// Stand-in für den Lizenzserver: Antwort zu einer Schule
package at.letto.lettolicense.dto.letto;

import at.letto.lettolicense.dto.RestStatusDTO;
import at.letto.lettolicense.dto.data.SchuleDTO;

public class SchuleDTOL {

    private final RestStatusDTO reststatus;
    private final String currentLicense;
    private final SchuleDTO schuleDTO = new SchuleDTO();
    private MitarbeiterDTOL[] mitarbeiterList = new MitarbeiterDTOL[0];

    public SchuleDTOL(RestStatusDTO reststatus, String currentLicense) {
        this.reststatus = reststatus;
        this.currentLicense = currentLicense;
    }

    public RestStatusDTO getReststatus() { return reststatus; }
    public String getCurrentLicense() { return currentLicense; }
    public SchuleDTO getSchuleDTO() { return schuleDTO; }
    public MitarbeiterDTOL[] getMitarbeiterList() { return mitarbeiterList; }
    public void setMitarbeiterList(MitarbeiterDTOL[] mitarbeiterList) { this.mitarbeiterList = mitarbeiterList; }
}
