/*
 * Text element of a Question, stored as LONGTEXT. Question creates these through the
 * package-private constructor, and its order column fixes their positions, with index 0 as the
 * statement.
 */
package daten.database;

import javax.persistence.*;

/** Text einer Frage (Element von Question.moodleTexte) */
@Entity
@Table(name = "questiontext")
public class QuestionText {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    @Column(columnDefinition = "LONGTEXT")
    private String text;
    @ManyToOne
    private Question question;

    public QuestionText() { }

    QuestionText(Question question, String text) {
        this.question = question;
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
