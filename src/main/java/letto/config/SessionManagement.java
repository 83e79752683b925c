/*
 * Holds no state; as a Serializable class it fixes serialVersionUID at 1.
 */
package letto.config;

import java.io.Serializable;

/** Verwaltung der Sitzungen des Servers */
public class SessionManagement implements Serializable {
    private static final long serialVersionUID = 1L;
}
