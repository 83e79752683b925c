/*
 * Inserts an ActivityType only when no row with that name exists, so repeated calls in sequence
 * add no duplicate; it works in the caller's transaction and never commits.
 */
package letto.imp;

import daten.database.ActivityType;
import javax.persistence.EntityManager;

/** Anlegen von Grunddaten in der Datenbank */
public class InitDB {

    /** Legt einen Activity-Typ an, wenn es ihn noch nicht gibt (in der Transaktion des Aufrufers) */
    public static void createActivityType(EntityManager em, String name, String icon) {
        if (em.createQuery("select count(a) from ActivityType a where a.name = :n", Long.class)
                .setParameter("n", name).getSingleResult() == 0)
            em.persist(new ActivityType(name, icon));
    }
}
