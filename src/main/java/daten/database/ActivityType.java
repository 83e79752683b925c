/*
 * Entity pairing the name of an activity type with its icon string. The no-argument constructor
 * serves JPA and the two-argument one builds new rows.
 */
package daten.database;

import javax.persistence.*;

/** Art einer Aktivität mit Icon */
@Entity
@Table(name = "activitytype")
public class ActivityType {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    private String icon;

    public ActivityType() { }

    public ActivityType(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
