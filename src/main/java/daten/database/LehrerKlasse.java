/*
 * Entity linking a User to a Klasse, with a weighting that defaults to 1.0. Its id is what
 * Activity.definePath copies into idLk.
 */
package daten.database;

import javax.persistence.*;

/** Zuordnung Lehrer - Klasse (LK) */
@Entity
@Table(name = "lehrerklasse")
public class LehrerKlasse {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private double gewichtung = 1.0;
    @ManyToOne
    private Klasse klasse;
    @ManyToOne
    private User user;

    public int getId() { return id; }
}
