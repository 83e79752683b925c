/*
 * Detail row of a TestVersuch whose submitted file paths live in the testdetail_files table and
 * are loaded eagerly with the detail. The find query looks up one row by id.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Detail eines Testversuchs mit abgegebenen Dateien */
@Entity
@Table(name = "testdetail")
@NamedQuery(name = "TestDetail.find", query = "select td from TestDetail td where td.id = :id")
public class TestDetail {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * Owning side of TestVersuch.details, which removes these rows together with the attempt.
     */
    @ManyToOne
    private TestVersuch testVersuch;
    /** Pfade der abgegebenen Dateien */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "testdetail_files", joinColumns = @JoinColumn(name = "idTestDetail"))
    @Column(name = "datei", length = 1000)
    private List<String> files = new ArrayList<>();

    public TestVersuch getTestVersuch() { return testVersuch; }
    public List<String> getFiles() { return files; }
}
