/*
 * Records an attempt's answer to a subquestion through the idSubQuestion column and keeps the
 * subquestion's name in subQuest; it has no behaviour.
 */
package daten.database;

import javax.persistence.*;

/** Antwort eines Testversuchs auf eine Teilfrage; subQuest hält den Namen der Teilfrage */
@Entity
@Table(name = "testAnswerSubQuestion")
public class TestAnswerSubQuestion {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @ManyToOne
    @JoinColumn(name = "idSubQuestion")
    private SubQuestion subQuestion;
    private String subQuest;
}
