/*
 * School class linked to its Schuljahr, with no further data or behaviour.
 */
package daten.database;

import javax.persistence.*;

/** Klasse eines Schuljahres */
@Entity
@Table(name = "klasse")
public class Klasse {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    private Schuljahr schuljahr;
}
