/*
 * Question within a TestGruppe. The old integer group number stays readable through
 * getFragenGruppeOld, while gruppeVonFragen links a FragenGruppe entity.
 */
package daten.database;

import javax.persistence.*;

/** Frage in einer Testgruppe */
@Entity
@Table(name = "testfrage")
public class TestFrage {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    private TestGruppe testGruppe;
    /** alte Gruppennummer, ersetzt durch gruppeVonFragen */
    private Integer fragenGruppe;
    /**
     * Persist and merge cascade here, so a new FragenGruppe set on this row is saved with it.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    private FragenGruppe gruppeVonFragen;

    public TestGruppe getTestGruppe() { return testGruppe; }
    public Integer getFragenGruppeOld() { return fragenGruppe; }
    public void setGruppeVonFragen(FragenGruppe gruppeVonFragen) { this.gruppeVonFragen = gruppeVonFragen; }
}
