// Stand-in für den Lizenzserver: Lizenz einer Schule
package at.letto.lettolicense.dto.licensecheck;

public class SchuleLizenzDTO {

    /** ID der Schule am Server */
    private final int idschuleletto;
    /** Lizenzschlüssel */
    private final String lizenz;

    public SchuleLizenzDTO(int idschuleletto, String lizenz) {
        this.idschuleletto = idschuleletto;
        this.lizenz = lizenz;
    }

    public int getIdschuleletto() { return idschuleletto; }
    public String getLizenz() { return lizenz; }
}
