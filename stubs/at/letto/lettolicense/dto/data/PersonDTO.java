// Stand-in für den Lizenzserver: Person
package at.letto.lettolicense.dto.data;

public class PersonDTO {

    private String email;
    private String nachname;

    public void setEmail(String email) { this.email = email; }
    public void setNachname(String nachname) { this.nachname = nachname; }
}
