/*
 * Test in an optional Gruppierung. Persisting or merging a test carries that operation to its
 * grouping, and markTestVersuche flags or unflags all its attempts at once.
 */
package daten.database;

import javax.persistence.*;

/** Test; eine neue Gruppierung wird mit dem Test gespeichert */
@Entity
@Table(name = "test")
public class Test {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    private Gruppierung gruppierung;

    /** alle Versuche dieses Tests markieren (true) oder die Markierung löschen (false) */
    public void markTestVersuche(EntityManager em, boolean markiert) {
        // A bulk JPQL update that runs in the database and needs an active transaction.
        // TestVersuch objects already loaded keep their old markiert value.
        em.createQuery("update TestVersuch v set v.markiert = :m where v.test = :t")
                .setParameter("m", markiert).setParameter("t", this).executeUpdate();
    }

    public void setGruppierung(Gruppierung gruppierung) { this.gruppierung = gruppierung; }
}
