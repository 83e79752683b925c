/*
 * School type. findAll sorts by name, and schulen is the inverse side of Schule.schulTypen, so
 * links are stored from the Schule side.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Schultyp (z.B. HTL, AHS) */
@Entity
@Table(name = "schultyp")
@NamedQuery(name = "SchulTyp.findAll", query = "select t from SchulTyp t order by t.name")
public class SchulTyp {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    @ManyToMany(mappedBy = "schulTypen")
    private List<Schule> schulen = new ArrayList<>();

    public String getName() { return name; }
    public List<Schule> getSchulen() { return schulen; }

    @Override
    public boolean equals(Object o) {
        // Equality is by id, so an unsaved object (id 0) equals only itself. hashCode returns the
        // id and therefore changes once persisting assigns one.
        return o == this || (id != 0 && o instanceof SchulTyp && ((SchulTyp) o).id == id);
    }

    @Override
    public int hashCode() { return id; }
}
