/*
 * Answer of a SubQuestion, holding its text and a score percentage. SubQuestion creates it through
 * the package-private constructor and attaches it with setSubQuestion.
 */
package daten.database;

import javax.persistence.*;

/** Antwort einer Teilfrage mit ihrem Prozentwert */
@Entity
@Table(name = "answer")
public class Answer {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @Column(columnDefinition = "LONGTEXT")
    private String text;
    /**
     * Defaults to 100, the fully correct share, which clozeFeld writes as a leading =.
     */
    private double prozent = 100;
    @ManyToOne
    private SubQuestion subQuestion;

    public Answer() { }

    Answer(String text, double prozent) {
        this.text = text;
        this.prozent = prozent;
    }

    String getText() { return text; }
    double getProzent() { return prozent; }
    void setSubQuestion(SubQuestion subQuestion) { this.subQuestion = subQuestion; }
}
