/*
 * Entity recording one use of an Image; it is the owning side of Image.moodleFiles.
 */
package daten.database;

import javax.persistence.*;

/** Verwendung eines Bildes in einer Moodle-Datei */
@Entity
@Table(name = "moodlefile")
public class MoodleFile {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    private Image image;
}
