/*
 * Grouping of tests. The tests list is the inverse side, mapped by Test.gruppierung, so adding a
 * test only to this list stores nothing.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Gruppierung zusammengehöriger Tests */
@Entity
@Table(name = "gruppierung")
public class Gruppierung {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /** Bezeichnung (ohne eine Spalte außer der ID kann EclipseLink keine Zeile anlegen) */
    private String name = "";
    @OneToMany(mappedBy = "gruppierung")
    private List<Test> tests = new ArrayList<>();

    public List<Test> getTests() { return tests; }
}
