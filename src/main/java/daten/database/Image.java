/*
 * Image entity with a file name and binary content stored as a large object. moodleFiles lists the
 * MoodleFile rows referencing it and is the inverse side only.
 */
package daten.database;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Bild in der Datenbank */
@Entity
@Table(name = "image")
@NamedQuery(name = "Image.findAll", query = "select i from Image i")
public class Image {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String fileName;
    @Lob
    private byte[] inhalt;
    @OneToMany(mappedBy = "image")
    private List<MoodleFile> moodleFiles = new ArrayList<>();

    public String getFileName() { return fileName; }
    public byte[] getInhalt() { return inhalt; }
}
