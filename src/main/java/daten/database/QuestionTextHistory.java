/*
 * Earlier question text, tied to its question only by the plain number idQuestion rather than a
 * relation. The two-argument constructor lets JPQL constructor expressions build instances.
 */
package daten.database;

import javax.persistence.*;

/** gespeicherter früherer Fragetext */
@Entity
@Table(name = "questiontexthistory")
public class QuestionTextHistory {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private int idQuestion;
    @Column(columnDefinition = "LONGTEXT")
    private String text;

    public QuestionTextHistory() { }

    /** für JPQL "select new daten.database.QuestionTextHistory(q.id, t.text)" */
    public QuestionTextHistory(int idQuestion, String text) {
        this.idQuestion = idQuestion;
        this.text = text;
    }
}
