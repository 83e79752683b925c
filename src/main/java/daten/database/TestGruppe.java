/*
 * Test group holding only its generated id, which getId returns.
 */
package daten.database;

import javax.persistence.*;

/** Gruppe von Fragen eines Tests */
@Entity
@Table(name = "testgruppe")
public class TestGruppe {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;

    public int getId() { return id; }
}
