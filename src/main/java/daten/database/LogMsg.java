/*
 * Log entry with a timestamp, a level string and text in a LONGTEXT column. There are no setters,
 * so new rows get their values from the three-argument constructor.
 */
package daten.database;

import java.util.Date;
import javax.persistence.*;

/** Log-Eintrag in der Datenbank */
@Entity
@Table(name = "logmsg")
public class LogMsg {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @Temporal(TemporalType.TIMESTAMP)
    private Date datum;
    private String level;
    @Column(columnDefinition = "LONGTEXT")
    private String text;

    public LogMsg() { }

    public LogMsg(Date datum, String level, String text) {
        this.datum = datum;
        this.level = level;
        this.text = text;
    }
}
