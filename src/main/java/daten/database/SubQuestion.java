/*
 * Subquestion owning its ordered Answer list, with grade, mode, difficulty and cloze type.
 * Question drives it: setSubQuestionsFromText fills it through setAntworten, getTextWithAnswers
 * writes it back with clozeFeld, and clone duplicates it with copy. Answers are attached only
 * through add, so both sides of the relation are set.
 */
package daten.database;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.SQMODE;
import at.letto.dto.enums.Schwierigkeit;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.*;

/** Teilfrage einer Frage mit ihren Antworten */
@Entity
@Table(name = "subquestion")
public class SubQuestion {
    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    private double grade = 1.0;
    @Enumerated(EnumType.STRING)
    private SQMODE mode;
    @Enumerated(EnumType.STRING)
    private Schwierigkeit schwierigkeit;
    @Enumerated(EnumType.STRING)
    private AntwortenMischen shuffleAnswers;
    /** Typ des Moodle-Cloze-Feldes, z.B. NUMERICAL */
    private String clozeTyp;
    @ManyToOne
    private Question question;
    /**
     * With orphanRemoval, answers cleared by setAntworten are deleted on flush.
     */
    @OneToMany(mappedBy = "subQuestion", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderColumn
    private List<Answer> answers = new ArrayList<>();

    public SubQuestion() { }

    /** Teilfrage der Frage q mit der Antwort a (a darf null sein) */
    public SubQuestion(Question q, Answer a) {
        question = q;
        if (a != null) add(a);
    }

    /**
     * Sets the back reference before adding. The stored link lives on the Answer side, so without
     * it the row would belong to no subquestion.
     */
    private void add(Answer a) {
        a.setSubQuestion(this);
        answers.add(a);
    }

    /** Kopie für die Frage q */
    SubQuestion copy(Question q) {
        // Answers become fresh copies, so the copy shares no rows with the original and keeps id
        // 0.
        SubQuestion sq = new SubQuestion(q, null);
        sq.name = name; sq.grade = grade; sq.mode = mode; sq.schwierigkeit = schwierigkeit;
        sq.shuffleAnswers = shuffleAnswers; sq.clozeTyp = clozeTyp;
        for (Answer a : answers) sq.add(new Answer(a.getText(), a.getProzent()));
        return sq;
    }

    private static String zahl(double d) {
        // Plain decimal without trailing zeros: 1.0 gives 1, 0.5 gives 0.5 and 50.0 gives 50,
        // never 5E+1.
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** Moodle-Cloze-Feld {Gewicht:TYP:=richtig~%50%halb~falsch} */
    String clozeFeld() {
        // A missing type falls back to SHORTANSWER.
        StringBuilder sb = new StringBuilder("{" + zahl(grade) + ":" + (clozeTyp == null ? "SHORTANSWER" : clozeTyp) + ":");
        for (int i = 0; i < answers.size(); i++) {
            Answer a = answers.get(i);
            // Exactly 100 is written as =, any other value as %p%. For example, grade 2 with
            // answers 5 (100) and 4 (50) gives {2:NUMERICAL:=5~%50%4}.
            sb.append(i > 0 ? "~" : "").append(a.getProzent() == 100 ? "=" : "%" + zahl(a.getProzent()) + "%")
              .append(a.getText() == null ? "" : a.getText());
        }
        return sb.append("}").toString();
    }

    /** Antworten aus dem Antwortteil eines Cloze-Feldes (=richtig, %n%teilweise, sonst 0%) */
    void setAntworten(String feld) {
        answers.clear();
        // Splits on each ~ that is not preceded by a backslash, and skips empty pieces.
        for (String s : feld.split("(?<!\\\\)~")) {
            if (s.isEmpty()) continue;
            double p = 0;
            // A leading = means 100 percent. A piece of the form %number%text takes the number
            // between its first two % signs, so %-25%x gives -25 and text x. Any other piece
            // scores 0 with its text unchanged.
            if (s.startsWith("=")) { p = 100; s = s.substring(1); }
            else if (s.matches("(?s)%-?[\\d.]+%.*")) {
                int e = s.indexOf('%', 1);
                p = Double.parseDouble(s.substring(1, e));
                s = s.substring(e + 1);
            }
            add(new Answer(s, p));
        }
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setGrade(double grade) { this.grade = grade; }
    public void setMode(SQMODE mode) { this.mode = mode; }
    public void setSchwierigkeit(Schwierigkeit schwierigkeit) { this.schwierigkeit = schwierigkeit; }
    public void setShuffleAnswers(AntwortenMischen shuffleAnswers) { this.shuffleAnswers = shuffleAnswers; }
    void setClozeTyp(String clozeTyp) { this.clozeTyp = clozeTyp; }
}
