/*
 * Configuration entry, either global (schule null) or bound to one Schule. load reads all schools
 * and all entries into a map from school id (-1 for global) to entries keyed by name. clone copies
 * an entry including its id, so callers can edit the copy, and resetting the copy's id with
 * setId(0) before persisting yields a separate row.
 */
package daten.database;

import at.letto.dto.enums.ConfigTyp;
import java.util.concurrent.ConcurrentHashMap;
import javax.persistence.*;

/** Konfigurationseintrag: global (schule null) oder für eine Schule */
@Entity
@Table(name = "globalconfig")
public class GlobalConfig {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    /** Wert, auch große Texte (Bilder base64, TeX-Vorlagen) */
    @Column(columnDefinition = "LONGTEXT")
    private String text;
    @Column(length = 1000)
    private String help;
    @Enumerated(EnumType.STRING)
    private ConfigTyp typ;
    private boolean editable;
    private boolean visible;
    /** globaler Parameter, der in einer Schule nicht verstellt werden darf */
    private boolean disableSchoolEdit;
    /**
     * Null marks a global entry, which load files under key -1.
     */
    @ManyToOne
    private Schule schule;

    public GlobalConfig() { }

    public GlobalConfig(String name, String text) {
        this.name = name;
        this.text = text;
    }

    /** Kopie mit derselben ID; setId(0) macht daraus einen neuen Eintrag */
    @Override
    public GlobalConfig clone() {
        // name and text go through the constructor and the other fields are copied one by one. The
        // Schule reference is shared, not duplicated.
        GlobalConfig c = new GlobalConfig(name, text);
        c.id = id; c.help = help; c.typ = typ; c.editable = editable; c.visible = visible;
        c.disableSchoolEdit = disableSchoolEdit; c.schule = schule;
        return c;
    }

    /** Alle Einträge je Schul-ID (-1 = global), mit einer (evtl. leeren) Map für -1 und jede Schule */
    public static ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> load(EntityManager em) {
        ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> m = new ConcurrentHashMap<>();
        // -1 is added up front, so the global map exists even when no global entry is stored.
        // Every school also gets a map even if it has no entries.
        m.put(-1, new ConcurrentHashMap<>());
        for (Schule s : em.createNamedQuery("Schule.findAll", Schule.class).getResultList())
            m.put(s.getId(), new ConcurrentHashMap<>());
        // Entries without a name are skipped. A later entry with the same name and school replaces
        // the earlier one in result order. computeIfAbsent still creates a map for a school id not
        // seen in the first pass. For example, an entry of school 5 named x ends up in
        // m.get(5).get("x").
        for (GlobalConfig c : em.createQuery("select c from GlobalConfig c", GlobalConfig.class).getResultList())
            if (c.name != null)
                m.computeIfAbsent(c.schule == null ? -1 : c.schule.getId(), k -> new ConcurrentHashMap<>()).put(c.name, c);
        return m;
    }

    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getHelp() { return help; }
    public void setHelp(String help) { this.help = help; }
    public ConfigTyp getTyp() { return typ; }
    public void setTyp(ConfigTyp typ) { this.typ = typ; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isDisableSchoolEdit() { return disableSchoolEdit; }
    public void setDisableSchoolEdit(boolean disableSchoolEdit) { this.disableSchoolEdit = disableSchoolEdit; }
    public Schule getSchule() { return schule; }
    public void setSchule(Schule schule) { this.schule = schule; }
}
