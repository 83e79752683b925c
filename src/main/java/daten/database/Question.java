/*
 * Question entity that keeps its statement as ordered QuestionText rows and its gaps as ordered
 * SubQuestion rows, both owned by it. setSubQuestionsFromText turns the cloze fields of an edited
 * text into subquestions plus [[name]] placeholders, and getTextWithAnswers puts the fields back
 * in. encryt and decryptQuestion protect the statement text and maxima with a key, with licenceKey
 * carrying the licence and a check value. decryptError reports the outcome of the last decryption.
 * getQuestionText and getFirstSubquestion create their element when it is missing, so even reads
 * can add rows.
 */
package daten.database;

import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.QuestionType;
import at.letto.dto.enums.SQMODE;
import at.letto.tools.ENCRYPT;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.persistence.*;
import org.apache.commons.lang.StringEscapeUtils;

/** Frage mit Texten, Teilfragen und Maxima-Code; lizenzierte Fragen sind verschlüsselt */
@Entity
@Table(name = "question")
@NamedQuery(name = "Question.findAll", query = "select q from Question q")
public class Question {
    /** Kennung eines mit encryt verschlüsselten Textes */
    private static final String VERSCHLUESSELT = "#ENC#";
    /** Moodle-Cloze-Feld {Gewicht:TYP:Antworten} */
    private static final Pattern CLOZE = Pattern.compile("\\{(\\d*):([A-Za-z_]+):((?:\\\\.|[^\\\\}])*)\\}");

