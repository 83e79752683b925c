/*
 * School year with start and end dates; current finds the year that contains today.
 */
package daten.database;

import java.util.Date;
import javax.persistence.*;

/** Schuljahr von beginn bis ende */
@Entity
@Table(name = "schuljahr")
public class Schuljahr {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @Temporal(TemporalType.DATE)
    private Date beginn;
    @Temporal(TemporalType.DATE)
    private Date ende;

    /** Schuljahr, in dem heute liegt, oder null */
    public static Schuljahr current(EntityManager em) {
        // Compares dates only. If ranges overlap, the year starting latest wins, and no match
        // gives null.
        return em.createQuery("select s from Schuljahr s where :heute between s.beginn and s.ende order by s.beginn desc", Schuljahr.class)
                .setParameter("heute", new Date(), TemporalType.DATE)
                .getResultStream().findFirst().orElse(null);
    }
}
