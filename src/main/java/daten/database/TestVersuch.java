/*
 * A user's attempt at a Test, with a markiert flag that Test.markTestVersuche sets in bulk.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Versuch eines Benutzers bei einem Test; seine Details werden mit ihm gelöscht */
@Entity
@Table(name = "testversuch")
public class TestVersuch {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    private User user;
    @ManyToOne
    private Test test;
    /** von Test.markTestVersuche gesetzt */
    private boolean markiert;
    /**
     * Removing an attempt through the EntityManager removes its TestDetail rows as well; a bulk
     * JPQL delete bypasses this cascade.
     */
    @OneToMany(mappedBy = "testVersuch", cascade = CascadeType.REMOVE)
    private List<TestDetail> details = new ArrayList<>();

    public User getUser() { return user; }
}
