/*
 * Stored sample of an application's averaged CPU load at a timestamp. The class has no setters, so
 * values come from the constructor or the database.
 */
package daten.database;

import java.util.Date;
import javax.persistence.*;

/** Mittelwert der CPU-Last einer Applikation */
@Entity
@Table(name = "cpu")
public class Cpu {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @Temporal(TemporalType.TIMESTAMP)
    private Date datum;
    /**
     * A Double, so a sample may lack a value (null).
     */
    private Double wert;
    private String applikation;

    public Cpu() { }

    public Cpu(Date datum, Double wert, String applikation) {
        this.datum = datum;
        this.wert = wert;
        this.applikation = applikation;
    }
}
