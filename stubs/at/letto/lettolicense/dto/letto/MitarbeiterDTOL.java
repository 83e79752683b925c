// Stand-in für den Lizenzserver: Mitarbeiter mit Person und Schule
package at.letto.lettolicense.dto.letto;

import at.letto.lettolicense.dto.data.MitarbeiterDTO;
import at.letto.lettolicense.dto.data.PersonDTO;
import at.letto.lettolicense.dto.data.SchuleDTO;

public class MitarbeiterDTOL {

    private final MitarbeiterDTO mitarbeiterDTO;
    private PersonDTO personDTO;
    private final SchuleDTO schuleDTO;

    public MitarbeiterDTOL(MitarbeiterDTO mitarbeiterDTO, PersonDTO personDTO, SchuleDTO schuleDTO) {
        this.mitarbeiterDTO = mitarbeiterDTO;
        this.personDTO = personDTO;
        this.schuleDTO = schuleDTO;
    }

    public MitarbeiterDTO getMitarbeiterDTO() { return mitarbeiterDTO; }
    public PersonDTO getPersonDTO() { return personDTO; }
    public void setPersonDTO(PersonDTO personDTO) { this.personDTO = personDTO; }
}
