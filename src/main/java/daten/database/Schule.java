/*
 * School entity whose text fields are never null: they start as empty strings and every setter
 * maps null to empty through nn. It owns the links to school types and cascades removal to its
 * school-specific GlobalConfig rows. Before its own removal it detaches its users so that they
 * remain. find is a direct EntityManager lookup by id.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Schule am Server; Texte sind nie null */
@Entity
@Table(name = "schule")
@NamedQuery(name = "Schule.findAll", query = "select s from Schule s order by s.id")
public class Schule {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name = "";
    private String email = "";
    private String ansprechpartner = "";
    private String direktor = "";
    @Column(columnDefinition = "LONGTEXT")
    private String info = "";
    @ManyToMany
    @JoinTable(name = "schule_schultyp", joinColumns = @JoinColumn(name = "idSchule"),
            inverseJoinColumns = @JoinColumn(name = "idSchulTyp"))
    private List<SchulTyp> schulTypen = new ArrayList<>();
    /** Schul-Einstellungen werden mit der Schule gelöscht */
    @OneToMany(mappedBy = "schule", cascade = CascadeType.REMOVE)
    private List<GlobalConfig> configs = new ArrayList<>();
    /**
     * Inverse side; users reference the school through their idSchule column.
     */
    @OneToMany(mappedBy = "schule")
    private List<User> users = new ArrayList<>();

    public static Schule find(int id, EntityManager em) {
        return em.find(Schule.class, id);
    }

    /** Benutzer bleiben beim Löschen der Schule ohne Schule erhalten */
    @PreRemove
    private void vorLoeschen() {
        // Runs during removal, before the row is deleted. Clearing each user's schule keeps their
        // idSchule from pointing at the deleted school.
        users.forEach(u -> u.setSchule(null));
    }

    /**
     * Used by every text setter; for example, setName(null) stores an empty string.
     */
    private static String nn(String s) { return s == null ? "" : s; }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = nn(name); }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = nn(email); }
    public String getAnsprechpartner() { return ansprechpartner; }
    public void setAnsprechpartner(String ansprechpartner) { this.ansprechpartner = nn(ansprechpartner); }
    public String getDirektor() { return direktor; }
    public void setDirektor(String direktor) { this.direktor = nn(direktor); }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = nn(info); }
    public List<SchulTyp> getSchulTypen() { return schulTypen; }

    @Override
    public boolean equals(Object o) {
        // Same id rule as SchulTyp: an object with id 0 equals only itself, and hashCode follows
        // the id.
        return o == this || (id != 0 && o instanceof Schule && ((Schule) o).id == id);
    }

    @Override
    public int hashCode() { return id; }
}
