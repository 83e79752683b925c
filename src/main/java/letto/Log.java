/*
 * Keeps the EntityManager and UserTransaction passed to setDatabaseLogMode in static fields, so
 * one pair serves every user of the class.
 */
package letto;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/** Log des Servers, im Datenbank-Modus werden Zeilen als LogMsg gespeichert */
public class Log {

    private static EntityManager em;
    private static UserTransaction utx;

    /** Schaltet das Log auf die Datenbank um */
    public static void setDatabaseLogMode(EntityManager em, UserTransaction utx) {
        Log.em = em;
        Log.utx = utx;
    }
}
