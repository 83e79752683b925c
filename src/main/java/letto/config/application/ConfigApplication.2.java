package letto.config.application;
import at.letto.config.LeTToProperties;
import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.QuestionType;
import at.letto.dto.enums.SQMODE;
import at.letto.dto.enums.Schwierigkeit;
import at.letto.globalinterfaces.ImageService;
import at.letto.tools.ENCRYPT;

import daten.database.Activity;
import daten.database.Answer;
import daten.database.Category;
import daten.database.FragenGruppe;
import daten.database.Gruppierung;
import daten.database.Image;
import daten.database.Info;
import daten.database.Question;
import daten.database.QuestionTextHistory;
import daten.database.SubQuestion;
import daten.database.Test;
import daten.database.TestFrage;
import daten.database.User;
import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import letto.components.Msg;
import letto.imp.InitDB;
import org.apache.commons.lang.StringEscapeUtils;

import testEjb.EjbService;

/**
 * An application-scoped bean named configGlobal. updateDatabase brings the stored data up to the
 * version this code expects.
 */
@Named(value="configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {
    /**
     * Static so that code without injection can reach it. It has to be assigned before
     * updateDatabase reaches version 27.
     */
    public static ImageService imageService;

    public static LeTToProperties leTToProperties = null;

    @PersistenceContext
    private EntityManager em;

    @Resource
    private UserTransaction utx;

    private String key = "";

    @EJB private EjbService ejbService;

    /**
     * These statements are not tied to a version and run on every call. Each Test without a
     * Gruppierung gets a new one of its own, and both sides of the link are set before the merge.
     */
    public void updateDatabase() {
        try {
            utx.begin();
            em.createQuery("UPDATE Category SET parent = null WHERE id = 2651").executeUpdate();
            List<Test> open = em.createQuery("select t from Test t where t.gruppierung is null", Test.class).getResultList();
            for(Test t : open) {
                Gruppierung g = new Gruppierung();
                t.setGruppierung(g);
                g.getTests().add(t);
                em.merge(t);
                t.markTestVersuche(em,false);
            }
            utx.commit();

        } catch (Exception e) {
            // Exceptions from the rollback itself are ignored, so the original exception is the
            // one that gets printed.
            try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
            e.printStackTrace();
        }

        //Datenbank prüfen
        Info i = null;
        // 'like' without a wildcard matches only the exact name, and findFirst takes a single row
        // if there are several. If no row exists, every version step is skipped and only
        // ejbService.update() runs.
        i = em.createQuery("select i from Info i where i.name like 'db_change'", Info.class).getResultStream().findFirst().orElse(null);
        // The stored version in Info 'db_change' is read once, and each block below runs when it
        // is less than that block's number, in ascending order. A database at "20" therefore runs
        // the blocks from 21 up to 41 in this one call. Each block writes its own number only
        // after its work, so a block that fails keeps the old number and runs again on the next
        // start.
        if(i!=null) {
            //neuere Versionen aktualisieren
            Integer verNr = Integer.parseInt(i.getWert());

            if(verNr<13) {
                try {
                    UpdateBewertung.doUpdate(em, utx);
                    utx.begin();
                    i.setWert("13");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    Msg.err(e.getMessage(), e.getStackTrace().toString());
                    e.printStackTrace();
                }
            }

            if(verNr<14) {
                try {
                    UpdateBewertung.doUpdate14(em, utx);
                    utx.begin();
                    i.setWert("14");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<15) {
                try {
                    UpdateBewertung.doUpdate15(em, utx);
                    utx.begin();
                    i.setWert("15");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<18) {
                try {
                    utx.begin();
                    List<User> users = em.createQuery("select u from User u", User.class).getResultList();
                    for (User user : users) {
                        // Only users with a null or empty svn password get a new one. Existing
                        // passwords are kept. The changed users are managed entities, so commit
                        // writes them without a merge.
                        if(user.getSvnPasswort() == null || user.getSvnPasswort().isEmpty()) user.setSvnPasswort(User.createPassword());
                    }
                    i.setWert("18");
                    em.merge(i);
                    utx.commit();
                }catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<19) {
                try {
                    // leTToProperties must be assigned before this runs. Any exception in this
                    // block is swallowed without storing 19, so the step repeats on the next
                    // start.
                    String pfad = leTToProperties.propertyString("pathProjektAbgaben");
                    File[] files = new File(pfad).listFiles();
                    updateFilesToTestDetail(files);
                    try {
                        utx.begin();
                        i.setWert("19");
                        em.merge(i);
                        utx.commit();
                    } catch (Exception e) {
                        try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                        e.printStackTrace();
                    }
                }catch(Exception e) {}
            }

            if(verNr<20) {
                try {

                    try {
                        utx.begin();
                        System.out.println("Question Update start");
                        for (Category category : em.createNamedQuery("Category.findAll", Category.class).getResultList()) {
                        }
                        System.out.println("Question Update before commit");
                        i.setWert("20");
                        em.merge(i);
                        utx.commit();
                        System.out.println("Question Update DONE");
                    } catch (Exception e) {
                        try {
                            utx.rollback();
                        } catch (IllegalStateException | SecurityException | SystemException ex) {
                        }
                        e.printStackTrace();
                        // Failing here returns from the method, so no later step runs and
                        // ejbService.update() at the end is not called either. The same holds for
                        // every block below that ends its catch with return.
                        return;
                    }
                }catch(Exception e) {}
            }

            if(verNr<21) {
                //Shuffle - Moodleantworten
                try {
                    utx.begin();
                    System.out.println("Question Update Subqu. start");
                    // The question-level shuffle setting is copied to every subquestion. Questions
                    // whose setting is null are left alone.
                    for (var q : em.createQuery("select q from Question q where q.shuffleAnswers is not null",Question.class).getResultList() ) {
                        for( var sq : q.getSubQuestions()) {
                            sq.setShuffleAnswers(q.getShuffleAnswers());
                        }
                    }
                    utx.commit();
                    System.out.println("Question Update DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }


                // The version is stored in its own transaction, whatever the result of the
                // subquestion update above, so this block is not repeated on a later start.
                try {
                    utx.begin();
                    i.setWert("21");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<22) {
                //Shuffle - Moodleantworten
                try {
                    utx.begin();
                    List<Question> questions = em.createQuery("select q from Question q where q.questionType = :qTyp ",Question.class).setParameter("qTyp", QuestionType.MoodleMultichoice).getResultList();
                    for (Question q : questions) {
                        SubQuestion sq = q.getFirstSubquestion();
                        Schwierigkeit schwierigkeit;
                        // A switch on a null enum throws NullPointerException, which rolls back
                        // the whole step. Any value other than Mild, Normal or Streng maps to
                        // Normal. The strength moves from the shuffle field into Schwierigkeit,
                        // and shuffling itself is then always set to Mischen.
                        switch (q.getShuffleAnswers()) {
                            case Mild:    schwierigkeit = Schwierigkeit.Mild;    break;
                            case Normal:  schwierigkeit = Schwierigkeit.Normal;  break;
                            case Streng:  schwierigkeit = Schwierigkeit.Streng;  break;
                            default : schwierigkeit = Schwierigkeit.Normal;
                        }
                        sq.setMode(SQMODE.MULTICHOICE);
                        sq.setSchwierigkeit(schwierigkeit);
                        sq.setShuffleAnswers(AntwortenMischen.Mischen);
                    }
                    questions = em.createQuery("select q from Question q where q.questionType = :qTyp ",Question.class).setParameter("qTyp", QuestionType.MoodleMatching).getResultList();
                    for (Question q : questions) {
                        SubQuestion sq = q.getFirstSubquestion();
                        sq.setMode(SQMODE.ZUORDNUNG);
                        sq.setSchwierigkeit(Schwierigkeit.Mild);
                    }
                    utx.commit();
                    System.out.println("Question Update DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }

                try {
                    utx.begin();
                    i.setWert("22");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<23) {

                // neue Fragen aus Mehrfach-KAtegorien anlegen
                try {
                    utx.begin();
                    System.out.println("Question Update start");
                    for (var q : em.createNamedQuery("Question.findAll", Question.class).getResultList()) {
                        if(q.getId()==7613911L) System.out.println();
                        if (q.getCategoriesOld().size()>=2) {
                            for (var c : q.getCategoriesOld()) {
                                if(q.getCategory().getId() != c.getId()) {
                                    // One copy is made for every old category other than the
                                    // question's current one. For example, a question with three
                                    // old categories, one of them current, gets two copies, each
                                    // placed in one of the other categories.
                                    Question qx = q.clone();
                                    qx.setCategory(c);
                                    em.persist(qx);
                                }
                            }
                        }
                    }
                    System.out.println("Question Update before commit");
                    i.setWert("23");
                    em.merge(i);
                    utx.commit();
                    System.out.println("Question Update DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                    return;
                }
            }

            if(verNr<24) {
                try {
                    utx.begin();
                    for (var q : em.createQuery("select q from Question q where q.questionType = :typ", Question.class).setParameter("typ", QuestionType.MoodleEssay).getResultList()) {
                        // Only essay questions that have exactly one subquestion get the extra
                        // image subquestion "Qimg" with grade 0. A question that already has two
                        // is left alone.
                        if( q.getSubQuestions().size() == 1 ) {
                            SubQuestion sq = new SubQuestion(q, new Answer());
                            sq.setMode(SQMODE.IMAGE);
                            sq.setName("Qimg");
                            sq.setGrade(0.0);
                            q.getSubQuestions().add(sq);
                        }
                    }
                    System.out.println("Question Update before commit");
                    i.setWert("24");
                    em.merge(i);
                    utx.commit();
                    System.out.println("Question Update DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                    return;
                }
            }

            if(verNr<25) {
                // FragenGruppen aus den alten Gruppennummern je Testgruppe anlegen
                try {
                    utx.begin();
                     // Rows are ordered by test group and then by group number, so all rows of one
                     // test group come in one run. The map is started fresh whenever the group id
                     // changes. For example, group 5 with old numbers 1, 1, 2 gets two
                     // FragenGruppe objects (nr 1 and nr 2), and a later group 7 with number 1
                     // gets a new object of its own.
                     List<TestFrage> fragen = em.createQuery("select f from TestFrage f join f.testGruppe g where f.fragenGruppe is not null order by g.id, f.fragenGruppe",TestFrage.class).getResultList();
                     int id = 0;
                     HashMap<Integer, FragenGruppe> gruppen = new HashMap<>();
                     for(TestFrage f : fragen) {
                         if( id != f.getTestGruppe().getId() ) {
                             gruppen = new HashMap<>();
                             id = f.getTestGruppe().getId();
                         }
                         // Rows of the same test group with the same old number share one
                         // FragenGruppe instance. The count is set to 1 when the instance is
                         // created.
                         if(!gruppen.containsKey(f.getFragenGruppeOld())) {
                             FragenGruppe g = new FragenGruppe();
                             g.setAnzahl(1);
                             g.setNr(f.getFragenGruppeOld());
                             gruppen.put(f.getFragenGruppeOld(),g);

                         }
                         f.setGruppeVonFragen(gruppen.get(f.getFragenGruppeOld()));
                     }
                    System.out.println("Update FragenGruppen before commit");
                    i.setWert("25");
                    em.merge(i);
                    utx.commit();
                    System.out.println("Update FragenGruppen DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                    return;
                }
            }
            if(verNr<27) {
                // Bilder auf Dateisystem synchronisieren
                List<Image> imgs = em.createNamedQuery("Image.findAll", Image.class).getResultList();
                // No transaction is open here. An exception from saveImage is not caught and
                // leaves the method before version 27 is stored. imageService must be assigned
                // before this runs.
                for(var i1 : imgs) {
                    String name = i1.getFileName();
                    imageService.saveImage(i1.getInhalt(), name);
                 }

                try {
                    utx.begin();
                    i.setWert("27");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                    return;
                }
            }

            if(verNr<28) {
                try {
                    utx.begin();
                    // The order matters: the subquestion name has to be copied into subQuest while
                    // idSubQuestion still holds the link. After the next statement clears the
                    // link, the join matches nothing. Rows whose subquestion name is empty keep
                    // their old subQuest.
                    em.createNativeQuery("update testAnswerSubQuestion tas join subquestion sq on tas.idSubQuestion = sq.id set tas.subQuest = sq.name where sq.name not like ''").executeUpdate();
                    em.createNativeQuery("update testAnswerSubQuestion tas set tas.idSubQuestion = null").executeUpdate();
                    i.setWert("28");
                    em.merge(i);
                    utx.commit();
                    System.out.println("Update FragenGruppen DONE");
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                    return;
                }
            }

            if(verNr<29) {
            }

            if(verNr<30) {
                try {
                    // doUpdate15 is called again for versions 30, 31 and 32. A database below 15
                    // runs it four times in one call.
                    UpdateBewertung.doUpdate15(em, utx);
                    utx.begin();
                    i.setWert("30");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            // This block does not store a version of its own. Block 32 right after it stores "32"
            // when it succeeds.
            if(verNr<31) {
                try {
                    UpdateBewertung.doUpdate15(em, utx);
                    utx.begin();
                    // Versionsnummer wird hier nicht gesetzt
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<32) {
                try {
                    UpdateBewertung.doUpdate15(em, utx);
                    utx.begin();
                    i.setWert("32");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<33) {
                try {
                    utx.begin();
                    // neue Historie-Erstellungen

                    String sql = "select new daten.database.QuestionTextHistory(q.id, t.text) from Question q join q.moodleTexte t where INDEX(t) = 0 ";

                    // One history entry is created per question from its text at list index 0. The
                    // version guard keeps this from running again and adding duplicates.
                    em.createQuery(sql, QuestionTextHistory.class).getResultList().forEach(qt -> em.persist(qt));

                    i.setWert("33");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<35) {
                System.out.println("LehrerKlasse: Gewichtung auf 1 setzen");
                try {
                    utx.begin();

                    String sql = "update LehrerKlasse lk set lk.gewichtung = 1.0";

                    em.createQuery(sql).executeUpdate();

                    i.setWert("35");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<36) {
                System.out.println("Tests anpassen an ID des LK-Objekts");

                try {
                    utx.begin();

                    // alle Tests mit leerem IdLk anpassen
                    String sql = "select a from Activity a where a.idLk is null";
                    // Only activities whose idLk is null get a path defined here.
                    List<Activity> empt_act = em.createQuery(sql,Activity.class).getResultList();

                    for( var a : empt_act ) {
                        a.definePath();
                        em.merge(a);
                    }
                    i.setWert("36");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<37) {
                System.out.println("Activity-Path setzen");
                try {
                    utx.begin();

                    em.createQuery("select a from Activity a where a.id = 94596113",Activity.class).getResultStream().findFirst().ifPresent(a1 -> { a1.definePath(); em.merge(a1); });

                    // alle Activities mit leerem Pfad anpassen
                    String sql = "select a from Activity a where a.path = ''";
                    // Activities whose path is an empty string get their path defined. A null path
                    // does not match this query.
                    List<Activity> empt_act = em.createQuery(sql,Activity.class).getResultList();

                    for( var a : empt_act ) {
                        a.definePath();
                        em.merge(a);
                    }
                    i.setWert("37");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<38) {
                // SubFragen bei MoodleCloze aus Text ableiten
                System.out.println("Cloze-Questions Fehlerbehebung");
                try {
                    utx.begin();

                    em.createQuery("select q from Question q where q.questionType = at.letto.dto.enums.QuestionType.MoodleCloze",Question.class).getResultStream()
                    .forEach(q -> {
                                String txt = q.getTextWithAnswers();
                                // The text is escaped for JavaScript before the subquestions are
                                // built from it.
                                txt = StringEscapeUtils.escapeJavaScript(txt);
                                q.setSubQuestionsFromText(txt);
                    });
                    i.setWert("38");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<40) {
                System.out.println("Anpassung Fragenverschlüsselung");
                // This query runs without a surrounding transaction. Each question that fails the
                // trial decryption gets its own transaction, so one failing question does not undo
                // the others.
                em.createQuery("select q from Question q where q.licenceKey is not null and q.licenceKey <> '' ",Question.class).getResultStream()
                        .forEach(q -> {
                            String licInfo = "SRDP-Mathe=LICENCE_KEY_PLACEHOLDER";
                            String key     = "LICENCE_KEY_PLACEHOLDER";
                            // The trial decryption runs on a clone, so q keeps its encrypted text
                            // for the manual decryption below.
                            Question q1 = q.clone();
                            q1.decryptQuestion(key);
                            if(q1.isDecryptError()) {
                                try {
                                    String txt      = q.getQuestionText().getText();
                                    txt = ENCRYPT.decrypt(txt, key.toCharArray());
                                    String maxima   = ENCRYPT.decrypt(q.getMaxima(), key.toCharArray());
                                    // The checksum is the part of licenceKey after the first ';'.
                                    // A key without ';' throws here and the question is skipped. A
                                    // mismatch is only printed, and the question is stored in any
                                    // case.
                                    String md5 = q.getLicenceKey().split(";")[1];
                                    String md5_N = ENCRYPT.md5falsch(txt);

                                    q.getQuestionText().setText(txt);
                                    q.setMaxima(maxima);
                                    q.encryt("SRDP-Mathe", "LICENCE_KEY_PLACEHOLDER", true );
                                    utx.begin();
                                    // eventuell auch die Subquestions !!!
                                    em.merge(q);
                                    utx.commit();
                                    if(!md5.equals(md5_N)) System.out.println(q.getName() + " konnte eventuell nicht entschlüsselt werden");
                                } catch (Exception e) {
                                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                                    e.printStackTrace();
                                }
                            }

                    });

                try {
                    utx.begin();
                    i.setWert("40");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            if(verNr<41) {
                System.out.println("Neuer Activity-Typ HTML-Question");
                try {
                    utx.begin();
                    InitDB.createActivityType(em, "HtmlQuestion", "htmlquestion.png" );
                    i.setWert("41");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

        }
        // immer einen Update des EjbService machen
        ejbService.update();

    }
}
