/*
 * Assessment type with an allowed-attempts count and an online flag. The named query
 * findOnlineTests returns only rows whose online flag is true, in ascending id order.
 */
package daten.database;

import javax.persistence.*;

/** Beurteilungsart; online = als Online-Test durchführbar */
@Entity
@Table(name = "beurteilungsartglobal")
@NamedQuery(name = "BeurteilungsartGlobal.findOnlineTests", query = "select b from BeurteilungsartGlobal b where b.online = true order by b.id")
public class BeurteilungsartGlobal {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    /**
     * Stored as given; neither constructor checks its range.
     */
    private int erlaubteVersuche;
    private boolean online;

    public BeurteilungsartGlobal() {}
    public BeurteilungsartGlobal(int erlaubteVersuche, boolean online) {
        this.erlaubteVersuche = erlaubteVersuche;
        this.online = online;
    }

    public int getErlaubteVersuche() { return erlaubteVersuche; }
    public boolean isOnline() { return online; }
}
