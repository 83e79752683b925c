// Stand-in für den Lizenzserver: Daten einer Schule
package at.letto.lettolicense.dto.data;

public class SchuleDTO {

    private int idschuleletto;
    private String info;

    public void setIdschuleletto(int idschuleletto) { this.idschuleletto = idschuleletto; }
    public void setInfo(String info) { this.info = info; }
}
