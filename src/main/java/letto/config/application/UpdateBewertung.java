/*
 * Each step opens its own transaction on utx, runs one query on BeurteilungsartGlobal and commits;
 * an exception leaves the transaction open, and rolling it back is up to the caller.
 */
package letto.config.application;

import daten.database.BeurteilungsartGlobal;
import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/**
 * Schritte des Datenbank-Updates für die Beurteilungsarten, jeder in einer eigenen Transaktion.
 * Bei einem Fehler wirft der Schritt, der Aufrufer macht den Rollback.
 */
public class UpdateBewertung {

    /** Version 13: Übungsmodus (online, 0 = beliebig viele Versuche) anlegen, wenn es keinen gibt */
    public static void doUpdate(EntityManager em, UserTransaction utx) throws Exception {
        utx.begin();
        // The count check makes the step repeatable: a second run finds the online row with zero
        // attempts and adds nothing.
        if (em.createQuery("select count(b) from BeurteilungsartGlobal b where b.online = true and b.erlaubteVersuche = 0", Long.class)
                .getSingleResult() == 0)
            em.persist(new BeurteilungsartGlobal(0, true));
        utx.commit();
    }

    /** Version 14: negative Anzahl erlaubter Versuche auf 0 (unbeschränkt) setzen */
    public static void doUpdate14(EntityManager em, UserTransaction utx) throws Exception {
        utx.begin();
        // For example a row with -1 becomes 0; rows at 0 or above are left as they are.
        em.createQuery("update BeurteilungsartGlobal b set b.erlaubteVersuche = 0 where b.erlaubteVersuche < 0").executeUpdate();
        utx.commit();
    }

    /** Version 15 (und 30-32): Versuche zählen nur online, Offline-Beurteilungsarten auf 0 setzen */
    public static void doUpdate15(EntityManager em, UserTransaction utx) throws Exception {
        utx.begin();
        // Only offline rows change, e.g. offline with 3 becomes 0, while online rows keep their
        // count.
        em.createQuery("update BeurteilungsartGlobal b set b.erlaubteVersuche = 0 where b.online = false and b.erlaubteVersuche <> 0").executeUpdate();
        utx.commit();
    }
}
