/*
 * Stateless bean whose update empties the shared cache of the injected persistence unit, so later
 * reads fetch fresh data from the database.
 */
package testEjb;

import javax.ejb.Stateless;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnit;

/** EJB, das nach jedem Datenbank-Update aufgerufen wird */
@Stateless
public class EjbService {

    @PersistenceUnit
    private EntityManagerFactory emf;

    /** Leert die JPA-Caches, damit die geänderten Daten neu gelesen werden */
    public void update() {
        emf.getCache().evictAll();
    }
}
