/*
 * Name/value row of server information. The class provides a getter and setter only for the value.
 */
package daten.database;

import javax.persistence.*;

/** Server-Information als Name/Wert (z.B. db_change = Datenbankversion) */
@Entity
@Table(name = "info")
public class Info {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    private String wert;

    public String getWert() { return wert; }
    public void setWert(String wert) { this.wert = wert; }
}
