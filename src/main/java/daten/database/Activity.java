/*
 * Activity entity placed in a LehrerKlasse course, optionally below a parent activity. definePath
 * walks the parent chain so that each node stores its LK id and its path of ids.
 */
package daten.database;

import javax.persistence.*;

/** Aktivität (z.B. Test) im Kurs einer Lehrer-Klasse (LK), evtl. in einer übergeordneten Aktivität */
@Entity
@Table(name = "activity")
public class Activity {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    private LehrerKlasse lehrerKlasse;
    @ManyToOne
    private Activity parent;
    /** ID des LK-Objekts */
    private Integer idLk;
    /** Pfad der IDs von der obersten Aktivität bis zu dieser, z.B. /3/17 */
    private String path = "";

    /** setzt idLk (aus der LK oder der übergeordneten Aktivität) und den Pfad */
    public void definePath() {
        // The parent is refreshed first, so its idLk and path are current before this node copies
        // them. The recursion is as deep as the nesting.
        if (parent != null) parent.definePath();
        idLk = lehrerKlasse != null ? Integer.valueOf(lehrerKlasse.getId()) : parent != null ? parent.idLk : null;
        // The id must already be assigned by persisting, otherwise the segment reads /0. For
        // example, a parent path /3 and id 17 give /3/17.
        path = (parent != null ? parent.path : "") + "/" + id;
    }
}
