// Stand-in für den Lizenzserver: Mitarbeiter einer Schule
package at.letto.lettolicense.dto.data;

public class MitarbeiterDTO {

    private String position = "";

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
}