    @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
    private String name;
    @Enumerated(EnumType.STRING)
    private QuestionType questionType;
    @Enumerated(EnumType.STRING)
    private AntwortenMischen shuffleAnswers;
    @ManyToOne
    private Category category;
    /** frühere Mehrfach-Zuordnung zu Kategorien */
    @ManyToMany
    @JoinTable(name = "question_category", joinColumns = @JoinColumn(name = "idQuestion"),
            inverseJoinColumns = @JoinColumn(name = "idCategory"))
    private List<Category> categoriesOld = new ArrayList<>();
    @OneToMany(mappedBy = "question", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderColumn
    private List<SubQuestion> subQuestions = new ArrayList<>();
    /** Fragetexte, Index 0 ist der Angabetext */
    @OneToMany(mappedBy = "question", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderColumn
    private List<QuestionText> moodleTexte = new ArrayList<>();
    @Column(columnDefinition = "LONGTEXT")
    private String maxima;
    /** Lizenz;md5falsch des unverschlüsselten Textes */
    private String licenceKey;
    /**
     * Not stored; cleared at the start of every decryptQuestion call.
     */
    @Transient
    private boolean decryptError;

    /** neue Frage (ID 0) mit Kopien der Texte und Teilfragen, z.B. für eine andere Kategorie */
    @Override
    public Question clone() {
        // Returns a new object with id 0. category and licenceKey are shared, while texts and
        // subquestions become new rows, so persisting the clone duplicates them. categoriesOld is
        // not copied.
        Question q = new Question();
        q.name = name; q.questionType = questionType; q.shuffleAnswers = shuffleAnswers;
        q.category = category; q.maxima = maxima; q.licenceKey = licenceKey;
        // Texts keep their order, so index 0 stays the statement in the copy.
        for (QuestionText t : moodleTexte) q.moodleTexte.add(new QuestionText(q, t.getText()));
        for (SubQuestion sq : subQuestions) q.subQuestions.add(sq.copy(q));
        return q;
    }

    /** erste Teilfrage, wird bei Bedarf angelegt */
    public SubQuestion getFirstSubquestion() {
        // When the list is empty, this adds a SubQuestion with one default Answer (100 percent,
        // null text), so a getter call can add rows at the next flush.
        if (subQuestions.isEmpty()) subQuestions.add(new SubQuestion(this, new Answer()));
        return subQuestions.get(0);
    }

    /** Angabetext (Index 0), bei Bedarf angelegt */
    public QuestionText getQuestionText() {
        if (moodleTexte.isEmpty()) moodleTexte.add(new QuestionText(this, ""));
        return moodleTexte.get(0);
    }

    /** Angabetext, in dem jeder Platzhalter [[name]] durch das Cloze-Feld seiner Teilfrage ersetzt ist */
    public String getTextWithAnswers() {
        String txt = getQuestionText().getText();
        if (txt == null) txt = "";
        // Placeholders without a matching subquestion name stay in the text. A subquestion with a
        // null name is looked up as [[null]].
        for (SubQuestion sq : subQuestions)
            txt = txt.replace("[[" + sq.getName() + "]]", sq.clozeFeld());
        return txt;
    }

    /**
     * Teilfragen aus den Cloze-Feldern des (JavaScript-maskierten) Textes ableiten:
     * jedes Feld wird eine Teilfrage, im Text bleibt der Platzhalter [[name]].
     */
    public void setSubQuestionsFromText(String txt) {
        // Null is treated as empty text. JavaScript escapes are removed before the cloze pattern
        // is applied.
        txt = StringEscapeUtils.unescapeJavaScript(txt == null ? "" : txt);
        Matcher m = CLOZE.matcher(txt);
        StringBuffer sb = new StringBuffer();
        // k counts the matched fields and indexes the subquestion reused for the current field, so
        // existing rows keep their ids and names in order.
        int k = 0;
        while (m.find()) {
            // When there are more fields than subquestions, a new one without answers is appended.
            if (k == subQuestions.size()) subQuestions.add(new SubQuestion(this, null));
            SubQuestion sq = subQuestions.get(k++);
            // An unnamed subquestion gets a plus its 1-based position, because k has already been
            // incremented. For example, the third field becomes a3.
            if (sq.getName() == null || sq.getName().isEmpty()) sq.setName("a" + k);
            String typ = m.group(2).toUpperCase();
            // An empty weight means 1.0; for example, {2:NUMERICAL:=5} gives grade 2.0.
            sq.setGrade(m.group(1).isEmpty() ? 1.0 : Double.parseDouble(m.group(1)));
            sq.setClozeTyp(typ);
            // Types starting with MULTI, MC or MR set the mode to MULTICHOICE; for other types the
            // previous mode remains.
            if (typ.matches("MULTI.*|MC.*|MR.*")) sq.setMode(SQMODE.MULTICHOICE);
            // setAntworten clears the answers and rebuilds them from this field's answer part.
            sq.setAntworten(m.group(3));
            // quoteReplacement keeps a $ or a backslash in a name from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("[[" + sq.getName() + "]]"));
        }
        // After the tail is appended, subquestions beyond the matched count are removed from the
        // end, and orphanRemoval deletes their rows. For example, three stored subquestions and a
        // text with two fields leave two.
        m.appendTail(sb);
        while (subQuestions.size() > k) subQuestions.remove(subQuestions.size() - 1);
        // The statement now holds placeholders. For example, x = {1:NUMERICAL:=5} with a new
        // subquestion becomes x = [[a1]].
        getQuestionText().setText(sb.toString());
    }

    /**
     * Text und Maxima mit key verschlüsseln, licenceKey = licence;md5falsch(Text).
     * immer=false lässt eine bereits lizenzierte Frage unverändert.
     */
    public void encryt(String licence, String key, boolean immer) {
        // With immer false, a question that already has a non-empty licenceKey is left as it is,
        // so a repeated call does not encrypt twice. With immer true it is encrypted again
        // regardless.
        if (!immer && licenceKey != null && !licenceKey.isEmpty()) return;
        QuestionText t = getQuestionText();
        String txt = t.getText() == null ? "" : t.getText();
        // The check value is computed from the plain text before encryption, so decryptQuestion
        // can compare it afterwards. For example, licence L gives L followed by ; and md5falsch of
        // the text.
        licenceKey = licence + ";" + ENCRYPT.md5falsch(txt);
        // The VERSCHLUESSELT prefix marks the encrypted form that entschluesseln requires.
        t.setText(VERSCHLUESSELT + ENCRYPT.encrypt(txt, key.toCharArray()));
        // A null maxima stays null and gets no prefix.
        if (maxima != null) maxima = VERSCHLUESSELT + ENCRYPT.encrypt(maxima, key.toCharArray());
    }

    /** Text und Maxima entschlüsseln; bei falschem Format, Schlüssel oder Prüfsumme ist isDecryptError() true */
    public void decryptQuestion(String key) {
        // The flag is reset first. Without a licenceKey nothing is decrypted and the flag stays
        // false.
        decryptError = false;
        if (licenceKey == null || licenceKey.isEmpty()) return;
        try {
            QuestionText t = getQuestionText();
            String txt = entschluesseln(t.getText(), key);
            String[] lk = licenceKey.split(";");
            // lk[1] is the check value written by encryt. If it is missing or differs, the key or
            // the text does not fit, and the text is left encrypted.
            if (txt == null || lk.length < 2 || !lk[1].equals(ENCRYPT.md5falsch(txt))) {
                decryptError = true;
                return;
            }
            // The text is replaced only after the check passes; maxima is then decrypted with the
            // same key.
            t.setText(txt);
            maxima = entschluesseln(maxima, key);
        } catch (Exception e) {
            decryptError = true;
        }
    }

    /**
     * Returns null for null. Text without the VERSCHLUESSELT prefix throws
     * IllegalArgumentException, which decryptQuestion turns into decryptError.
     */
    private static String entschluesseln(String s, String key) {
        if (s == null) return null;
        if (!s.startsWith(VERSCHLUESSELT)) throw new IllegalArgumentException("nicht im Format von encryt");
        return ENCRYPT.decrypt(s.substring(VERSCHLUESSELT.length()), key.toCharArray());
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public AntwortenMischen getShuffleAnswers() { return shuffleAnswers; }
    public List<SubQuestion> getSubQuestions() { return subQuestions; }
    public Category getCategory() { return category; }
    public void setCategory(Category category) { this.category = category; }
    public List<Category> getCategoriesOld() { return categoriesOld; }
    public String getMaxima() { return maxima; }
    public void setMaxima(String maxima) { this.maxima = maxima; }
    public String getLicenceKey() { return licenceKey; }
    public boolean isDecryptError() { return decryptError; }
}
