/*
 * Bundles the container's EntityManager and UserTransaction in final fields set once by the
 * constructor, shared through one object.
 */
package letto.config.application;

import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

/** Repositories des Servers, hält EntityManager und Transaktion des Containers */
public class ReposGlobal {

    public final EntityManager em;
    public final UserTransaction utx;

    public ReposGlobal(EntityManager em, UserTransaction utx) {
        this.em = em;
        this.utx = utx;
    }
}
