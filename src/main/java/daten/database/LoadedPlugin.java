/*
 * Installed plugin record with a jar path, a class path and a load status. findAll returns every
 * row, and the status is the only field this class can change.
 */
package daten.database;

import javax.persistence.*;

/** installiertes Plugin: Jar-Datei und Klasse */
@Entity
@Table(name = "loadedplugin")
@NamedQuery(name = "LoadedPlugin.findAll", query = "select p from LoadedPlugin p")
public class LoadedPlugin {
    /**
     * Stored under each constant's name (EnumType.STRING), so the names geladen and Fehler must
     * match the values already in the table.
     */
    public enum PluginStatus { geladen, Fehler }

    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    @Column(length = 1000)
    private String fullPath;
    private String classpath;
    @Enumerated(EnumType.STRING)
    private PluginStatus status;

    public String getName() { return name; }
    public String getFullPath() { return fullPath; }
    public String getClasspath() { return classpath; }
    public void setStatus(PluginStatus status) { this.status = status; }
}
