/*
 * Question group of a test group: nr numbers the group and anzahl is how many of its questions are
 * used. Both fields are set only through setters.
 */
package daten.database;

import javax.persistence.*;

/** Fragengruppe Nr. nr einer Testgruppe: anzahl Fragen daraus werden gestellt */
@Entity
@Table(name = "fragengruppe")
public class FragenGruppe {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private int anzahl;
    private int nr;

    public void setAnzahl(int anzahl) { this.anzahl = anzahl; }
    public void setNr(int nr) { this.nr = nr; }
}
