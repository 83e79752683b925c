/*
 * User entity with a name, password fields, an admin flag, a school-licence flag and a link to a
 * Schule, plus a random password generator. Schule clears this link through setSchule before the
 * school is removed.
 */
package daten.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Benutzer (Lehrer, Schüler, Administrator) */
@Entity
@Table(name = "user")
public class User {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    private String passwort;
    private String tempPasswort;
    private String svnPasswort;
    private boolean isAdmin;
    /** Schüler verwendet eine Lizenz der Schule */
    @Column(name = "USESCHOOLLICENCE")
    private boolean useSchoolLicence;
    /**
     * Owning side of Schule.users through the idSchule column; null means the user has no school.
     */
    @ManyToOne
    @JoinColumn(name = "idSchule")
    private Schule schule;
    @OneToMany(mappedBy = "user")
    private List<LehrerKlasse> lehrerKlasses = new ArrayList<>();

    private static final String ZEICHEN = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom ZUFALL = new SecureRandom();

    /** neues zufälliges Passwort */
    public static String createPassword() {
        StringBuilder sb = new StringBuilder();
        // Twelve characters, each drawn uniformly from ZEICHEN by SecureRandom. That gives 56^12,
        // about 9.5·10^20 possible passwords, or roughly 70 bits.
        for (int i = 0; i < 12; i++) sb.append(ZEICHEN.charAt(ZUFALL.nextInt(ZEICHEN.length())));
        return sb.toString();
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPasswort() { return passwort; }
    public void setPasswort(String passwort) { this.passwort = passwort; }
    public String getTempPasswort() { return tempPasswort; }
    public void setTempPasswort(String tempPasswort) { this.tempPasswort = tempPasswort; }
    public String getSvnPasswort() { return svnPasswort; }
    public void setSvnPasswort(String svnPasswort) { this.svnPasswort = svnPasswort; }
    public void setIsAdmin(boolean isAdmin) { this.isAdmin = isAdmin; }
    public void setSchule(Schule schule) { this.schule = schule; }
}
