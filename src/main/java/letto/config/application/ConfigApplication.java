/*
 * Starts the server in a fixed order when the container builds this application-scoped bean: SQL
 * scripts, cleanup and seeding of the global settings, loading them into memory, building the
 * property view, web-server and JavaScript checks, image services, versioned database migrations,
 * school selection, LTI, plugins, then the CPU and licence timers. Settings live in the conf map
 * keyed by school id, where -1 holds the server-wide defaults; set, save and delete commit to the
 * database first and only then update conf, and also globalParams for server-wide entries. Several
 * static fields, such as leTToProperties, globalParams, imageService, restKey and the entity
 * manager copy, are filled here and read by other code, so they are valid only after init has run.
 * The other methods back the admin pages: editing schools and their admin user, LTI and watchdog
 * control, licence sync, local JavaScript downloads and database cleanup.
 */
package letto.config.application;
import at.letto.beurteilung.BeurtConfigCache;
import at.letto.beuteilungsschema.dto.BeurteilungsconfigDTO;
import at.letto.config.LeTToProperties;
import at.letto.globalinterfaces.ImageService;
import at.letto.lti.service.LTIservice;
import at.letto.service.MicroServiceConfiguration;
import at.letto.tools.Cmd;
import at.letto.tools.service.ConfigService;
import daten.database.BeurteilungsartGlobal;
import daten.database.GlobalConfig;
import daten.database.SchulTyp;
import daten.database.Schule;
import daten.database.User;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import letto.Log;
import letto.config.SessionManagement;
import testEjb.EjbService;
import at.letto.dto.enums.AntwortenMischen;
import at.letto.dto.enums.QuestionType;
import at.letto.dto.enums.SQMODE;
import at.letto.dto.enums.Schwierigkeit;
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
import java.util.HashMap;
import letto.components.Msg;
import letto.imp.InitDB;
import org.apache.commons.lang.StringEscapeUtils;
import at.letto.ServerConfiguration;
import at.letto.dto.Pair;
import at.letto.lettolicense.dto.Endpoint;
import at.letto.lettolicense.dto.licensecheck.SchuleLizenzDTO;
import at.letto.lettoserver.licenseservice.impl.BaseLizenzCheck;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.einheiten.Einheit;
import at.letto.tools.LicenseKey;
import at.letto.tools.ServerStatus;
import at.letto.tools.threads.CallAdapter;
import at.letto.tools.threads.LettoTimer;
import at.letto.tools.threads.TimerCall;
import daten.database.LoadedPlugin;
import daten.database.Schuljahr;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.TimerTask;
import java.util.stream.Collectors;
import javax.annotation.PostConstruct;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import letto.ServerConfigurationLettoserver;
import org.apache.commons.io.FileUtils;
import plugins.QuestionPlugin;
import at.letto.config.properties.LettoConfiguration;
import at.letto.math.plugins.JavascriptLibrary;
import at.letto.service.base.BaseImageService;
import at.letto.tools.JSON;
import daten.database.Cpu;
import daten.database.TestDetail;
import java.io.FileWriter;
import java.util.Date;
import at.letto.dto.enums.ConfigTyp;
import at.letto.lettolicense.dto.data.MitarbeiterDTO;
import at.letto.lettolicense.dto.data.PersonDTO;
import at.letto.lettolicense.dto.letto.MitarbeiterDTOL;
import at.letto.lettolicense.dto.letto.SchuleDTOL;
import at.letto.lettoserver.licenseservice.impl.BaseAdminService;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import org.primefaces.PrimeFaces;
import org.primefaces.event.FileUploadEvent;
import at.letto.lti.dto.LTIplatformDTO;
import at.letto.lti.dto.LtiRsaKeyDTO;
import at.letto.tools.html.HTMLtool;
import daten.database.TestVersuch;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import javax.persistence.Query;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 ****************************************************************
 * Applicatonsscope - Bean ConfigGlobal -
 * 1. Daten<br>
 * 2. Methoden<br>
 *    2.1 Konstruktoren<br>
 *    2.2 Setter und Getter <br>
 *    2.3 toString Methode<br>
 *    2.4 Init Methoden für Funktionalität<br>
 ****************************************************************
 */
/**
 * Application-wide configuration bean. Loads the stored global settings and seeds the
 * default values for paths, layout texts, TeX templates and server options.
 */
/**
 * Class for Storage of global configurations
 */
@Named("configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {

	/**
	 * Boolean ob Lizenz gültig
	 */
    public static boolean licenseGlobal = false;
	/**
	 * Global gültige Beurteilungsconfig {id -> config}
	 */
    public static BeurtConfigCache<BeurteilungsconfigDTO> beurtConfigCache;
    /** Services */
    public static ServicesGlobal services;
    /**
	 * Repositories
	 */
    public static ReposGlobal repos;
    private static final long serialVersionUID = 8158853096779322861L;
    /**
     * Base path returned by getLettoBase; init replaces this default with the LETTO_BASE system
     * property when that property is set and not empty.
     */
    private String lettoBase = "letto/";
    /**
     * Main image service, built by initImagesFromWeb from pathImages and webPathImages. init
     * builds it before updateDatabase, whose version-27 step writes every stored image through it,
     * so that step depends on this order.
     */
    public static ImageService imageService;
    public static boolean relativeCheck = false;
    /**
     * Image service for plugin images, rooted at pathImagesPlugins or, when that property is
     * missing, at pathImages plus /plugins; built in initImagesFromWeb with the same true flag as
     * the main service.
     */
    public static ImageService pluginImageService;
    /**
     * Image service for student photos, rooted at pathImagesPhotos or at pathImages/photos plus
     * the school name from LettoConfiguration; of the three services it is the only one built with
     * the third constructor argument false.
     */
    public static ImageService fotoImageService;
	/** Config Service zum Zugriff auf Steuerungsskripte */
	// ---------------------------------------------------------
    public static ConfigService configService;
	/** JS Path für Lehrer von localen apache geladen wird */
    private String forcedJsPath;
    /**
     * Web address of the plugin temp folder, set in initImagesFromWeb as server name plus
     * webPathImages plus /plugins/temp, with no scheme; server myhost and web path /images give
     * myhost/images/plugins/temp.
     */
    public static String tempWebPath;
    /**
     * Filesystem folder that matches tempWebPath: pathImages plus /plugins/temp, set in the same
     * call so both point at the same place.
     */
    public static String tempFilePath;
	/** 
	 * Die Globalen Konfigurationseinstellungen als Name -> Wert 
	 */
    public static Map<String, String> globalParams;
	/**
	 * Restkey
	 */
    public static String restKey = "";
	/**
	 * Konfigurationsparameter aus der properties-Datei
	 */
    public static LeTToProperties leTToProperties = null;
    /**
     * One SessionManagement shared by the whole JVM, created when the class loads and not in init,
     * so it exists before the container calls init.
     */
    public static SessionManagement sessionManagement = new SessionManagement();
	/** 
	 * Konfigurationseinstellungen als id -> parameter -> config
	 */
	// ----- Parameter je Schule, unter -1 die globalen Default-Parameter
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> conf = new ConcurrentHashMap<>();
	/** 
	 * aktuelle Anzahl der Schulen am Server
	 */
    private int schulanzahl;
	/**
	 * Serverversion
	 */
    private String version;
    private Log log;
	/*							FELDER 							*/
	// Entity Manager für alle Datenbankzugriffe und Transaktionen
    @PersistenceContext
    private EntityManager em;
    /**
     * JTA transaction used by every write in this class; each method begins and commits its own
     * transaction and rolls back on failure. JTA rejects begin while the same thread already has
     * an active transaction, so none of these methods may be called from inside an open one, and
     * helpers given this transaction, such as UpdateBewertung, must end theirs before returning.
     */
    @Resource
    private UserTransaction utx;
	/**
	 * zur Überprüfung, ob Applikation verfügbar ist
	 */
    private String key = "";
    private GlobalConfig selConf;
    /**
     * Text typed into the admin page: insert uses it as the name of a new config entry, and
     * changeHelp writes it as the help text of the entry named by the key field.
     */
    private String insKey;
    /**
     * Schools offered for selection; reloaded in full from the database by initSchulen,
     * delSchultyp and saveSelSchule.
     */
    private List<Schule> schulen = new ArrayList<>();
    /**
     * School currently edited in the admin dialog. changeSchule, saveSchule, saveAdmin and the
     * school-type methods all act on it, so one must be chosen first; init selects one through
     * initSchulen.
     */
    private Schule selSchule;
    /**
     * First admin user of selSchule as found by changeSchule, or a fresh unsaved User when the
     * school has none; saveAdmin and saveSchule merge it back, which creates the user in the
     * second case.
     */
    private User adminSelSchule;
    /**
     * Cache for getSchultypen; filled by initSchulTypen at startup and reloaded on demand whenever
     * it is null or empty.
     */
    private List<SchulTyp> schultypen;
	// Parametertypen der Methode addURL, um zur Laufzeit den Classpath des URLClassLoader dynamisch zu erweitern
    private static final Class<?>[] parameters = {URL.class};
	/**
	 * Zum Loggen des Systemlastwertes
	 */
    private Vector<Double> cpuTimeCurrent = new Vector<>();
    /**
     * Grading types returned by the named query for online tests, loaded once in init;
     * getUebungsMode and getNonTest scan it and throw a NullPointerException if init never got
     * that far.
     */
    private List<BeurteilungsartGlobal> onlineTests;
    /**
     * Platform OperatingSystemMXBean whose CPU-load getter is found by reflection in init and
     * invoked once per second through saveCPU.
     */
    private OperatingSystemMXBean osBean;
    /**
     * Reflected CPU-load method; stays null if init finds no public method with the
     * getSystemCpuLoad prefix, and then every saveCPU call returns null.
     */
    private static Method sytemCPU;
	/* aktuelle EntityManager für static zugriff */
    private static EntityManager entityManager;
    /**
     * Number of CPU samples since the last database write; saveCPU writes an average on every 60th
     * sample and sets it back to zero.
     */
    private int count = 0;
	/* Name der Applikation (Context-Path ohne führenden /) */
    private String applicationName = "";
    /**
     * Base64 text of the selected school's logo: loaded from the image config entry by
     * changeSchule, replaced by uploadTempImage and written back with setParam in saveSchule.
     */
    private String schulImage = "";
    /**
     * When true, saveSchule also stores the newly hashed admin password as the temporary password;
     * reset to false on every school change and for a new school.
     */
    private boolean tempPasswort;
    /**
     * Watchdog settings parsed from the JSON stored under lti_watchdog_info; null when nothing is
     * stored or the JSON cannot be read.
     */
    private WatchdogConfig watchdogConfig;
    /**
     * True after the LTI service accepted activateLettoWatchdog; stopWatchdog clears it, and
     * startWatchdog keeps the previous value when no config can be loaded.
     */
    private boolean watchdogStarted;
	/* Lizenzmodell: Automatisches Lizenzupdate über ganzen Server aktiv? */
    private boolean automaticLicence = false;
    /**
     * First line of revision.txt on the classpath, read by setRevision and copied into version
     * during init.
     */
    private String revNr;
	/**
	 * ServerPath für apache localJS Init
	 */
    private String serverPath;
	/**
	 * komplett local Path für pathjslocal
	 */
    private String jsPathLocal;
    /**
     * Local JavaScript base URL built from the serverPath field rather than the method argument;
     * initJavascriptLibraries probes library files under this prefix to decide which ones can be
     * loaded locally.
     */
    private String jsPathLocalTemp;
    @EJB
    private EjbService ejbService;
	/**
	 * für LTI Service
	 */
    LTIservice ltiService = null;
    /**
     * Built on first use by getMicroServiceConfiguration and reused afterwards, so later edits to
     * the properties file take effect only with a new bean.
     */
    private MicroServiceConfiguration microServiceConfiguration = null;
    /**
     * Guard so that updateSql runs its script at most once per bean instance, even though init may
     * run several times.
     */
    private boolean sqlUpdate = false;
    /**
     * Timer for the daily school-licence refresh; created only while still null, so a repeated
     * init does not start a second schedule.
     */
    private Timer timerLizenz;
	/**
	 * Fehlermeldung beim Initialisieren des Servers
	 */
    String msg = "";
    public static int countTest = 1;
    /**
     * Count of failed CPU writes; once it passes 2, saveCPU tries a database restart and sets it
     * back to 0. A successful write leaves it unchanged, so any three failures, not only three in
     * a row, lead to the restart.
     */
    int countCpuErr = 0;
    /**
     * Time in milliseconds of the last restart attempt through the local script; restartDatabase
     * refuses a new attempt within two minutes of it.
     */
    private long lastrestart = 0L;

    public boolean isLicenseGlobal() { return licenseGlobal; }

    public ConfigService getConfigService() { return configService;  }
    public SessionManagement getSessionManagement() { return sessionManagement;  }
    /**
     * Loads all school types on first use. An empty table makes every call repeat the query, since
     * an empty list counts as not loaded.
     */
    public List<SchulTyp> getSchultypen() {
        // Schultypen werden beim ersten Zugriff aus der Datenbank geladen
        if (schultypen == null || schultypen.size() == 0)
            schultypen = em.createNamedQuery("SchulTyp.findAll", SchulTyp.class).getResultList();
        return schultypen;
    }

    // Login-URI und Server-Secret aus der Properties-Datei lesen, "auto" behält das Standard-Secret
    public MicroServiceConfiguration getMicroServiceConfiguration() {
        if (microServiceConfiguration == null) {
            String loginServiceBaseUri = "https://localhost:9095";
            String serverSecret = "SERVER_SECRET_PLACEHOLDER";
            String applicationPropertiesFile = "/opt/letto/application.properties";
            try {
                Vector<String> props = Cmd.readfile(applicationPropertiesFile);
                Pattern puri = Pattern.compile("^\\s*letto.login.uri\\s*=\\s*(.*)$");
                Pattern psecret = Pattern.compile("^\\s*server.secret\\s*=\\s*(.*)$");
                for (String s : props) {
                    Matcher m;
                    if ((m = puri.matcher(s)).find())
                        loginServiceBaseUri = m.group(1).trim();
                    // The secret is taken only when its trimmed value is not auto; for
                    // server.secret = auto the default assigned above is kept.
                    if ((m = psecret.matcher(s)).find() && !m.group(1).trim().equals("auto"))
                        serverSecret = m.group(1).trim();
                }
            } catch (Exception e) { }
            microServiceConfiguration = new MicroServiceConfiguration(loginServiceBaseUri, serverSecret);
        }
        return microServiceConfiguration;
    }

    // --------------------------------------------------------------------------
    // ------ über leTToProperties gesteuerte Parameter -------------------------
    public String loadString(String key) {
        // Delegates to the static leTToProperties, which is null until init builds it; calling any
        // of these three loaders earlier throws a NullPointerException.
        return ConfigApplication.leTToProperties.propertyString(key);
    }
    public Integer loadInt(String key) {
        return ConfigApplication.leTToProperties.propertyInteger(key);
    }
    public Boolean loadBoolean(String key) {
        return ConfigApplication.leTToProperties.propertyBoolean(key);
    }

    /**
     * Picks the first online test whose allowed attempts is 0; if none has 0 it falls back to the
     * first entry, and it returns null for an empty list. Example: attempts 3, 0, 0 give the
     * second entry; attempts 3, 5 give the first.
     */
    public BeurteilungsartGlobal getUebungsMode() {
        for (BeurteilungsartGlobal mode : onlineTests)
            if(mode.getErlaubteVersuche()==0) return mode;
        return  onlineTests.size()>0?onlineTests.get(0):null;
    }


    // ---------- SQL Updates -------------------------------------------------
    public void updateSql() {
        // The flag is set before the file is read, so a run that throws still counts and is not
        // repeated by a later init of this bean.
        if (sqlUpdate) return;
        sqlUpdate = true;
        ClassLoader classLoader = getClass().getClassLoader();
        URL resource = classLoader.getResource("sql/dbChanges.sql");
        if (resource == null) {
            throw new IllegalArgumentException("file is not found!");
        } else {
            // The resource URL is turned into a plain filesystem path; if that path cannot be
            // opened as a file, Scanner throws FileNotFoundException, which is printed and ends
            // the method quietly.
            File f = new File(resource.getFile());
            try {
                Scanner fr = new Scanner(f);

                // Each non-empty line is one SQL statement run in its own transaction; a failing
                // statement, for example one that adds a column that already exists, is rolled
                // back silently and the next line still runs. Only successful statements are
                // printed.
                while (fr.hasNextLine()) {
                    String sql = fr.nextLine();
                    if (!sql.isEmpty()) {
                        try {
                            utx.begin();
                            em.createNativeQuery(sql).executeUpdate();
                            utx.commit();
                            System.out.println("DONE - "+sql);
                        } catch (Exception e) {
                            try {
                                utx.rollback();
                            } catch (IllegalStateException | SecurityException | SystemException e1) {
                            }
                        }
                    }
                }
                fr.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the first line of revision.txt. A missing resource or an IOException leaves the
     * revision as an empty string; an empty file makes readLine return null, so revNr becomes
     * null.
     */
    public void setRevision() {
        String s = "";
        try
        {
            InputStream res = getResourceAsStream("revision.txt");
            if (res!=null) {
                BufferedReader br = new BufferedReader(new InputStreamReader( res ));
                s = br.readLine();
                br.close();
            }
        }
        catch (IOException e) { }
        revNr = s;
    }

    /**
     * Prepends a slash so the name is resolved from the classpath root instead of this class's
     * package; returns null when the resource does not exist.
     */
    public static InputStream getResourceAsStream(String resource) {
        return ConfigApplication.class.getResourceAsStream("/" + resource);
    }


    public void updateDatabase() {
        // The first block runs in one transaction: it detaches one fixed category from its parent
        // and gives every Test without a Gruppierung a new one, linking both sides. Any failure
        // rolls back the whole block, and the version steps below still run.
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
            try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
            e.printStackTrace();
        }

        //Datenbank prüfen
        // 'like' without a wildcard matches only the exact name, and findFirst takes a single row
        // if there are several. If no row exists, every version step is skipped and only
        // ejbService.update() runs.
        Info i = em.createQuery("select i from Info i where i.name like 'db_change'", Info.class).getResultStream().findFirst().orElse(null);
        // The stored version is read once and every following step tests this same value, so a
        // database at version 12 runs each step from 13 upward in one call. A step that succeeds
        // writes its number back, so an interrupted run resumes at the next step on the following
        // start. A value that is not an integer throws before any step runs.
        if(i!=null) {
            //neuere Versionen aktualisieren
            Integer verNr = Integer.parseInt(i.getWert());

            // UpdateBewertung receives the transaction and runs before begin, so it must have
            // committed or rolled back its own work; otherwise begin throws and the version stays
            // below 13.
            if(verNr<13) {
                try {
                    UpdateBewertung.doUpdate(em, utx);
                    utx.begin();
                    i.setWert("13");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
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

            // Users are loaded inside the open transaction, so they are managed and the new
            // passwords are written at commit without a merge; only users whose value is null or
            // empty get one.
            if(verNr<18) {
                try {
                    utx.begin();
                    List<User> users = em.createQuery("select u from User u", User.class).getResultList();
                    for (User user : users) {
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
                    // block is printed without storing 19, so the step repeats on the next
                    // start.
                    String pfad = leTToProperties.propertyString("pathProjektAbgaben");
                    // listFiles returns null when the path is missing or not a folder, and
                    // updateFilesToTestDetail returns at once for null, so the step then just
                    // records version 19. A missing property gives new File(null), whose
                    // NullPointerException goes to the outer catch.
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
                }catch(Exception e) {e.printStackTrace();}
            }

            // A failure in this step rolls back and returns from updateDatabase, so every later
            // step and the final EJB update are skipped until the next start.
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
                        return;
                    }
                }catch(Exception e) {}
            }

            // Copies each question's shuffle setting onto all of its subquestions. The version is
            // then written in a separate transaction whether or not the copy committed, so a
            // failed copy is not tried again.
            if(verNr<21) {
                //Shuffle - Moodleantworten
                try {
                    utx.begin();
                    System.out.println("Question Update Subqu. start");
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

            // For each MoodleMultichoice question the shuffle value chooses the Schwierigkeit:
            // Mild, Normal and Streng map to the Schwierigkeit of the same name, any other value
            // to Normal. A null shuffle value makes the switch throw, which rolls back the whole
            // step. MoodleMatching questions get mode ZUORDNUNG and Schwierigkeit Mild.
            if(verNr<22) {
                //Shuffle - Moodleantworten
                try {
                    utx.begin();
                    List<Question> questions = em.createQuery("select q from Question q where q.questionType = :qTyp ",Question.class).setParameter("qTyp", QuestionType.MoodleMultichoice).getResultList();
                    for (Question q : questions) {
                        SubQuestion sq = q.getFirstSubquestion();
                        Schwierigkeit schwierigkeit;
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

            // For each question with two or more old categories, a clone is persisted into every
            // old category other than its current one. Example: old categories A, B and C with
            // current A give two new questions, one in B and one in C. Version 23 is written in
            // the same transaction, so a rollback leaves no clones and returns from
            // updateDatabase.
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

            // MoodleEssay questions with exactly one subquestion get a second subquestion in IMAGE
            // mode named Qimg with grade 0. Questions that already have two are skipped, so
            // running the step again adds nothing.
            if(verNr<24) {
                try {
                    utx.begin();
                    for (var q : em.createQuery("select q from Question q where q.questionType = :typ", Question.class).setParameter("typ", QuestionType.MoodleEssay).getResultList()) {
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

            // The query sorts by test group id, so all rows of one group arrive together, and the
            // map is replaced whenever the group id changes. Within a group each distinct old
            // group number gets one new FragenGruppe with count 1 that all its rows share.
            // Example: group 7 with old numbers 1, 1, 2 creates two FragenGruppen, the first used
            // by two rows.
            if(verNr<25) {
                // FragenGruppen aus den alten Gruppennummern je Testgruppe anlegen
                try {
                    utx.begin();
                     List<TestFrage> fragen = em.createQuery("select f from TestFrage f join f.testGruppe g where f.fragenGruppe is not null order by g.id, f.fragenGruppe",TestFrage.class).getResultList();
                     int id = 0;
                     HashMap<Integer, FragenGruppe> gruppen = new HashMap<>();
                     for(TestFrage f : fragen) {
                         if( id != f.getTestGruppe().getId() ) {
                             gruppen = new HashMap<>();
                             id = f.getTestGruppe().getId();
                         }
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
            // Runs outside any transaction and writes every stored image to the filesystem through
            // imageService. An exception from saveImage is not caught here, so it leaves
            // updateDatabase without storing 27, skips the EJB update and reaches the catch in
            // init.
            if(verNr<27) {
                // Bilder auf Dateisystem synchronisieren
                List<Image> imgs = em.createNamedQuery("Image.findAll", Image.class).getResultList();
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

            // Order matters: names are first copied from the linked subquestion, and only then is
            // the link cleared; the other order would leave nothing to join. Rows whose
            // subquestion name is empty keep their old subQuest value.
            if(verNr<28) {
                try {
                    utx.begin();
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

            // This step and the two after it each call doUpdate15 again, so a database below 15
            // runs it four times in one call; each run therefore has to cope with data an earlier
            // run has already converted.
            if(verNr<30) {
                try {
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

            // The JPQL constructor expression builds one QuestionTextHistory per question from the
            // text at list index 0 of moodleTexte; each one is persisted in the same transaction.
            if(verNr<33) {
                try {
                    utx.begin();
                    // neue Historie-Erstellungen

                    String sql = "select new daten.database.QuestionTextHistory(q.id, t.text) from Question q join q.moodleTexte t where INDEX(t) = 0 ";

                    em.createQuery(sql, QuestionTextHistory.class).getResultList().forEach(qt -> em.persist(qt));

                    i.setWert("33");
                    em.merge(i);
                    utx.commit();
                } catch (Exception e) {
                    try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException ex) { }
                    e.printStackTrace();
                }
            }

            // A bulk update sets gewichtung to 1.0 on every LehrerKlasse row; bulk JPQL updates
            // bypass the persistence context, so entities already loaded do not see the new value.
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

            // Every Activity without idLk has its path recomputed by definePath and is merged in
            // one transaction.
            if(verNr<36) {
                System.out.println("Tests anpassen an ID des LK-Objekts");

                try {
                    utx.begin();

                    // alle Tests mit leerem IdLk anpassen
                    String sql = "select a from Activity a where a.idLk is null";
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

            // One fixed activity is recomputed first if it exists, then every activity whose path
            // is the empty string.
            if(verNr<37) {
                System.out.println("Activity-Path setzen");
                try {
                    utx.begin();

                    em.createQuery("select a from Activity a where a.id = 94596113",Activity.class).getResultStream().findFirst().ifPresent(a1 -> { a1.definePath(); em.merge(a1); });

                    // alle Activities mit leerem Pfad anpassen
                    String sql = "select a from Activity a where a.path = ''";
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

            // For each MoodleCloze question the text with answers is escaped with
            // escapeJavaScript, which backslash-escapes quotes, backslashes and control
            // characters, before the subquestions are rebuilt from it. The stream is consumed
            // inside the transaction, so the changes on the managed questions are written at
            // commit.
            if(verNr<38) {
                // SubFragen bei MoodleCloze aus Text ableiten
                System.out.println("Cloze-Questions Fehlerbehebung");
                try {
                    utx.begin();

                    em.createQuery("select q from Question q where q.questionType = at.letto.dto.enums.QuestionType.MoodleCloze",Question.class).getResultStream()
                    .forEach(q -> {
                                String txt = q.getTextWithAnswers();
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

            // Runs without an outer transaction. A clone is decrypted only to test the key; the
            // stored question changes only when that test reports a decrypt error. Each such
            // question is decrypted with ENCRYPT, encrypted again and merged in its own
            // transaction, and a mismatch between the hash after the first semicolon of the
            // licence key and the hash of the decrypted text only prints a warning. A licence key
            // without a semicolon throws and that question is rolled back.
            if(verNr<40) {
                System.out.println("Anpassung Fragenverschlüsselung");
                em.createQuery("select q from Question q where q.licenceKey is not null and q.licenceKey <> '' ",Question.class).getResultStream()
                        .forEach(q -> {
                            String licInfo = "SRDP-Mathe=LICENCE_KEY_PLACEHOLDER";
                            String key     = "LICENCE_KEY_PLACEHOLDER";
                            Question q1 = q.clone();
                            q1.decryptQuestion(key);
                            if(q1.isDecryptError()) {
                                try {
                                    String txt      = q.getQuestionText().getText();
                                    txt = ENCRYPT.decrypt(txt, key.toCharArray());
                                    String maxima   = ENCRYPT.decrypt(q.getMaxima(), key.toCharArray());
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

            // Creates the HtmlQuestion activity type with its icon name through InitDB inside a
            // transaction, then stores 41.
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

	/**
	 * Wraps a status line in a div with class err; msg collects these lines during init and other
	 * actions and is shown through getMsg. The text is inserted as is, so it may carry HTML.
	 */
	private String err(String msg) {
		return "<div class='err'>"+msg+"</div>";
	}

	/**
	 * Same as err, with class ok.
	 */
	private String ok(String msg) {
		return "<div class='ok'>"+msg+"</div>";
	}
	
	/**
	 ****************************************************************
	 * 2.2.3 INIT Methoden für Start der Applikation und periodische Aufrufe<br>
	 ****************************************************************
	 */
	@PostConstruct
	public void init() {
	    // Empties the preparetest folder first; deleteDirectory does nothing when the folder does
	    // not exist, and other IO errors are only printed so that startup goes on.
	    try {
	        FileUtils.deleteDirectory(new File("/opt/letto/preparetest/"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shared repositories and services are rebuilt on every init, which also runs after a
        // school is deleted or saved.
        repos=new ReposGlobal(em, utx);
	    services=new ServicesGlobal(em, utx);

		// Runs before anything reads categories, so duplicate child order values are renumbered
		// first.
		correctCategoryOrder();

		setRevision();

		// New evaluation config cache with size argument 500; it is replaced on each init, so
		// entries cached by an earlier run are dropped.
		beurtConfigCache = new BeurtConfigCache<>(500);
		
		// Copy of the injected entity manager for static access through getEntityManager.
		entityManager = em;
		System.out.println("Start Init Application LETTO");
		ServerConfiguration.service = new ServerConfigurationLettoserver();
		try {
	        // Context path without the leading slash, for example /letto becomes letto. Outside a
	        // Faces request getCurrentInstance returns null, the exception is swallowed and the
	        // name stays empty, which later makes watchDog do nothing.
	        ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
	        applicationName = ec.getRequestContextPath().replaceAll("^/", "");
		} catch (Exception e1) {}
        msg = "";

        // SQL-Update-Skripte ausführen
		TimerCall.CallResult ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "updateSql");
		// updateSql runs by name through TimerCall under the interrupt timer; any status other
		// than OK adds an error line instead of stopping startup.
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler beim Ausführen der SQL-Update-Scripts (Timer-Abbruch)");
		else
			msg += ok("SQL-Update-Scripts OK");

		//******************************************** Sonderfall SharedData Setup ********************************************* //
		initSetup();
		// Lade Default Konfiguration für ganzen Server
		conf=GlobalConfig.load(em); 

		// Built from the server-wide entries only. Collectors.toMap throws on two entries with the
		// same name or on a null text, which is why initSetup, which deletes empty entries and
		// merges duplicates, must run first.
		globalParams=conf.get(-1).values().stream().collect(Collectors.toMap(GlobalConfig::getName, GlobalConfig::getText));

		//******************************************** Property-Werte in GlobalParams im und Conf einsetzen ********************************************* //
		try {
			// leTToProperties is built from the stored settings, and globalParams is replaced by
			// its property map so later code reads the combined values. On the first init a
			// failure here leaves leTToProperties null, and the unguarded lookups just below then
			// throw out of init.
			leTToProperties=new LeTToProperties(globalParams);
			globalParams=leTToProperties.getPropertyMap();

			// licenseGlobal changes only when the key exists and yields a non-null Boolean;
			// otherwise it keeps its previous value, false at first.
			if (leTToProperties.containsKey("licenseGlobal")) {
				Boolean b=leTToProperties.propertyBoolean("licenseGlobal");
				if (b!=null)
					licenseGlobal=b;
			}
			// Writes each property value back into the matching global entry in conf, so get
			// returns the property value; keys without a stored entry are not added.
			for (String key:leTToProperties.properties.keySet()) {
				if (conf.get(-1).containsKey(key))
					conf.get(-1).get(key).setText(leTToProperties.propertyString(key));
			}
		} catch (Exception e) {}
		//******************************************** Application-Serverstatus Felder isLocal + Lizenzserver ********************************************* //
		if (leTToProperties.propertyBoolean("local")!=null)
			ServerStatus.isLocal=leTToProperties.propertyBoolean("local");
		// The licence server endpoint is replaced only by a non-empty value; otherwise Endpoint
		// keeps its own value.
		if (leTToProperties.propertyString("licenseserver") != null && leTToProperties.propertyString("licenseserver").length()>0)
			Endpoint.requestURI=leTToProperties.propertyString("licenseserver");
		
		//******************************************** Lokalen WebServer initialiseren ********************************************* //
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		// Unlike the application-name lookup above, this call is not guarded, so init needs a
		// current Faces request and fails with a NullPointerException outside one.
		serverPath = ((HttpServletRequest) context.getRequest()).getServerName();
		// A non-empty forceJavascriptPath skips probing the local web server;
		// initJavascriptLibraries then uses it as jsPathLocal and marks every library local
		// without checking.
		forcedJsPath = leTToProperties.propertyString("forceJavascriptPath");
		if (forcedJsPath == null)
		    forcedJsPath = "";
		if (forcedJsPath.isEmpty()) {
            ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "initLocalWebserver", serverPath);
            if (ret.status != TimerCall.RESULT.OK)
                msg += err("Fehler beim Zugriff auf WebServer (Timer-Abbruch)");
            else
                msg += ok("Lokaler Apache-Web-Server OK");
        }
		
		//******************************************** Javascript-Libraries in Konstanten laden ********************************************* //
		ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "initJavascriptLibraries", serverPath, false);
		// initJavascriptLibraries gets false because the web server was already probed just above
		// when needed.
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler bei der Javascript-Initialisierung (Timer-Abbruch)");
		else
			msg += ok("Javascript-Initialisierung OK");
		
		//******************************************** Bildverwaltung initialisieren ********************************************* //
		String server = context.getRequestServerName();
		// Image setup uses the Maxima timer and the request server name; it has to finish before
		// updateDatabase, whose image step needs imageService.
		ret = TimerCall.exec(this, LettoTimer.getOnMaximaTimer(), "initImagesFromWeb", server);
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler bei der Initialisierung der Bildverwaltung (Timer-Abbruch)");
		else
			msg += ok("Initialisierung der Bildverwaltung OK");

		//************************************************* Prüfe Datenbankintegrität  ************************************************* //
		try {
			// The migration runs directly, not through a timer, so it may take as long as it
			// needs; its exceptions are printed and startup goes on.
			updateDatabase();
		} catch (Exception e1) {e1.printStackTrace();}
		
		//******************************************** Initialisiere die Schulen für Fallback **********************************************//
		ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "initSchulen");
		if (ret.status != TimerCall.RESULT.OK)
			msg+=err("Fehler bei der Schul-Initialisierung (Timer-Abbruch)");
		else
			msg += ok("Schul-Initialisierung OK");
		
		//******************************************** Activ Global schuldaten laden ********************************************* //
		ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "changeSchule");
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler bei EventHandler Schulwechsel (Timer-Abbruch)");
		else
			msg += ok("EventHandler Schulwechsel OK");
		
		//******************************************** Config-Service Initialisieren ********************************************* //
		configService = new ConfigService(getScriptPath());
		msg += ok("Config-Service OK");

		//******************************************** Start LTI Service ********************************************* //
		try {
			// The watchdog starts only when startLtiService left a service object behind, which
			// happens only after a successful ping.
			startLtiService();
			if (ltiService!=null)
			    startWatchdog();
		} catch (Exception e1) {
			msg+=err("Fehler : LTI-Service konnte nicht gestartet werden!");
		}

		//******************************************** Lade Online Tests ********************************************* //
		try {
			// Everything from here to the unit parser shares one try: an exception anywhere rolls
			// back the plugin transaction if it is open, adds one error line and skips the rest of
			// the block, so for example no plugin is loaded when the online-test query fails.
			onlineTests = em.createNamedQuery("BeurteilungsartGlobal.findOnlineTests",BeurteilungsartGlobal.class).getResultList();
			msg += ok("Online-Tests geladen");
			version=revNr;
			// Logger initialisieren
			Log.setDatabaseLogMode(em, utx);
			// ********************************************Import der Maximafunktionen und Start Maxima********************************************* //
			ret = TimerCall.exec(this, LettoTimer.getOnMaximaTimer(), "initMaxima");
			if (ret.status != TimerCall.RESULT.OK)
				msg += err("Fehler bei der Initialisierung von Maxima (Timer-Abbruch)");
			else
				msg += ok("Maxima OK");

			//************* Lade installierte Plugins durch classappend für die Methode addUrl des SystemLoader ***************** */
			utx.begin();
			List<LoadedPlugin> s = em.createNamedQuery("LoadedPlugin.findAll",LoadedPlugin.class).getResultList() ;
			msg += ok("Laden von Plugins:");
			for (LoadedPlugin pi:s) {
				File f = new File(pi.getFullPath());
				URL link = f.toURI().toURL();
				// Casting the class loader throws ClassCastException when it is not a
				// URLClassLoader; that happens outside the inner try and ends the whole block
				// through the outer catch.
				URLClassLoader sysloader = (URLClassLoader) this.getClass().getClassLoader();
				Class<?> sysclass = URLClassLoader.class;
				//************* Versuche den Classpath zu erweitern ***************** */
				try {
					// addURL is protected, so it is called by reflection after setAccessible. On
					// newer JDKs setAccessible can throw InaccessibleObjectException; the catch
					// takes any Throwable, prints it and goes on to register the plugin anyway.
					Method method = sysclass.getDeclaredMethod("addURL", parameters);
					method.setAccessible(true);
					method.invoke(sysloader, link );
				}catch (Throwable t) {t.printStackTrace();}
				// The result of registerPlugin chooses the stored status and the message; the
				// status is saved when the transaction commits below.
				if (QuestionPlugin.registerPlugin(pi.getName(), pi.getClasspath())) {
					pi.setStatus(LoadedPlugin.PluginStatus.geladen);
					msg += ok(pi.getName()+" wurde geladen");
				}
				else {
					msg += err(pi.getName()+" konnte nicht geladen werden");
					pi.setStatus(LoadedPlugin.PluginStatus.Fehler);
				}
			}
			utx.commit();

			//************* Lade Einheitenparser ***************** */
			msg += ok("Start Einheitenparser");
			// Prüfe Einheitenparser (auf einfachste Weise um den Parser zu laden 
			CalcDoubleEinheit x=new CalcDoubleEinheit(1d,Einheit.parseEinheit("Vs/Am")); 
			// Reached only when building a value with unit Vs/Am did not throw, which loads the
			// unit parser once during startup.
			msg += ok("Einheitenparser geladen");
			
		} catch (Exception e1) {
			try {
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e2) {}
			msg += err("Fehler beim Laden von Online-Tests, Plugins oder Einheitenparser: " + e1.getMessage());
			e1.printStackTrace();
		}
		
		// getMethods lists public methods, inherited ones included; the first whose name starts
		// with getSystemCpuLoad is kept. If none matches, sytemCPU keeps its old value, null on
		// the first start.
		osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
	    for (Method method : osBean.getClass().getMethods()) {  // ab JDK 9 ist getSystemCpuLoad nur geerbt
	        method.setAccessible(true);
	        if (method.getName().startsWith("getSystemCpuLoad") && Modifier.isPublic(method.getModifiers())) {
	        	sytemCPU = method;
	            break;
	        }
	    }
		msg += ok("CPU Monitoring gestartet");

		//******************************************** Starte Monitoringthread zur messen der Prozessorauslastung ********************************************* //
		Timer timer = new Timer();
		// Samples CPU load every 1000 ms starting at once; each tick runs saveCPU through
		// TimerCall with a 2000 ms limit. new Timer() creates a non-daemon thread, and every init
		// creates another one.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				TimerCall.CallResult ret = TimerCall.callMethode(new CallAdapter() {
					@Override
					public Object callMethode(Object ...objects) {return ConfigApplication.this.saveCPU();}
				}, 2000);
				if (ret.status == TimerCall.RESULT.OK && ret.getResult() == null);
			}
		}, 0, 1000);
		
		msg += ok("CPU Load-Monitoring-Thread gestartet");

		// Lade Restkeys
		try {
	          // restKey is read from the properties and passed through ENCRYPT.dec; a missing
	          // value or a decode error leaves an empty key and adds an error line.
	          restKey = leTToProperties.propertyString("restKey");
	          restKey = ENCRYPT.dec(restKey);
	          msg += ok("REST-Keys geladen");
		} catch (Exception e1) {
			restKey = "";
			msg += err("REST-Keys geladen");
		}

		//***************************** Überprüfe die Lizenzserververbindug  oder starte Dummy-Lizenz ************************** //
		/**
		 * Lade globalen Lizenzupdate-Status wenn Lizenzserver erreichbar ist. Bei Dummy nicht auf 
		 * aktuelle Lizenz prüfen
		 */
		try {
			// automaticLicence starts as true; if no lizenzAutomatic entry exists it is stored as
			// 1, server-wide only, otherwise the stored text decides, and only exactly 1 means
			// true.
			automaticLicence=true;
			GlobalConfig autLiz  = get("lizenzAutomatic", null);
			if (autLiz==null)
				set("lizenzAutomatic", automaticLicence, false, false, "Automatisches Lizenzupdate für ganzen Server", false, null, true);
			else
				automaticLicence = autLiz.getText().equals("1")?true:false;
			// Prüfe Lizenzserver
			BaseLizenzCheck baseLizenzCheck = new BaseLizenzCheck(restKey.trim());
			try {
				if (baseLizenzCheck.updateServerInfo(countSchueler(), countLehrer())) {
					msg += ok("Lizenzserver erreichbar!");
					System.out.println("Lizenzserver ok!");
				}
				else {
					msg += err ("Fehler beim Lizenzserver!");
					System.out.println("Fehler beim Lizenzserver!");
				}
			} catch (Exception e1) {msg += err("Lizenzserver ist nicht erreichbar!");System.out.println("Lizenzserver nicht erreichbar!");}
			// First run after 120000 ms, two minutes, then every 1*24*60*60000 = 86400000 ms, one
			// day. Each run reads lizenzAutomatic again, so setAutomaticLicence takes effect on
			// the next run; with the entry missing the refresh is skipped.
			if (timerLizenz==null) {
				timerLizenz=new Timer();
				timerLizenz.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						// Built anew on each run, so it uses whatever restKey holds at that
						// moment.
						BaseLizenzCheck baseLizenzCheck = new BaseLizenzCheck(restKey.trim());
						GlobalConfig	autLiz	=	get("lizenzAutomatic",	null);
						automaticLicence = autLiz==null?false:autLiz.getText().equals("1")?true:false;
						// Aktualisiere alle Schullizenzen nur bei automaticLicence true
						if	(automaticLicence) {
							// Returns an empty string on success, otherwise a message that is
							// printed.
							String m = aktualisiereSchullizenzen(baseLizenzCheck);
							if	(m !=	null	&&	m.length()>0)
								System.out.println(m);
							else
								System.out.println("Schullizenzen wurden aktualisiert.");
						}
					}
				}, 120000, 1*24*60*60000);
			}
		} catch (Exception e1) {msg += err("Lizenzserver ist nicht erreichbar!");}
		
		
		// Initialisiere alle Schultypen
		initSchulTypen();
		
		// LETTO_BASE from the JVM system properties overrides the base path; a missing or empty
		// value keeps letto/.
		String base=System.getProperty("LETTO_BASE");
		if (!isEmpty(base))
			lettoBase=base;


		// Counted after all other setup; get uses it so that on a server with exactly one school
		// the lizenz property replaces the stored licence.
		schulanzahl=em.createQuery("select s from Schule s",Schule.class).getResultList().size();

		msg+=ok("Konfiguration ABGESCHLOSSEN");
	}

	/**
	 * Speichert den URL JsPath des lokalen Webservers, von dem das Javascript geladen wird
	 * @param serverPath	String	path für localhost
	 * @return leerer String
	 */
	public String initLocalWebserver(String serverPath) {
		// Sets both local JavaScript prefixes from the probed protocol string, a server name and
		// the configured web path; the temp prefix uses the serverPath field, the other one the
		// argument. When no protocol is found both keep their old values. The result is always an
		// empty string.
		Protokoll protokoll = localWebServerProtokoll();
		if (protokoll != null) {
			String javascriptWebPath = leTToProperties.propertyString("javascriptWebPath");
			jsPathLocalTemp =	protokoll.getProtokoll()+this.serverPath+javascriptWebPath;
			jsPathLocal =	protokoll.getProtokoll()+serverPath+javascriptWebPath;
		}
		return "";
	}

	/**
	 ****************************************************************
	 * automatisches Einspielen der Lizdenz ändern<br>
	 * und in Config speichern als 0 oder 1<br>
	 ****************************************************************
	 */
	public void setAutomaticLicence() {
		set("lizenzAutomatic", automaticLicence, false, false, "Automatisches Lizenzupdate für ganzen Server", false, null, true);	
	}
	
	/**
	 ****************************************************************
	 * zählt je Schule alle Lehrer mit Klassen im aktuellen Schuljahr<br>
	 * @return Schul-ID -> Anzahl der Lehrer
	 ****************************************************************
	 */
	public Map<Integer, Long> countLehrer() {
		// Counts distinct teachers per school who teach at least one class in the current school
		// year, as Pair(school id, count). Schools without such teachers are missing from the map,
		// and on a duplicate key the first value is kept.
		return em.createQuery("select new at.letto.dto.Pair(s.id, count(distinct u.id)) "
				+ "from User u join u.schule s join u.lehrerKlasses lk  join lk.klasse k join k.schuljahr sj where sj = :sj group by s.id", Pair.class)
				.setParameter("sj", Schuljahr.current(em))
				.getResultStream()
				.collect(Collectors.toMap(i -> (Integer) i.a, i -> (Long) i.b, (i1, i2) -> i1));
	}
	
	/**
	 ****************************************************************
	 * zählt je Schule alle aktivierten Student (useSchoolLicence=1)<br>
	 * @return Schul-ID -> Anzahl der Schüler
	 ****************************************************************
	 */
	public Map<Integer,Long> countSchueler() {
		// Counts distinct users per school with useSchoolLicence true; schools without such a user
		// are missing from the map.
		return em.createQuery("select new at.letto.dto.Pair(s.id, count(distinct u.id)) from User u join u.schule s "
				+ "where u.useSchoolLicence = true group by s.id", Pair.class)
				.getResultStream()
				.collect(Collectors.toMap(i -> (Integer) i.a, i -> (Long) i.b, (i1, i2) -> i1));
	}
	
	/**
	 * Runs the full grouped query and picks one school. A missing school gives null, whose
	 * unboxing throws and is turned into 0, so a school without licensed pupils yields 0 instead
	 * of an exception.
	 */
	public int countSchueler(int idSchule) {
		long anz=0;
		try {
			anz=countSchueler().get(idSchule);
			return (int)anz;
		} catch (Exception e) {
			return 0;
		}
	}
	/**
	 * Same as countSchueler for one school, using teachers of the current school year; missing
	 * schools give 0.
	 */
	public int countLehrer(int idSchule) {
		long anz=0;
		try {
			anz=countLehrer().get(idSchule);
			return (int)anz;
		} catch (Exception e) {
			return 0;
		}
	}
	

	/*********************************************************************
	 * Schullizenzen vom Lizenzserver holen und neu speichern
	 * @param baseLizenzCheck Zugriff auf den Lizenzserver für Aktualitätsprüfung
	 * und Lizenzdaten holen
	 * @return Fehlermeldung oder leerer String
	 **********************************************************************/
	public String aktualisiereSchullizenzen(BaseLizenzCheck baseLizenzCheck) {
		// Fetches all school licences, reports the current counts, then for each licence whose
		// text differs from the stored one resets student licences when the licence id changed and
		// the new end is later, and stores the new text under lizenz for that school. Returns an
		// empty string on success, a message when the list is null, and the unreachable message
		// when the check object is null or anything throws, including a licence for a school id
		// not found locally.
		String msg="";
		if (baseLizenzCheck != null) {
			try {
				// Prüfe Lizenzen und übertrage Lizenserrmittlungsdaten
				List<SchuleLizenzDTO> schulelizenzen = baseLizenzCheck.getSchullizenzen();
				baseLizenzCheck.updateServerInfo(countSchueler(), countLehrer());
				boolean licenseUpdate = false;

				if (schulelizenzen!=null) {
					for (SchuleLizenzDTO schullizenz : schulelizenzen) {
						/* aktualisiere im übergebenen Block vorher die Schülerzahl und Lehrerzahl mit "updateServerInfo"*/
						Schule schule = em.createQuery("select s from Schule s where s.id = :id", Schule.class).
								setParameter("id", schullizenz.getIdschuleletto()).
								getSingleResult();
						/* falls bereits keine Lizenz vorhanden, dann lade sie vom Lizenzserver herunter um abzugleichen
						 * um flexibel agieren zu können. Ändert sich die Lizenzkey dann überschreibe*/
						String oldLicense = "";
						try {
							// LIKE without a wildcard matches the exact name; getSingleResult
							// throws when there is no row or more than one, and then the old
							// licence stays empty, so any new licence counts as changed.
							oldLicense = em.createQuery("select x.text from GlobalConfig x " + "where x.name like 'lizenz' and x.schule =:schule", String.class).setParameter("schule", schule).getSingleResult();
						} catch (Exception e){;}
						String newLicense = schullizenz.getLizenz();
						if (!oldLicense.equals(newLicense)) {
							/* überschreibe neute Lizenz und prüfe, ob Update der Lizenzen notwendig ist (Planerweiterung der Schule) */
							System.out.println("Schullizenz für Schule mit Schule-ID: " + schullizenz.getIdschuleletto()+" aktualisiert mit key:"+newLicense);
							LicenseKey newLic = new LicenseKey(newLicense);
							LicenseKey oldLic = new LicenseKey(oldLicense);
							// Example: old id 5 and new id 6 with a later end trigger the reset;
							// the same id with a later end, or a new id with an equal or earlier
							// end, does not, because before is strict.
							if (oldLic.getIdLicense() != newLic.getIdLicense()) {
								/* nur bei einer neuen Lizenz mit späterem Ende ein resetStudentLicenses auslösen */
								if (oldLic.getLicenceEnd().before(newLic.getLicenceEnd())) {	
									System.out.println("Lizenzupdate hat ein Rücksetzen des Studenten-Lizenzen erfordert!");
									resetStudentLicenses(schule.getId(), em, utx);
								}
							}
							// Speichern der neuen Lizenz
							String key = "lizenz"; // name
							GlobalConfig toSave = get(key, schule);
							if (toSave != null) {
								/* bereits eine gespeicherte Lizenz vorhanden -> überschreiben */
								if (newLicense!=null) {
									toSave.setText(newLicense);
								}
							}else {
								/* noch keine gespeichertete Lizenz für die Schule vorhanden */
								toSave = new GlobalConfig();
								toSave.setText(newLicense);
								toSave.setName(key);
							}
							toSave.setHelp("Lizenz-Code");
							toSave.setSchule(schule);
							// save merges and updates conf, so get sees the new licence at once.
							save(toSave);
							licenseUpdate = true;
						}
					}
				} else
					msg+="Schullizenzen können nicht vom Lizenzserver geladen werden!";
				return msg;
			} catch (Exception e) {}
		}
		System.out.println("Lizenzserver nicht erreichbar!");
		return "Lizenzserver nicht erreichbar!";
	}
	


	/**
	 * Sets USESCHOOLLICENCE to 0 for every user of the school in one native update; idSchule is an
	 * int, so only digits reach the SQL text. It is static and uses the caller's manager and
	 * transaction, so it must not run inside an open transaction.
	 */
	public static void resetStudentLicenses(int idSchule, EntityManager em, UserTransaction utx) {
		try {
			utx.begin();
			em.createNativeQuery(
					"update user set USESCHOOLLICENCE = 0 where idSchule = " + idSchule)
				.executeUpdate();
			utx.commit();
		} catch (Exception e) {
			try {
				utx.rollback();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
	}
    
    /**
     * The URL is tested before anything is stored, so an unreachable URL leaves the old watchdog
     * settings untouched; on success the settings are saved as JSON under lti_watchdog_info and
     * the watchdog is started from them.
     */
    public void startWatchdog(int timeSeconds, String checkUrl) {
    	if (ltiService == null) {
    		Msg.err("LTI-Service nicht gestartet!", "Watchdog konnte nicht gesetzt werden!");
    		return ;
    	}
	    if (!ltiService.testLettoWatchdog(checkUrl)) {
		    Msg.err("Watchdog bekam vom angeforderten Testlink keine Antwort!", 
		    		"Watchdog-Parameter wurden nicht gespeichert und Watchdog konnte nicht gestartet werden.");
	    	return;
	    }
    	setWatchdogInfo(JSON.objToJson(new WatchdogConfig(timeSeconds, checkUrl)));
    	startWatchdog();
    }
    
	/**
	 * Reads the stored JSON through getWatchdogInfo; when it is missing or unreadable no watchdog
	 * is activated and watchdogStarted keeps its previous value.
	 */
	public void startWatchdog() {
		if (ltiService == null) {
			Msg.err("LTI-Service nicht gestartet!", "Watchdog konnte nicht gesetzt werden!");
			return ;
		}
	    this.watchdogConfig = null;
	    try {
	    	this.watchdogConfig = JSON.jsonToObj(getWatchdogInfo(),WatchdogConfig.class);
	    } catch (Exception e) {}
	    if (this.watchdogConfig != null) {
	    	// Time and URL go to the config service before the reachability test, so they are set
	    	// even when the test fails.
	    	getConfigService().setWatchdogTime(watchdogConfig.getTimeSeconds());
	    	getConfigService().setWatchdogURL(watchdogConfig.getCheckurl());
		    if (!ltiService.testLettoWatchdog(watchdogConfig.getCheckurl())) {
		    	Msg.err("Watchdog URL ist nicht erreichbar!!", "Watchdog konnte nicht gesetzt werden!");
		    	return ;
		    }
		    this.watchdogStarted = ltiService.activateLettoWatchdog(watchdogConfig.getTimeSeconds(), watchdogConfig.getCheckurl());
	    }
	    if (watchdogStarted) {
	    	msg += ok("Watchdog gestartet");
	    }
	}
	
	/**
	 * Only acts when the watchdog was started and the LTI service still exists; otherwise nothing
	 * changes.
	 */
	public void stopWatchdog() {
		if (watchdogStarted && ltiService != null ) {
			ltiService.deactivateLettoWatchdog();
			watchdogStarted = false;
		}
	}
    
	/**
	 * Probes the local web server only when asked and no forced path is set; a forced path always
	 * replaces jsPathLocal. It then adds MathJax and prettify entries when missing, marks each
	 * library and plugin stylesheet local when its file answers under jsPathLocalTemp, downloads
	 * the prettify files when they are not reachable, and appends a hint to Download.state when
	 * any name was recorded there.
	 */
	public void initJavascriptLibraries(String serverpath, Boolean initWebserver) {
		if (initWebserver && forcedJsPath.isEmpty()) {
			initLocalWebserver(serverpath);
		}
		if (!forcedJsPath.isEmpty()) {
			// alle lokalen Loads werden mit jsPathLocal begonnen    
			jsPathLocal = forcedJsPath;
		}

		List<JavascriptLibrary> libs = getJavascriptLibs();
		
		String mathjaxPath = leTToProperties.propertyString("mathjaxPath");
		if (isEmpty(mathjaxPath)) {
			if (!libs.stream().anyMatch(l -> l.getName().equals("mathjax/MathJax.js?config=TeX-MML-AM_CHTML")))
				libs.add(new JavascriptLibrary("https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.5/",
											   "mathjax/MathJax.js?config=TeX-MML-AM_CHTML",
											   "MathJax.js?config=TeX-MML-AM_CHTML"));
		} else {
			libs.add(new JavascriptLibrary("https://"+mathjaxPath,"MathJax.js?config=TeX-MML-AM_CHTML"));
		}
		
		if (!libs.stream().anyMatch(l -> l.getName().equals("google-code-prettify/run_prettify.js")))
			libs.add(new JavascriptLibrary("https://downloads.example/download/archiv/v1.0/public/javascript/","google-code-prettify/run_prettify.js"));

		getJavascriptLibs().forEach(lib -> {
			try {
				// A library counts as local when a forced path is set or its URL under
				// jsPathLocalTemp answers over HTTPS; an exception leaves its flag unchanged.
				if (!forcedJsPath.isEmpty() || Download.checkUrl(jsPathLocalTemp+lib.getName(),Protokoll.HTTPS) != null) {
					// überprüfung erforderlich, ob vom lokalen Server geladen werden kann
					lib.setLocal(true);
				}
			} catch (Exception e) {}

		});
		// Stylesheets whose URL does not answer are appended by name to Download.state, which
		// feeds the hint text below.
		getPluginCss().forEach(lib -> {
			try {
				if (Download.checkUrl(jsPathLocalTemp+lib.getName(),Protokoll.HTTPS) != null) {
					// überprüfung erforderlich, ob vom lokalen Server geladen werden kann
					lib.setLocal(true);
				} else {
					Download.state += lib.getName();
				}
			} catch (Exception e) {}
		});
		
		// Überprüfung der erforderlichen Codeprettify-Bibliotheken
		if (Download.checkUrl(jsPathLocalTemp+"google-code-prettify/run_prettify.js",Protokoll.HTTPS) == null) {
			// downloadCodePrettifyLibs needs a Faces request and, after a successful download,
			// calls this method again to mark the new files.
			downloadCodePrettifyLibs();
		}
		
		try {
			if (!Download.state.isEmpty()) {
				Download.state += " nicht lokal verfügbar.<br/>Sie können hier die Biblitheken lokal installieren!";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Liefert den Web-Pfad des lokalen javascript-Webservers für den übergebenen Server-Namen
	 *
	 * @param server Servername für den Web-Pfad - meist localhost oder tatsächlicher Servername
	 * @return Web-Pfad mit abschließendem "/"
	 */
	private String loadWebPath(String server) {
		String jsPath = leTToProperties.propertyString("javascriptWebPath");
		String webpath="https://" + server + jsPath;
		webpath+=webpath.endsWith("/") ? "":"/";
		return webpath;
	}

	/**
	 * Liefert das Protokoll unter dem der lokale Webserver für javascript-Dateien erreichbar ist
	 * @return Protokoll oder null bei Fehler
	 */
	private Protokoll localWebServerProtokoll() {
		// The lookup is outside the try, so a missing javascriptFilesystemPath entry throws here.
		// A missing folder is created, but this call still returns null, so the probe only happens
		// on a later call. The test file is tried first under serverPath, then under localhost.
		String filepath = get("javascriptFilesystemPath", null).getText();
		filepath += filepath.endsWith("/") ? "" : "/";

		File f = new File(filepath);
		if (!f.isDirectory()) {
			if (!f.mkdirs()) {
				Download.state = "Der Pfad '"+filepath+"' ist nicht verfügbar! <br/>Bitte kontrollieren Sie die entsprechenden Einstellungen und das Filesystem.";
			}
			return null;
		}
		try {
			// Appending an empty string turns a null serverPath into the text null, so that probe
			// fails and localhost is tried next.
			String webpath = loadWebPath(serverPath+"");
			Protokoll prot = Download.checkUrl(webpath+"test.txt",Protokoll.HTTPS);
			if (prot != null) return prot;

			webpath = loadWebPath("localhost");
			return Download.checkUrl(webpath+"test.txt",Protokoll.HTTPS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Vorbereitungen zum Download, liefert null bei einem nicht lösbaren Fehler - ansonsten den Pfad
	 * zur Ablage der Downloads
	 * @return Pfad für die Ablage der Downloads oder null bei Fehler
	 */
	private String prepareDownload() {
		// Needs a Faces request for the server name. It writes an empty test.txt into the
		// JavaScript folder and checks that the file can be fetched through the web path; only
		// then is the folder returned. Each failure leaves an explanation in Download.state and
		// returns null.
		String filepath = get("javascriptFilesystemPath", null).getText();
		filepath += filepath.endsWith("/") ? "" : "/";

		String jsPath = leTToProperties.propertyString("javascriptWebPath");
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		String webpath="https://" + request.getServerName() + jsPath;
		webpath+=webpath.endsWith("/") ? "":"/";


		File f = new File(filepath);
		if (!f.isDirectory()) {
			if (!f.mkdirs()) {
				Download.state = "Der Pfad '"+filepath+"' ist nicht verfügbar! <br/>Bitte kontrollieren Sie die entsprechenden Einstellungen und das Filesystem.";
			}
			return null;
		}
		try {
			// FileWriter creates the file or truncates an existing one, so test.txt is always
			// empty.
			FileWriter out = new FileWriter(filepath+"test.txt");
			out.close();

			if (Download.checkUrl(webpath+"test.txt",Protokoll.HTTPS) != null) {
				return filepath;
			}
			Download.state = "Testdaten wurden erfolgreich auf '"+filepath+"test.txt"+"' geschrieben "+
				             "<br/>Die Testdatei konnten aber nicht nicht korrekt gelesen werden von: <b>"+
					         webpath+"test.txt </b>";
		} catch (Exception e) {
			e.printStackTrace();
			Download.state = "Der Pfad '"+webpath+"' ist nicht korrekt verfügbar! <br/>" +
				             "Die Testdatei konnte nicht korrekt geschrieben werden: "+filepath+"test.txt";
		}
		return null;
	}

	/**
	 * Starten des Downloads der Javascript-Dateien
	 */
	public void downloadJsLibs() {
		// Vorbereitungen
		String filepath = prepareDownload();
		if (filepath == null) return;

		// Download der Bibliotheken
		if (!Download.downloadJsLibs(filepath)) return;

		// Überprüfung der erforderlichen Bibliotheken
		serverPath = ((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest()).getServerName();
		initJavascriptLibraries(serverPath,false);

	}

	/**
	 * Starten des Downloads der Codeprettify-Bibliotheken
	 */
	public void downloadCodePrettifyLibs() {
		// Vorbereitungen
		String filepath = prepareDownload();
		if (filepath == null) return;

		// Download der Bibliotheken
		if (!Download.downloadJsLibCodePrettify(filepath)) return;

		// Überprüfung der erforderlichen Bibliotheken
		serverPath = ((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest()).getServerName();
		initJavascriptLibraries(serverPath,false);

	}

	/**
	 * Download.state is static, so every user of the status page sees and overwrites the same
	 * text.
	 */
	public String getStatus() {
		return Download.state;
	}
	public void setStatus(String msg) {
		Download.state = msg;
	}

	/**
	 * Reads the global javascriptFilesystemPath entry; a missing entry makes this throw a
	 * NullPointerException.
	 */
	public String getJavascriptFilePath() {
		return get("javascriptFilesystemPath", null).getText();
	}

	/**
	 * Empty body: values a form submits for this property are discarded.
	 */
	public void setJavascriptFilePath(String path) {}

	public String getJavascriptWebPath() {
		return leTToProperties.propertyString("javascriptWebPath");
	}

	/**
	 * Empty body as well; the web path comes only from the properties.
	 */
	public void setJavascriptWebPath(String path) {}
	/**
	 * Clears msg, which drops earlier startup lines, then rebuilds the image services for the
	 * server name of the current request under the Maxima timer.
	 */
	public void initImageService() {
		msg = "";
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		String server = context.getRequestServerName();
		TimerCall.CallResult ret = TimerCall.exec(this, LettoTimer.getOnMaximaTimer(), "initImagesFromWeb", new Object[]{server});
		if(ret.status!= TimerCall.RESULT.OK){
			msg += err("Fehler bei der Initialisierung der Bildverwaltung (Timer-Abbruch)");
		} else {
			msg += ok("Initialisierung der Bildverwaltung OK");
		}
	}

	/**
	 * Derives filesystem and web paths for main, plugin and photo images, where each plugin or
	 * photo path defaults to the main one plus /plugins or /photos and the school. Example:
	 * pathImages /opt/letto/images/ and school abc give the photo path
	 * /opt/letto/images//photos/abc. It then builds the three services and the temp paths and
	 * stores the result text in Messages.msgImages.
	 */
	public String initImagesFromWeb(String server) {
		String imgPath = leTToProperties.propertyString("pathImages");
		String webPath = leTToProperties.propertyString("webPathImages");

        String school = LettoConfiguration.getSchool();
	    if (school.length() > 0) school = "/"+school;

		String imgPathPlugins = leTToProperties.propertyString("pathImagesPlugins");
	    if (imgPathPlugins == null) imgPathPlugins = imgPath+"/plugins";
	    String imgPathPhotos = leTToProperties.propertyString("pathImagesPhotos");
	    if (imgPathPhotos == null) imgPathPhotos = imgPath+"/photos"+school;

	    String webPathPlugins = leTToProperties.propertyString("webPathImagesPlugins");
	    if (webPathPlugins == null) webPathPlugins = webPath+"/plugins";
	    String webPathPhotos = leTToProperties.propertyString("webPathImagesPhotos");
	    if (webPathPhotos == null) webPathPhotos = webPath+"/photos"+school;

		msg += ok(String.format("Request-Server-Name: %s",server));
		if (System.getenv("servername") != null && System.getenv("servername").length() > 0) {
			String envServername = System.getenv("servername").trim();
			System.out.println("(ConfigApplication) - Request Servername : "+server);
			System.out.println("(ConfigApplication) - Servername set in setenv.sh : "+envServername);
			if (server.trim().matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
				server = System.getenv("servername").trim();
				System.out.println("(ConfigApplication) - setting to : "+server);
			}
		}
		System.out.println("(ConfigApplication) - Servername für Image-Service: "+server);
		// The web address has no scheme: server myhost and web path /images/ give myhost/images/.
		String imgWeb = server + webPath;

		msg += ok(String.format("Pfad am Filesystem: %s, Web-Path: %s",imgPath,imgWeb));
		try {
			 // Each service is built in its own try, so a failure in one still lets the other two
			 // be built.
			 imageService =  new BaseImageService(imgPath,imgWeb,true);
			 msg += ok("Image-Service: OK");
		} catch (Exception e) {
			msg += err("Image-Service: Fehler: "+e.getMessage());
		}
		try {
			pluginImageService =  new BaseImageService(imgPathPlugins,server+webPathPlugins,true);
			msg += ok("Plugin-Image-Service: OK");
		} catch (Exception e) {
			msg += err("Image-Service für Plugins: Fehler: "+e.getMessage());
		}
		try {
			fotoImageService =  new BaseImageService(imgPathPhotos,server+webPathPhotos,false);
			msg += ok("Schülerfotos-Image-Service: OK");
		} catch (Exception e) {
			msg += err("Image-Service für Schülerfotos: Fehler: "+e.getMessage());
		}


		// tempWebPath setzen für Grafikfunktionen 
		tempWebPath = server + webPath+"/plugins/temp";
		tempFilePath = imgPath+"/plugins/temp"; // Plugin-Temp-Pfad am Filesystem

		// msg is the bean-wide text, so lines added earlier, for example by init, are part of what
		// goes into the red block.
		Messages.msgImages = msg.isEmpty() ? "<div style='color:green'>Image-Test-File konnte vom Web-Server geladen werden.</div>"+
				"<div style='color:green'>Bildverwaltung OK</div>"
				: "<div style='color:red'> " + msg + "</div>";

		return Messages.msgImages;
	}

	public String getMsgImages() {
		return Messages.msgImages;
	}

	public void setMsgImages(String msg) {
		Messages.msgImages = msg;
	}

	/**
	 * Returns the configured script folder; only an exception, such as leTToProperties still being
	 * null, gives /opt/letto, while a missing key returns whatever propertyString gives for it.
	 */
	public String getScriptPath() {
		try {
			return leTToProperties.propertyString("script_path");
		} catch (Exception e) {
			return "/opt/letto";
		}
	}

	/**
	 * Deletes the file named by WatchdogFile plus a dot and the lower-cased application name, for
	 * example /opt/letto/lettowatchdog.letto. Nothing happens when the property or the application
	 * name is empty, and any error is ignored. saveCPU calls this on every 60th sample.
	 */
	public void watchDog() {
		try {
			String filename = leTToProperties.propertyString("WatchdogFile");
			String app = applicationName.trim().toLowerCase();
			if (filename != null && filename.length() > 0 && app.length() > 0) {
				filename += "."+app;
				File f = new File(filename);
				if (f.exists()) f.delete();
			}
		} catch (Exception e) {}
	}

	/**
	 * Called once per second. Each load value goes into a window that keeps at most the last 60
	 * samples. On every 60th call the window average is persisted as a Cpu row with the
	 * application name, and watchDog runs. Example: 30 samples of 0.2 and 30 of 0.4 store 0.3.
	 * Returns the load, or null when reading it fails, when the write fails, or on any other
	 * error.
	 */
	public Double saveCPU() {
		Double load=null;
		try {
			load = (Double) sytemCPU.invoke(osBean);
		} catch (Exception e1) {
			return null;
		}
		try {
			cpuTimeCurrent.add(load);
			while (cpuTimeCurrent.size() > 60) {
				cpuTimeCurrent.remove(0);
			}
			// The pre-increment makes calls 1 to 59 return early; the 60th goes on and resets the
			// counter.
			if (++count < 60) {
				return load;
			}
			watchDog();
			count = 0;
			double mean = 0.0;
			for(double x : cpuTimeCurrent) {
				mean+=x;
			}
			Cpu cpu = new Cpu(new Date(),Double.valueOf(mean/cpuTimeCurrent.size()),applicationName);
			try {
				utx.begin();
				em.persist(cpu);
				utx.commit();
				return load;
			} catch (Exception e) {
				try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) {}
				System.out.println("CPU kann nicht geschrieben werden!");
				countCpuErr++;
				// Three failed writes, counted since the last restart attempt, trigger
				// restartDatabase; its error is only printed and the count starts again.
				if (countCpuErr>2) {
					System.out.println("Schreibzugriff auf SQL-Server wegen hängender Transaktion nicht möglich!");
					try {
						restartDatabase();
					} catch (Exception ex) {
						System.out.println("Datenbank neu starten nicht erfolgreich!!");
					}
					countCpuErr=0;
				}
			}
			return null;
		} catch (Exception e1) {
		}
		return null;

	}

	/**
	 * Walks the folder tree recursively. In each file name every _digits_ group is tried as a
	 * TestDetail id; an id is accepted only if the file name contains the name of that detail's
	 * user, and the first accepted id gets the file's absolute path added. Unknown ids are
	 * skipped. Example: report_12_user1_40_.pdf tries 12, then 40; in _1_2_ only 1 is found,
	 * because the first match uses up the shared underscore.
	 */
	public void updateFilesToTestDetail(File[] files) {
		if (files == null) return;
		for(File file : files) {
			if (!file.isDirectory()) {
				String filename = file.getName();
				Pattern r = Pattern.compile("\\_(\\d+)\\_");
				Matcher m = r.matcher(filename);
				boolean found = false;
			    while (m.find()) {
			    	try {
				    	int idTestDetail = Integer.parseInt(m.group(1));
				    	TestDetail td = em.createNamedQuery("TestDetail.find", TestDetail.class).setParameter("id", idTestDetail).getSingleResult();
				    	String user = td.getTestVersuch().getUser().getName();
				    	if (!filename.contains(user)) continue;
				    	System.out.println(idTestDetail+" - "+filename);
				    	found = true;
				    	try {
					    	td.getFiles().add(file.getAbsolutePath());
					    	utx.begin();
					    	td = em.merge(td);
					    	utx.commit();
					    } catch (Exception e) {
					    	try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
					    	e.printStackTrace();
					    }
				    	break;
			    	} catch (Exception e) {continue;}
			    }
			    if (!found) System.out.println("NOT FOUND: "+file.getAbsolutePath());
			} else {
				updateFilesToTestDetail(file.listFiles());
			}
		}
	}

	/**
	 * Liefert den ersten Online-Test mit 0 erlaubten Versuchen
	 *
	 * @return Bewertungsart dafür oder null, wenn keiner vorhanden ist
	 */
	public BeurteilungsartGlobal getNonTest() {
		// Unlike getUebungsMode this also requires the entry to be online and has no fallback,
		// returning null when nothing matches.
		for (BeurteilungsartGlobal bew : onlineTests) if (bew.getErlaubteVersuche() == 0 && bew.isOnline()) return bew;
		return null;
	}

	public void initSchulTypen() {
		setSchultypen(em.createNamedQuery("SchulTyp.findAll",SchulTyp.class).getResultList());
	}


	/**
	 * The selection is kept by position, not by id: the old index is restored if the new list is
	 * long enough, otherwise the first school, or a new unsaved Schule when there is none. After a
	 * deletion the school now at that index becomes selected.
	 */
	public void initSchulen() {
		int pos = -1;
		try {
			pos = schulen.indexOf(selSchule);
		}catch (Exception ex) {}
		schulen = em.createNamedQuery("Schule.findAll",Schule.class).getResultList();
		selSchule = (schulen.size()>0) ? schulen.get(0) : new Schule();	
		if (pos >= 0 && schulen.size() > pos) selSchule = schulen.get(pos);
	}
	/**
	 * Loads the first admin of the selected school, or a new User when there is none, and the
	 * school's image entry, or an empty string; the temporary-password flag is reset.
	 */
	public void changeSchule() {
		List<User> admins = em.createQuery("select u from User u where u.isAdmin = true and u.schule =:schule",User.class).setParameter("schule", selSchule).getResultList();
		if (admins.size() == 0) adminSelSchule = new User();
		else adminSelSchule = admins.get(0);
		tempPasswort = false;
		schulImage = em.createQuery("SELECT c.text FROM GlobalConfig c where c.schule = :schule and c.name = :name",String.class)
				.setParameter("name", "image")		
				.setParameter("schule",selSchule)
				.getResultList().stream().findFirst().orElse("");
	}

	/**
	 * A password is hashed only when it differs from the stored one, so an unchanged hash coming
	 * back from the form is not hashed twice; the hash is then stored as both password and
	 * temporary password. The user is made admin of the selected school.
	 */
	public void saveAdmin() {
		try 
		{
			utx.begin();
			String pwd = adminSelSchule.getPasswort();
			User gespeichert = em.find(User.class, adminSelSchule.getId());
			if (gespeichert == null || !pwd.equals(gespeichert.getPasswort())) {  // nur ein neu eingegebenes Passwort verschlüsseln
				adminSelSchule.setPasswort(ENCRYPT.md5falsch(pwd));
				adminSelSchule.setTempPasswort(ENCRYPT.md5falsch(pwd));
			}
			adminSelSchule.setSchule(selSchule);
			adminSelSchule.setIsAdmin(true);
			adminSelSchule = em.merge(adminSelSchule);
			utx.commit();
			Msg.info("Administratordaten wurden gespeichert", "");
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
	        Msg.err(ex.getMessage(),Arrays.toString(ex.getStackTrace()));
			ex.printStackTrace();
		}		
	}

	/**
	 * Starts an empty school and admin for the dialog; nothing is saved until saveSchule.
	 */
	public void newSchule()
	{
		selSchule = new Schule();
		adminSelSchule = new User();
		schulImage = "";
		tempPasswort = false;
	}

	/**
	 * Reloads the school by id, removes it in one transaction and then reruns init, which rebuilds
	 * all shared state including the school list.
	 */
	public void deleteSchule(Schule s)
	{
		s = Schule.find(s.getId(), em);

        try 
        {
            utx.begin();
            s = em.merge(s);
            em.remove(s);
            utx.commit(); 
            init();
        }
        catch (Exception ex)
        {
            try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
            Msg.err(ex.getMessage(),Arrays.toString(ex.getStackTrace()));
    		ex.printStackTrace();
        }
	}

	/**
	 * True for null or the empty string; a string of spaces counts as not empty.
	 */
	public static boolean isEmpty(String txt)
	{
		if (txt == null || txt.isEmpty()) return true;
		else return false;
	}

	/**
	 * Looks for the school's own entry; if there is none, the global entry is cloned with id 0 and
	 * attached to the school, so merge inserts a new row. When no global entry exists either,
	 * nothing happens. The value goes to the database only; conf is not updated, so get sees it
	 * after the next load.
	 */
	public void setParam(String key, String val, Schule schule) {
		GlobalConfig glob = em.createQuery("SELECT c FROM GlobalConfig c where c.schule = :schule and c.name = :name",GlobalConfig.class)
		.setParameter("name", key)		
		.setParameter("schule",schule)
		.getResultList().stream().findFirst().orElse(null);
		if (glob == null) {
			glob = em.createQuery("SELECT c FROM GlobalConfig c where c.schule is null and c.name = :name",GlobalConfig.class)
					.setParameter("name", key)		
					.getResultList().stream().findFirst().orElse(null);
			if (glob == null) return;
			glob = glob.clone();
			glob.setId(0);
			glob.setSchule(schule);
		}
		try
		{
			// Abspeichern
			glob.setText(val);
			utx.begin();
			glob = em.merge(glob);
			utx.commit();
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
			ex.printStackTrace();
		}
	}
	
	/**
	 * Syncs the selected school with the licence server. Only OK and CREATED lead to saving: the
	 * school and admin are stored locally, logo and name written with setParam, contact and
	 * director data merged into the staff list and sent back, the licence stored and init rerun.
	 * Every other status only shows the status and its message.
	 */
	public void saveSchule()
	{
		PrimeFaces.current().executeScript("PF('schulDialog').hide(); ");
		if (selSchule == null) return;

        try 
        {
    		BaseAdminService adminService = new BaseAdminService(ConfigApplication.restKey.trim());
    		SchuleDTOL ret = adminService.getSchule(selSchule, true);
    		String msg="";
        	switch (ret.getReststatus().getReststatus())
        	{
        		case OK:
                    case CREATED:
        			// Checked before the merge, since an unsaved school has id 0 until it is
        			// stored.
        			boolean newSchool = (selSchule.getId() == 0);
        			String lizenz = ret.getCurrentLicense();
            		// erst in der lokalen DB speichern
	        		utx.begin();	            
	            	selSchule = em.merge(selSchule);
	        		String pwd = adminSelSchule.getTempPasswort();
	        		User gespeichert = em.find(User.class, adminSelSchule.getId());
	        		// The form's temporary-password field is the input; it is hashed only when not
	        		// empty and different from the stored temporary value, and stored as temporary
	        		// password again only when the flag is set.
	        		if (!isEmpty(pwd) && (gespeichert == null || !pwd.equals(gespeichert.getTempPasswort()))){  // gespeichertes (schon verschlüsseltes) Passwort bleibt
	        			pwd = ENCRYPT.md5falsch(pwd);
	        			adminSelSchule.setPasswort(pwd);
	        			if (tempPasswort) adminSelSchule.setTempPasswort(pwd);
	        		}
	            	adminSelSchule.setSchule(selSchule);
	            	adminSelSchule.setIsAdmin(true);
	            	adminSelSchule = em.merge(adminSelSchule);
	        		utx.commit();
	        		setParam("image", schulImage, selSchule);        		
                    setParam("schulname", selSchule.getName(), selSchule);        		
                    // Schule auch im Lizenzserver speichern
                    boolean ap = false;
                    boolean dir = false;
                    // Staff whose position starts with letto, ignoring case, get the school's
                    // email and contact person; positions starting with direktor get the
                    // director's name. Empty school fields leave the existing person data as it
                    // is.
                    for (MitarbeiterDTOL ma : ret.getMitarbeiterList()) {
                	    if (ma.getMitarbeiterDTO().getPosition().toLowerCase().startsWith("letto")) {
                    	    if (ma.getPersonDTO() == null) ma.setPersonDTO(new PersonDTO());
                    	    PersonDTO person = ma.getPersonDTO();
                    	    if (selSchule.getEmail().trim().length()>0) person.setEmail(selSchule.getEmail());
                    	    if (selSchule.getAnsprechpartner().trim().length()>0) person.setNachname(selSchule.getAnsprechpartner());
                    	    ap = true;
                        }else if (ma.getMitarbeiterDTO().getPosition().toLowerCase().startsWith("direktor")) {
                    	    if (ma.getPersonDTO() == null) ma.setPersonDTO(new PersonDTO());
                    	    PersonDTO person = ma.getPersonDTO();
                    	    if (selSchule.getDirektor().trim().length()>0) person.setNachname(selSchule.getDirektor());
                    	    dir = true;
                        }	                	                    
                    }
                    // When no matching entry exists, the array grows by one and the new entry goes
                    // at the end. Example: two staff without a director and a director name set
                    // give three entries, the last with position Direktor.
                    if (!ap && selSchule.getAnsprechpartner().trim().length()>0){
                	    ret.setMitarbeiterList(Arrays.copyOf(ret.getMitarbeiterList(),ret.getMitarbeiterList().length + 1));
                        MitarbeiterDTOL ma = new MitarbeiterDTOL(new MitarbeiterDTO(), new PersonDTO(),null);
                        ma.getMitarbeiterDTO().setPosition("Letto Verantwortlicher");
                        ma.getPersonDTO().setNachname(selSchule.getAnsprechpartner());
                        ma.getPersonDTO().setEmail(selSchule.getEmail());
                        ret.getMitarbeiterList()[ret.getMitarbeiterList().length-1] = ma;
                    }
                    if (!dir && selSchule.getDirektor().trim().length()>0){
                	    ret.setMitarbeiterList(Arrays.copyOf(ret.getMitarbeiterList(),ret.getMitarbeiterList().length + 1));
                        MitarbeiterDTOL ma = new MitarbeiterDTOL(new MitarbeiterDTO(), new PersonDTO(),null);
                        ma.getMitarbeiterDTO().setPosition("Direktor");
                        ma.getPersonDTO().setNachname(selSchule.getDirektor());
                        ret.getMitarbeiterList()[ret.getMitarbeiterList().length-1] = ma;
                    }
                    // The DTO carries the local school id and info before updateSchule sends it.
                    ret.getSchuleDTO().setIdschuleletto(selSchule.getId());
                    ret.getSchuleDTO().setInfo(selSchule.getInfo());
                    adminService.updateSchule(ret);
                    set("lizenz", lizenz, false, false, "Lizenz-Code", false, selSchule, false);
                    	if (newSchool) {
                    	set("schulname", selSchule.getName(), false,false,"Schulbezeichnung, die links oben im Hauptfenster angezeigt wird",true,selSchule,false);
                        }
                    	// init reruns the whole startup, reloading schools and settings, so the
                    	// saved school shows up everywhere.
                    	init();
                    	PrimeFaces.current().executeScript("PF('schulDialog').hide();");
	        		break;
        		case NOTFOUND:
        		case DELETED:                    
        		case FORBIDDEN:                    
        		case INKONSISTENT:                    
        		case NOCONNECTION:                    
        		case RESTKEYFAIL:                    
        		case UNDEFINED:       
        		case UNIQUEFAIL:                    
        		case UPDATED:       
        			msg=ret.getReststatus().getReststatus()+": "+ret.getReststatus().getMessage();
        			Msg.err(msg,"");        		        			
        	}
        }
        catch (Exception ex)
        {
            try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
            Msg.err(ex.getMessage(),Arrays.toString(ex.getStackTrace()));
            ex.printStackTrace();
        }
       
    }

	/**
	 * Shortcut with init false, no school and onlyGlobal false.
	 */
	public void set(String key, Object obj, boolean edit,boolean visible, String help)
	{
		set(key, obj, edit, visible, help, false);
	}

	/**
	 * Shortcut with no school and onlyGlobal false.
	 */
	public void set(String key, Object obj, boolean edit,boolean visible, String help, boolean init)
	{
		set(key, obj, edit, visible, help, init, null, false);
	}

	/**
	 * Converts the value by its runtime type: Double, Integer and String keep their text, Boolean
	 * becomes 1 or 0, any other type leaves text and type null. An existing entry gets only its
	 * help updated when init is true; text, flags and type are overwritten only when init is false
	 * and the value converted. Example: setting Toleranz to 1% with init true keeps a stored 2%.
	 * Missing entries are created, and disableSchoolEdit is always set to onlyGlobal before
	 * saving.
	 */
	public void set(String key, Object obj, boolean edit,boolean visible, String help, boolean init, Schule schule, boolean onlyGlobal)
	{
		// Server-wide-only settings may not be stored for a school; such a call shows an error and
		// stores nothing.
		if (schule != null && onlyGlobal) {
			Msg.err("Globale Parameter d\u00fcrfen keiner Schule zugeordnet sein!","");
			return;
		}
		ConfigTyp typ = null;
		String data = null;
		if (obj != null) {
			switch (obj.getClass().getSimpleName()) {
			case "Double":
				typ = ConfigTyp.DOUBLE;
				data = Double.toString((double)obj);
				break;
			case "Integer":
				typ = ConfigTyp.INT;
				data = Integer.toString((int)obj);
				break;
			case "String":
				typ = ConfigTyp.TEXT;
				data = (String) obj;
				break;
			case "Boolean":
				typ = ConfigTyp.BOOLEAN;
				data = ((boolean)obj)?"1":"0";
				break;
			}
		}
		GlobalConfig toSave = get(key,schule);
		if (schule != null && toSave != null && toSave.getSchule() == null) toSave = null;  // nur wenn schule nicht null ist und nur globale schule existiert
		if(toSave != null){
			if (help != null)
				toSave.setHelp(help);

			if(data != null && !init){
				if (toSave != null) {
					toSave.setText(data);
					toSave.setEditable(edit);
					toSave.setVisible(visible);
					toSave.setTyp(typ);
				}	
			}
		}else{
			toSave = new GlobalConfig();
			toSave.setText(data);
			toSave.setName(key);
			toSave.setTyp(typ);
			toSave.setEditable(edit);
			toSave.setVisible(visible);
			toSave.setSchule(schule);
			if (help != null)
				toSave.setHelp(help);
		}
		toSave.setDisableSchoolEdit(onlyGlobal);  // globale Parameter dürfen in einer Schule nicht verstellt werden
		save(toSave);
	}

	/**
	 * Only the server-wide entry is removed; school entries with that name stay.
	 */
	public void remove(String key)
	{
		// globalen Eintrag aus Datenbank und conf entfernen
		GlobalConfig c = get(key, null);
		if (c != null) delete(c);
	}

    /**
     * Absolute tolerance of 0.00001: eq(1.0, 1.000005) is true, eq(1.0, 1.00002) is false; for
     * large magnitudes this is close to an exact comparison.
     */
    public static boolean eq(double z1, double z2)
    {
        return Math.abs(z1-z2) < 0.00001;
    }

	/**
	 * Starts Maxima from maximaPath with errors merged into output, sends the stored moodle.mac
	 * text, a marker print and quit, and closes the input so Maxima reaches its end. readAllBytes
	 * then waits until Maxima closes its output. A missing marker means failure and throws with
	 * the whole output. The text is sent as stored, with the single quotes doubled by initSetup.
	 */
	public void initMaxima() throws IOException {
		// Maxima starten, die gespeicherten Moodle-Funktionen laden und auf Antwort prüfen
		Process p = new ProcessBuilder(get("maximaPath", null).getText(), "--very-quiet").redirectErrorStream(true).start();
		try (Writer w = new OutputStreamWriter(p.getOutputStream())) {
			w.write(get("moodle.mac", null).getText() + "\nprint(\"MAXIMA-OK\")$\nquit()$\n");
		}
		String antwort = new String(p.getInputStream().readAllBytes());
		if (!antwort.contains("MAXIMA-OK")) throw new IOException("Maxima antwortet nicht: " + antwort);
	}

	/**
	 * Commits first and only then updates conf, so the cache never holds a value the database
	 * rejected; put gets the managed copy from merge, which carries the generated id of a new
	 * entry.
	 */
	public void save(GlobalConfig c)
	{
		if (c == null)
		{
			Msg.err("Fehler beim Aktualisieren, Key konnte nicht gefunden werden","");
			return;
		}
		try 
        {
			utx.begin();
			c = em.merge(c);
			utx.commit();  
	        put(c);
        }
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { e.printStackTrace(); }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Removes the entry from the database and, after the commit, from conf; when the delete fails
	 * the cache stays as it was.
	 */
	public void delete(GlobalConfig c)
	{
		try 
		{
			utx.begin();
			c = em.merge(c);
			em.remove(c);
			utx.commit();  
			remove(c);
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { e.printStackTrace(); }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}
	}
	/**
	 * Looks up the entry named by the key field for the school, falling back to the global one,
	 * and sets its help text to insKey.
	 */
	public void changeHelp(Schule schule) {
		GlobalConfig c = get(key,schule);
		if (c == null) {
			Msg.warn("Fehler beim Aktualisieren, Key konnte nicht gefunden werden", "");
			return;
		}

		c.setHelp(insKey);
		try 
		{ 
			utx.begin();
			c = em.merge(c);
			utx.commit();  
			put(c);
		}
		catch (Exception ex)
		{ 
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { e.printStackTrace(); }
			Msg.err("Fehler beim Speichern in der Datenbank","");
			ex.printStackTrace(); 
		}
	}
	/**
	 * Rejects a name that already exists for that school in conf. The school's map must already
	 * exist, because a missing one throws outside the try. The new entry starts with empty text
	 * and enters conf only after the commit.
	 */
	public void insert(Schule schule){
		String key = insKey;
		Integer schuleId = schule == null ? -1 : schule.getId();
		GlobalConfig c = conf.get(schuleId).get(key);
		if(c != null){
			Msg.err("Dieser Eintrag existiert schon!", "Bitte w\u00e4hlen Sie einen anderen Eintrag aus.");
			return;
		}
		c = new GlobalConfig(key, "");
		c.setSchule(schule);
		try 
		{ 
			utx.begin();
			em.persist(c);
			utx.commit();  
			conf.get(schuleId).put(key, c);
		}
		catch (Exception ex)
		{ 
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { e.printStackTrace(); }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}
	}
	/**
	 * Changes only the in-memory school; the type is stored when the school is merged later, for
	 * example by saveSelSchule.
	 */
	public void addSchultyp(SchulTyp typ) {
		if (!selSchule.getSchulTypen().contains(typ))
			selSchule.getSchulTypen().add(typ);
	}

	/**
	 * Merges before and after removing, so the removal is made on the managed school and written
	 * at commit; the type's own in-memory list is updated afterwards and the school list reloaded.
	 */
	public void delSchultyp(SchulTyp typ)
	{
		try 
		{ 
			utx.begin();
			selSchule = em.merge(selSchule);
			selSchule.getSchulTypen().remove(typ);
			selSchule = em.merge(selSchule);
			utx.commit();
			typ.getSchulen().remove(selSchule);
			schulen = em.createNamedQuery("Schule.findAll",Schule.class).getResultList();
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}

	}
	/**
	 * Stores the selected school and reloads the school list after the commit; a failure shows the
	 * error and leaves the list as it was.
	 */
	public void saveSelSchule()
	{
		try 
		{ 
			utx.begin();
			selSchule = em.merge(selSchule);
			utx.commit();
			conf.putIfAbsent(selSchule.getId(), new ConcurrentHashMap<String, GlobalConfig>());  // neue Schule: eigene Parameter-Map
			schulen = em.createNamedQuery("Schule.findAll",Schule.class).getResultList();
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Builds an img tag at half width with the base64 text as a data URI; the text is inserted
	 * without checks.
	 */
	public String getImage(String img) {
		return "<img alt='Embedded Image' width='50%' src='data:image/jpg+xml;charset=utf-8;base64,"+img+"'>";
	}

	/**
	 * Returns the school's own entry when there is one, otherwise the server-wide entry, and null
	 * when conf has no global map. Special case: for lizenz on a server with exactly one school
	 * and a lizenz property, a new unsaved entry holding the property value is returned whatever
	 * school is passed. Example: with schools 3 and 5, Toleranz for school 5 returns school 5's
	 * entry if stored, else the global one.
	 */
	public GlobalConfig get(String key, Schule schule)
	{

		if (key.equals("lizenz") && schulanzahl == 1 && leTToProperties.propertyString("lizenz") != null){
			GlobalConfig g = new GlobalConfig();
			g.setName("lizenz");
			g.setText(leTToProperties.propertyString("lizenz"));
			return g;
		}

		// Unterschied zwischen globalem und schulspezifischem Parameter:
		// Globale Parameter sind mit Schule=null und schulspezifische Parameter sind mit der Schule in der configGlobal hinterlegt.
		// Es kann globale Parameter in einer Schule geben, wenn einer Schule ein globaler Parameter zugeordnet wurde.
		// Diese Vorgehensweise ist aber nur dann erlaubt, wenn das Feld "disableSchoolEdit" in der GlobalConfig nicht gesetzt ist.
		try
		{
			GlobalConfig ret = null;
			try { 
				if (schule != null) ret = conf.get(schule.getId()).get(key);  // schulspezifischen Parameter holen
			}catch (Exception ex) { }
			if (ret != null) return ret;                                // wenn es einen schulspezifischen Parameter gibt, dann den zurückgeben
			return conf.get(-1).get(key);                               // globalen Parameter als Default zurückgeben
		}catch (Exception ex) { return null; }
	}

	/**
	 * Files the entry under its school id, or -1 for a global entry, creating the map for a school
	 * id on first use and replacing any entry with the same name.
	 */
	public void put(GlobalConfig c)
	{
		Integer schulId = c.getSchule() == null ? -1 : c.getSchule().getId();
		if (!conf.containsKey(schulId)) 
			conf.put(schulId, new ConcurrentHashMap<String, GlobalConfig>());
		conf.get(schulId).put(c.getName(), c);
		if (schulId == -1 && globalParams != null) globalParams.put(c.getName(), c.getText());  // für leTToProperties sichtbar
	}

	/**
	 * Removes from conf only; a missing school map is ignored.
	 */
	public void remove(GlobalConfig c)
	{
		try 
		{ 
			Integer schulId = c.getSchule() == null ? -1 : c.getSchule().getId();
			conf.get(schulId).remove(c.getName());
		}
		catch (Exception ex)
		{ }
	}

	/**
	 * Reads the uploaded file into a buffer of the reported size and keeps it as base64 in
	 * schulImage; it reaches the database only when saveSchule writes the image entry. Errors are
	 * printed and the previous image stays.
	 */
	public String uploadTempImage(FileUploadEvent event) { 
		try {
			try (InputStream input = event.getFile().getInputStream()) {
				byte[] fileContent = new byte[(int) event.getFile().getSize()];
				input.read(fileContent);
				schulImage = Base64.getEncoder().encodeToString(fileContent);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Sorted names of the global entries only; names that exist just for a school are not listed.
	 */
	public List<String> getKeys(){
		List<String> l = new ArrayList<>((conf.get(-1).keySet()));
		Collections.sort(l);
		return l;
	}

	

	
	/**
	 * Global entries sorted by name; the comparator returns -1 when a name is null. For -1 all of
	 * them are returned. For a school, each global name yields the school's entry if present,
	 * otherwise the global one, and entries flagged disableSchoolEdit are left out; names that
	 * exist only for the school are not listed. The school's map must exist in conf.
	 */
	public List<GlobalConfig> loadSchulConfig(int idSchule) {
		// ----- globale Parameter nach Namen sortiert holen
		List <GlobalConfig> cx = conf.get(-1).values().stream().sorted(new Comparator<GlobalConfig>() {
		    @Override
		    public int compare(GlobalConfig o1, GlobalConfig o2) {
		    	try {
		    		return (o1.getName().compareTo(o2.getName()));
		    	} catch (Exception e) {
		    		return -1;
		    	}
		    }}).collect(Collectors.toList());

		if (idSchule == -1) return cx;
		List<GlobalConfig> c = new ArrayList<>();
		// ----- Default-Parameter hinzufügen
		// ----- aktuelle Schulparameter hinzufügen
		cx.stream().map(ca -> ca.getName()).collect(Collectors.toList()).forEach(k -> {	// für jeden Key-Name in Key-Liste
			GlobalConfig x = conf.get(idSchule).get(k);		// spezifische Schul-Config
			if (x == null) x = conf.get(-1).get(k);	// falls nicht spezifisch für Schule dann globaler Wert
			if ((x != null) && !x.isDisableSchoolEdit()) c.add(x);
		});
		return c;
	}



	/**
	 * Four independent transactions: delete all Cpu and LogMsg rows, images without moodle files,
	 * test details without an attempt, and attempts without user or test. A failure rolls back
	 * only its own step and the next step still runs; each entity is merged before removal because
	 * it was loaded outside the transaction.
	 */
	public void DatenbankBereinigen() {
		// ----- Cpu- und LogMsg-Einträge löschen
		try {
			utx.begin();
			Query q1 = em.createQuery("DELETE FROM Cpu");
			Query q2 = em.createQuery("DELETE FROM LogMsg");
			q1.executeUpdate();
			q2.executeUpdate();
			utx.commit();
		} catch (Exception e) {
			try {
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
		// ----- Images ohne MoodleFiles wegräumen
		List<Image> img = em.createQuery("select i from Image i left join i.moodleFiles mf where mf.id is null",Image.class).getResultList();
		Iterator<Image> iterImg = img.iterator();
		try {
			utx.begin();
			while (iterImg.hasNext()) {
				Image v = em.merge(iterImg.next());
				em.remove(v);
			}
			utx.commit();
		} catch (Exception e) {
			try {
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
		// ----- TestDetails wegräumen die keinen TestVersuch mehr haben
		List<TestDetail> tds = em.createQuery("select td from TestDetail td where td.testVersuch is null",TestDetail.class).getResultList();
		Iterator<TestDetail> iterDetail = tds.iterator();
		try {
			utx.begin();
			while (iterDetail.hasNext()) {
				TestDetail v = em.merge(iterDetail.next());
				em.remove(v);
			}
			utx.commit();
		} catch (Exception e) {
			try {
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
		// ----- Versuche wegräumen die keinen User oder kein Test haben
		List<TestVersuch> vl = em.createQuery("select v from TestVersuch v  where v.user = null or v.test = null",TestVersuch.class).getResultList();
		Iterator<TestVersuch> iter1 = vl.iterator();
		try {
			utx.begin();
			while (iter1.hasNext()) {
				TestVersuch v = em.merge(iter1.next());
				em.remove(v);
			}
			utx.commit();
		} catch (Exception e) {
			try {
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e1) {
			}
			Msg.err(e.getMessage(), Arrays.toString(e.getStackTrace()));
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new RSA key pair and stores both keys, keeps an existing LTI rest key or makes one
	 * with ENCRYPT.generateKey(40), sets port 9090 and derives all LTI URLs from the request's
	 * server name, then starts the service. The login URL is set after the start, and
	 * setLtiLoginUrl reaches the service only when the start succeeded.
	 */
	public void defineLtiKeys() {
		// ----- Schlüssel für LTI neu erzeugen ----------------------------------------------------------------------
		KeyPair keys = null;
		try {
			keys = ENCRYPT.generateRSAkeypair();
			String publicKey = ENCRYPT.publicKeyBase64FromRSAkeypair(keys);
			String privateKey = ENCRYPT.privateKeyBase64FromRSAkeypair(keys);
			setLtiPublicKey(publicKey);
			setLtiPrivateKey(privateKey);
			String restKey = getLtiRestKey();
			if (restKey == null || restKey.isEmpty())  {
				restKey = ENCRYPT.generateKey(40);
				setLtiRestKey(restKey);
			}

			setLtiPort(9090);
			ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
			String umleitung = "https://" + context.getRequestServerName() + "/lti3";
			setLtiUmleitungsUrl(umleitung);
			setLtiToolUrl(umleitung);
			String anmeldung = "https://" + context.getRequestServerName() + "/oidc/login_initiations";
			setLtiAnmeldeUrl(anmeldung);
			startLtiService();
			setLtiLoginUrl("https://" + context.getRequestServerName() +  context.getRequestContextPath() + "/loginLti.jsf");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}


	// ---- LTIservice ----------------------------------------------------------------------
	public void startLtiService() {
		// Needs a non-empty rest key and a non-zero port; getLtiPort returns 0 when the value is
		// missing or not a number. The service counts as started only after a successful ping; a
		// failed ping or an exception leaves ltiService null, so later LTI actions treat it as not
		// started.
		if (getLtiRestKey() == null || getLtiRestKey().isEmpty()) return;
		int port = getLtiPort();
		if (port == 0) return;
		String restKey = getLtiRestKey();
		if (restKey == null || restKey.isEmpty()) {
			msg += err("LTI-Service konnte nicht korrekt gestartet werden. Die notwendigen Schlüssel wurden nicht korrekt erzeugt!");
			ltiService = null;
		} else {
			ltiService = new LTIservice(getLtiRestKey(),getLtiPort());
			try {
				// ---- Zuerst ein Ping ------------------------
				if (ltiService.ping()) {
					// ----- Erfolgreich - LTIService ist gestartet
					msg += ok("LTI-Service: Ping war erfolgreich!");
					ltiService.setLettoPublicKey(getLtiPublicKey());
					ltiService.setRestKey(getLtiRestKey());
					ltiService.setLettoServerLTIurl(getLtiLoginUrl());
					msg += ok("LTI-Service wurde erfolgreich gestartet");
				} else {
					ltiService = null;
					msg += err("LTI-Service: Ping war nicht erfolgreich!");
				}
			} catch (Exception e) {
				ltiService = null;
				msg += err("LTI-Service: Ping war nicht erfolgreich!");
			}
		}
	}

	/**
	 * Reports the ping result as a message instead of returning it.
	 */
	public void pingLtiService() {
		if (ltiService == null) {
			Msg.err("LTI-Service ist nicht gestartet!","Ping konnte nicht ausgeführt werden");
		} else if (!ltiService.ping()) {
			Msg.err("Ping war nicht erfolgreich!","");
		} else {
			Msg.info("Ping war erfolgreich!","");
		}
	}

	/**
	 * Does nothing without a running service; otherwise starts editing a new empty platform.
	 */
	public void createNewPlatform() {
		if (ltiService == null) return;
		ltiService.setSelectedPlattform(new LTIplatformDTO());
	}

	/**
	 * Unlike createNewPlatform, this and the following save and delete methods expect a running
	 * service and throw a NullPointerException otherwise.
	 */
	public void saveLtiBasisConfig() {
		ltiService.setRestKey(getLtiRestKey());
		ltiService.setLettoPublicKey(getLtiPublicKey());
	}

	/**
	 * Stores the platform in the service and then sets the service's selected platform to null.
	 */
	public void savePlatform (LTIplatformDTO ltIplatformDTO) {
		ltiService.setPlatform(ltIplatformDTO);
		ltiService.setSelectedPlattform(null,true);
	}

	public void saveRSA (String kid, boolean tool, String privKey, String publKey) {
		ltiService.setRSAkey(kid, tool, privKey, publKey);
		ltiService.setSelectedRSA(null,true);
	}

	public void deletePlatform (LTIplatformDTO ltIplatformDTO) {
		ltiService.removePlatform(ltIplatformDTO);
		ltiService.setSelectedPlattform(null,true);
	}

	public void deleteRSA (LtiRsaKeyDTO dto) {
		ltiService.removeRSAkey(dto);
		ltiService.setSelectedRSA(null,true);
	}

	public void createNewRSA() {
		if (ltiService == null) return;
		ltiService.setSelectedRSA(new LtiRsaKeyDTO());
	}

	public void onChangeURL() {
		LTIplatformDTO pf = ltiService.getSelectedPlattform();
		pf.setOidcEndpoint(pf.getIss() + "/mod/lti/auth.php");
		pf.setJwksEndpoint(pf.getIss() + "/mod/lti/certs.php");
		pf.setOauth2TokenUrl(pf.getIss() + "/mod/lti/token.php");
	}

	/**
	 * Only drops the reference; nothing is sent to the service.
	 */
	public void stopLtiService() {
		this.ltiService = null;
	}

	/**
	 * Runs only when the service answers a ping; the service's reply is wrapped as an ok line that
	 * replaces msg, and the same text is stored in the config service.
	 */
	public String updateLetto () {
		if ( (ltiService != null) && ltiService.ping()) {
			msg = ok(   ltiService.updateLetto(configService.getRevNr())) ;
		} else {
			msg = err("Update kann nur über das TI-Service durchgeführt werden!<br/>Installieren Sie bitte das LTI-Service!");
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	/**
	 * Same flow as updateLetto, with the same service call and the current revision from the
	 * config service.
	 */
	public String updateStable() {
		if ( (ltiService != null) && ltiService.ping()) {
			msg = ok(ltiService.updateLetto(configService.getRevNr()));
		} else {
			msg = err("Update kann nur über das TI-Service durchgeführt werden!<br/>Installieren Sie bitte das LTI-Service!");
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	/**
	 * Reads the stored watchdog JSON from leTToProperties; any exception gives an empty string.
	 */
	public String getWatchdogInfo() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_watchdog_info");
		} catch (Exception e) {

		}
		return key;
	}

	/**
	 * Stored server-wide only, together with its help text.
	 */
	public void setWatchdogInfo(String ltiWatchdogInfo) {
		set("lti_watchdog_info",  ltiWatchdogInfo ,false, false, "Watchdog-Informationen für die Überwachung aus dem LTI-Service heraus", false, null, true);
	}

	/**
	 * Refuses an empty command or a missing service with an ERROR text; otherwise the command is
	 * passed through HTMLtool.XMLToString and sent to the service. The result is both returned and
	 * stored in the config service.
	 */
	public String executeLti() {
		String msg = "";
		if (getConfigService().getCmd().isEmpty()) {
			msg = "ERROR : Das Eingabefeld für den auszuführenden Befehl darf nicht leer sein!";
		} else if (ltiService == null) {
			msg = "ERROR : Das LTI-Service ist nicht gestartet oder fehlerhaft verbunden!";
		} else {
			msg = ltiService.callCommand(HTMLtool.XMLToString(getConfigService().getCmd()));
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	/**
	 * Three states: no service object, a service that answers a ping, and one that does not.
	 */
	public String ltiStatus() {
		if (ltiService == null) return "LTI nicht verbunden!";
		if (ltiService.ping()) return "LTI Ping OK";
		return "LTI verbunden aber nicht erreichbar!";
	}

	public void ltiPing() {
		if (ltiService != null) ltiService.ping();
	}

	/**
	 * Uses the LTI service when it answers; otherwise runs /opt/letto/restartdatabase.sh, only on
	 * Linux and only when the script exists. A new attempt within 2*60000 = 120000 ms of the last
	 * is refused. Example: last attempt at 1,000,000 ms, a call at 1,100,000 is refused and one at
	 * 1,130,000 runs. The time is recorded before the backup check, so a refusal because
	 * /sicherung/sqlsicherungaktiv exists also starts the wait.
	 */
	public String restartDatabase() {
		String msg = "";
		if ( (ltiService != null) && ltiService.ping() ) {
			msg = ltiService.restartDatabase();
		} else {
			File restartdatabasefile = new File("/opt/letto/restartdatabase.sh");
			if (ServerConfiguration.service.isLinux()) {
				if (!restartdatabasefile.exists() || !ServerConfiguration.service.isLinux()) {
					msg = "ERROR : Database-Restart-Script /opt/letto/restartdatabase.sh nicht installiert!" ;
				} else {
					long t = System.currentTimeMillis();
					if (t < lastrestart + (60000L*2)) {
						msg = "kein Neustart da der letzte Neustart innerhalb der letzten 2 Minuten erfolgte!";
					} else {
						lastrestart = t;
						File f = new File("/sicherung/sqlsicherungaktiv");
						if (f.exists()) {
							msg = "kein Neustart der Datenbank, da der SQL-Server gerade sichert!";
						} else {
							msg = Cmd.systemcallbatch("/opt/letto/restartdatabase.sh","/opt/letto");
						}
					}
				}
			} else {
				msg = "ERROR : Database-Restart nur unter Linux möglich!";
			}
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	/**
	 * The property value is read first and then replaced by the global conf entry; when that entry
	 * is missing the lookup throws and the property value is returned.
	 */
	public String getLtiPublicKey() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_public_key");
			key = conf.get(-1).get("lti_public_key").getText();
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiPublicKey(String ltiPublicKey) {
		set("lti_public_key", ltiPublicKey ,false, false, "Public-Key für Kommunikation mit LTI/Moodle", false, null, true);
	}

	/**
	 * Read from leTToProperties only; an exception gives an empty string.
	 */
	public String getLtiPrivateKey() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_private_key");
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiPrivateKey(String ltiPrivateKey) {
		set("lti_private_key", ltiPrivateKey ,false, false, "Private-Key für Kommunikation mit LTI/Moodle", false, null, true);
	}

	/**
	 * A missing or non-numeric port gives 0, which startLtiService treats as not configured.
	 */
	public int getLtiPort() {
		int port = 0;
		try {
			port = Integer.parseInt(leTToProperties.propertyString("lti_port"));
		} catch (Exception e) {

		}
		return port;
	}

	public void setLtiPort(int lti_port) {
		set("lti_port", lti_port ,false, false, "Port des LTI-Services", false, null, true);
	}

	/**
	 * Reads the URL from the service, so it throws a NullPointerException while the service is not
	 * running.
	 */
	public String getLtiLoginUrl() {
		return ltiService.getLettoServerLTIurl();
	}

	/**
	 * Public key of the service's entry with kid OWNKEY, or an empty string when the service or
	 * that entry is missing.
	 */
	public String getRsaPublicKey() {
		if (ltiService == null) return "";
		LtiRsaKeyDTO rsa =  ltiService.getRSAkeys().stream().filter(r -> r.getKid().equals("OWNKEY")).findFirst().orElse(null);
		return (rsa == null) ? "" : rsa.getPublicKey();
	}

	public void setLtiLoginUrl(String ltiLoginUrl) {
		if (ltiService != null) {
			ltiService.setLettoServerLTIurl(ltiLoginUrl);
		}
	}

	public String getLtiAnmeldeUrl() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_anmelde_url");
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiAnmeldeUrl(String ltiLoginUrl) {
		set("lti_anmelde_url", ltiLoginUrl ,false, false, "Anmelde-URL für LTI", false, null, true);
	}

	public String getLtiToolUrl() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_tool_url");
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiToolUrl(String ltiToolUrl) {
		set("lti_tool_url", ltiToolUrl ,false, false, "Tool-URL für LTI", false, null, true);
	}

	public String getLtiUmleitungsUrl() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_umleitungs_url");
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiUmleitungsUrl(String ltiUmleitungsUrl) {
		set("lti_umleitungs_url", ltiUmleitungsUrl ,false, false, "LTI-Umleitungs-URL", false, null, true);
	}

	public String getLtiRestKey() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_rest_key");
		} catch (Exception e) {

		}
		return key;
	}

	public void setLtiRestKey(String ltiRestKey) {
		set("lti_rest_key", ltiRestKey ,false, false, "REST-Key für Kommunkation mit LTI-Service", false, null, true);
	}

    /**
     * Cleans the server-wide settings before anything reads them. Entries with empty or null text
     * are deleted. For a name with several rows the first is kept and the rest deleted; if any
     * deleted row is BOOLEAN with a text other than 0, the kept one is set to 1. Example: three
     * rows with texts 0, 1, 0 leave one row with 1. The defaults below pass init true, so stored
     * values are kept and only missing ones are created.
     */
    public void initSetup() {
        Map<String, List<GlobalConfig>> x = em.createQuery("select c from GlobalConfig c where c.schule is null", GlobalConfig.class).getResultStream().collect(Collectors.groupingBy(GlobalConfig::getName));
        for (String k : x.keySet()) {
            // alle Name, die keinen Wert haben löschen
            Iterator<GlobalConfig> i = x.get(k).iterator();
            while (i.hasNext()) {
                GlobalConfig c = i.next();
                if (c != null && ( c.getText()==null || c.getText().isEmpty())) {
                    delete(c);
                    i.remove();
                }
            }
            List<GlobalConfig> list = x.get(k);
            if (list.size()>1) {
                // Duplikate löschen; ist ein Boolean-Duplikat nicht 0, wird der erste Eintrag auf 1 gesetzt
                i = list.iterator();
                GlobalConfig main = i.next();
                while (i.hasNext()) {
                    GlobalConfig c = i.next();
                    if (c.getTyp()!=null && c.getText()!=null && c.getTyp().equals(ConfigTyp.BOOLEAN) && !c.getText().equals("0")) main.setText("1");
                    delete(c);
                    i.remove();
                }
                save(main);  // zusammengeführten Wert speichern
            }
        }
        // Reloads conf from the cleaned table so the defaults below are compared with the current
        // database state.
        conf = GlobalConfig.load(em);

        // lesen der Moodle-Mac-Datei
        String moodleMac = new BufferedReader(new InputStreamReader(getResourceAsStream("moodle.mac"))).lines().collect(Collectors.joining("\n"));
        // A value a'b is stored as a''b; initMaxima later sends the stored text unchanged.
        moodleMac = moodleMac.replaceAll("'","''"); // einfache Hochkommas verdoppeln
        set("moodle.mac", moodleMac, false, false, "Package-Daten, die für Maxima geladen werden sollen", true);

        set("pathProjektAbgaben",   "/opt/letto/"+"projekt/",           false, false, "Pfad, unter dem Projekt-Abgaben von Schülern gespeichert werden", true);
        set("pathUserPhotos",       "/opt/letto/"+"images/photos/",     false, false, "Pfad, unter dem Fotos von Schülern unter ihrer Sokrates-ID gespeichert sind", true);
        set("pathImages",           "/opt/letto/"+"images/",            false, false, "Pfad, unter dem die Dateien der Testfragen gespeichert sind", true);
        set("webPathImages",        "/images/",                         false, false, "Webpfad, unter dem die Dateien aufrufbr sind", true);
        set("pathDatabaseBackup",   "/opt/letto/"+"backup/",            false, false, "Pfad, unter dem Datenbank-Backups gespeichert werden", true);
        set("pathTex",              "/opt/letto/"+"tex/",               false, false, "Pfad, unter dem Tex-Daten gespeichert werden",true);

        set("schuelerPhoto",     "SokratesID",                      false, false, "Import von Schüler-Bildern nach Sokrates-ID oder Voname.Nachname", true);
        set("configFile", "/opt/letto/config.json", false, false, "Konfigurationsdatei für globale Einstellungen", true, null, true);
        set("maximaPath", "maxima", false, false, "Anwendungspfad von Maxima", true, null, true);
        set("javascriptWebPath", "/js/", false, false, "Web-Pfad, unter dem die lokale Javascript-Library verfügbar ist", true, null, true);
        set("javascriptFilesystemPath", "/opt/letto/js/", false, false, "Pfad zu lokalem Javascript-Verzeichnis", true, null, true);
        set("forceJavascriptPath", "", false, false, "Web-Pfad zu allen notwendigen JS-Libraries, es erfolgt keine Kontrolle der Verfügbarkeit, wenn dieser Wert gesetzt ist!", true, null, true);

        set("BewertungsGruppen",    "Prüfung;Hausübung;Mitarbeit;Referat",   false, false, "Mögliche Gruppierungen von Beurteilungen", true);
        set("pluginpath",          "/opt/letto/"+"plugins",      false, false, "Pfad für Plugins am Server", true, null, true);
        set("userBewertungen",     "",        true, false, "Beurteilungen für User, wird für jeden User überschrieben", true);

        set("addLehrerKuerzel", false, false, false, "Lehrer beim Import mit l- am Beginn ergänzen", true);
        set("testBereiche", "*Reading-30-0, Listening-30-0, Writing-40-0*Typ1 Aufgaben-60-0, Typ2 Aufgaben-40-0", false, false, "Definition der möglichen Testbereiche wie Reading, Listening, ...", true);

        // Reads letto.gif from the classpath into a byte array of the file's length and encodes it
        // as base64 for the default image entry; an IOException leaves the image empty, while a
        // missing resource throws a NullPointerException that is not caught here.
        String lettoImg = "";
        try {
            ClassLoader classLoader = getClass().getClassLoader();
            File inputFile = new File(classLoader.getResource("letto.gif").getFile());
            InputStream finput = new FileInputStream(inputFile);
            byte imageData[] = new byte[(int) inputFile.length()];
            finput.read(imageData, 0, imageData.length);
            finput.close();
            lettoImg = Base64.getEncoder().encodeToString(imageData);
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        set("image", lettoImg, false, false, "Angezeigtes Bild am Hauptschirm, Typ muss auf Image gesetzt werden", true);
        set("schulname", "LeTTo",        false, false, "Schulbezeichnung, die links oben im Hauptfenster angezeigt wird", true);
        set("startSchulstufe", 9,        false, false, "Schulstufe, die in der ersten Klasse vorliegt. (HTL: 9, AHS, NMS: 5, Volksschule: 1)", true);

        set("EH_Fehler",            0.1, true,  true,  "Abzüge bei Einheitenfehler ",true);
        set("Toleranz",             "1%", true, true,  "Default-Wert für Toleranz", true);
        set("SQ_Prozent",           "50%",true, true,  "Prozentwert bei hinzugefügter Teilantwort ",true);
        set("AllowEmptyQuest",      1,   true,  true,  "Definiert, ob Fragen unvollständig gespeichert werden dürfen (0:nein/1:ja) ",true);
        set("ShowWarningEmptyQuest", 0,  true,  true,  "Definiert, ob bei unvollständigen Fragen eine Warnung angezeigt wird (0:nein/1:ja) ",true);
        set("DocEnd",               "\n\\end{document}\n", true, true, "Definiert das Ende eines Tex-Documents", true);

        set("DocInit",            "\\documentclass[11pt,german,a4paper]{report}\n\\def\\name{Prof. Max Mustermann\n}", true,true, "Definiert die Startseite eines TEX-Dokuments", true);
        set("DocInitQuestion",    "\\documentclass[11pt,german,a4paper]{article}\n\\def\\name{Prof. Max Mustermann}\n",true,true,   "Beginn des Dokuments mit Definition der Dokumentklasse", true);
        set("DocInitTest",        "\\documentclass[11pt,german,a4paper]{article}",true,true,    "Testdefinition mit Definition der Dokumentklasse", true);

        set("DocStart",           "\\PageNormal\n\\begin{document}", true, true, "TEX-Definitonen bis incl. \\begindocument", true);
        set("DocStartQuestion",   "\\PageQuestion\n\\begin{document}", true, true, "TEX-Definitonen für eine Question bis inkl. \\begindocument", true);
        set("DocStartTest",       "\\PageTest\n\\begin{document}", true, true, "TEX-Definitonen für einen Test bis inkl. \\begindocument", true);

        set("TEX_Parameter",      "-interaction=nonstopmode -max-print-line=120 -output-directory=%d %f",false, false, "TEX-Paramter für LATEX", true);
        set("TEX_Compiler",       "pdflatex",false,false, "Commandline-Aufruf der TEX-Compilers", true, null, true);

        set("TexDocs",            "/opt/letto/"+"tex",false,false, "Pfad für die Tex Dateien", true, null, true);
        set("PDFPfad",            "/opt/letto/"+"pdf",false,false, "Pfad für die PDF-Dateien", true, null, true);
        set("DefaultPfad",        "/opt/letto/"+"xml",false,false, "Pfad für die XML-Export-Dateien", true, null, true);
        set("ExportPfad",         "/opt/letto/"+"export",false,false, "Pfad für die Export-Dateien", true, null, true);
        set("ImagePfad",          "/opt/letto/"+"img",false,false, "Pfad für die Bild-Dateien beim Erzeugen von Tex-Dokumenten", true, null, true);
        set("TempPath",           "/opt/letto/"+"tmp",false,false, "Pfad für temporäre Dateien", true, null, true);

        set("script_path",        "/opt/letto",false,false, "Pfad für alle Scripts zum Update/Starten/Stoppen/... des Servers",false, null, true);
        // Deletes the server-wide restartServer and updateServer entries from the database and
        // conf on every start; absent names do nothing.
        remove("restartServer");
        remove("updateServer");

        set("WatchdogFile",      "/opt/letto/lettowatchdog",false,false, "Datei für den Watchdog vom Betriebssystem",true, null, true);
        set("LDAPServer",         "",false,false, "Bezeichnung des LDAP-Servers",true, null, true);
        set("LDAPparams",         "",false,false, "Parameter der LDAP Verbindung (Strichpunkt-getrennt: par1=wert1;par2=wert2",true, null, true);
        set("restKey",            "",false,false, "Identification für Lizenz-Server",true, null, true);
        set("showTestResults", true, false, true, "Anzeige der Testergebisse mit Lösungen freischalten", true, null, false);

        set("mailParams",  "mail.smtp.host=smtp.gmail.com;mail.smtp.socketFactory.port=465;mail.smtp.socketFactory.class=javax.net.ssl.SSLSocketFactory;mail.smtp.auth=true;mail.smtp.port=465", false, false, "Parameter zur Konfiguration des Mail-Servers, Konfiguration bitte über Globale Mail-Einstellungen", true, null, true);
        set("exchange",      false , false, false, "Daten-Austausch-Server", true , null, false);
        set("ADServer",            "",false,false, "Name des Active-Directory-Servers",true, null, true);
        set("domain",              "meineDomain.local",false,false, "Domain-Bezeichnung (zB.: schule.example",true, null, true);

        set("maximaForSave", true, true, true, "1: Maxima wird vor dem Speichern der Frage aufgerufen; 0: Kein Maxima-Aufruf", true);
        set("questChangeTestSolved", 0, true, false, "Angabe, ob Fragen auch in bereits gespeicherten Tests verändert werden dürfen: 0:Ja, 1:Rückfrage, 2:Nein", true);

        set("angezeigteBeurteilungen", "[Hausuebung, Test, Rechenuebung, Stundenwiederholung, Schularbeit, Mahnung, Noten]", true, false, "Angabe, welche Beurteilungsarten im Katalog angezeigt werden sollen. Einstellbar über den Katalog und den Setup-Button", true);
        set("lastSelectedCategory", "", true, false, "Zuletzt vom Benutzer ausgewählte Kategorie", true);
        set("defaultTestConfig", "", true, false, "Benutzerdefinierte Testeinstellungen", true);
        set("datasetDefault", "default;;0;I1-10\nR;Ohm;0;E12:1k-100k\nL;H;0;1m-100m\nC;F;0;E12:1n-100n\n", true, false, "Angaben, welche Werte und Einheiten Datensätze zugewiesen bekommen", true);
        set("dialogSize", "1000;600", true, true, "Größe des Fragen-Vorschau-Dialoges im Format Breite;Höhe", true);
        set("focusLostBySizeChange", false, false, false, "Fokus-Lost-Event bei Tests auch durch Größenänderung", true);
        set("showQuestionCount", false, true, true, "Anzeige der Anzahl an Fragen bei jeder Kategorie ", true);
        set("alleGegenstaende", false, false, false, "Anzeige aller Gegenstände bei Lehrer-Klassenzuteilung ", true);
        set("privateKategorien", false, false, false, "Benutzer können Kategorien für andere Benutzer unsichtbar machen (private Kategorien) ", true);
        set("exportFormat", "ISO", true, true, "Codierung von exportierten Dateien: UTF8 oder ISO", true);

        set("csvTrennzeichen", ";", true, true, "CSV-Trennzeichen", true);
        set("csvKomma", "", true, true, "CSV-Zahlenformat, Leer: Systemeinstellungen", true);
        set("errTimerCalcErg",  "Fehler beim Berechnen der Lösung für die Frage", false, false, "Fehlermeldung bei Lösungsberechnung", true, null, true);
        set("errTimerAngabe", "Fehler beim Rendern des Angabetextes", false, false, "Fehlermeldung bei AngabeMitZahlen", true, null, true);
        set("errTimerAntwort", "Fehler beim Rendern von Antworten", false, false, "Fehlermeldung beim Rendern von Antworten", true, null, true);

        set("rdpfragen.sty",
"% =============================================================================\n" +
"% Maturafragen                                      DI Max Beispiel, 7.6.2016\n" +
"% =============================================================================\n" +
"%\\documentclass[11pt]{article}\n" +
"\n" +
"\\usepackage{amssymb}\n" +
"\\usepackage[T1]{fontenc}\n" +
"\\usepackage[utf8]{inputenc}\n" +
"\\usepackage[american,naustrian]{babel}\n" +
"\\usepackage{makeidx}\n" +
"\\usepackage{color}\n" +
"\\usepackage{xcolor}\n" +
"\\usepackage{listings}\n" +
"\\usepackage{float}\n" +
"\\usepackage{latexsym}\n" +
"\\usepackage{array}\n" +
"\\usepackage{longtable}\n" +
"\\usepackage{tabularx}\n" +
"\\usepackage{textcomp}\n" +
"\\usepackage{verbatim}\n" +
"\\usepackage{ifthen}\n" +
"\\usepackage{hyperref}\n" +
"\\usepackage{multirow}\n" +
"\\usepackage{pdfpages}\n" +
"\\usepackage{marvosym}\n" +
"\\usepackage{twoopt}\n" +
"\\usepackage{picinpar}\n" +
"\\usepackage{graphicx}\n" +
"\\usepackage{ulem}\n" +
"\\usepackage[a4paper,width=186mm,height=276mm,hmargin=6.5mm,vmargin=10mm]{geometry}\n" +
"\\usepackage{tikz}\n" +
"\\usetikzlibrary{calc}\n" +
"\\usepackage{amsmath}\n" +
"\n" +
"% Variable Textbausteine:\n" +
"% -----------------------\n" +
"\\def\\schule{~}\n" +
"\\def\\Schule#1{\\def\\schule{#1}}\n" +
"\\def\\pruefungsgebiet{~}\n" +
"\\def\\Pruefungsgebiet#1{\\def\\pruefungsgebiet{#1}}\n" +
"\\def\\pruefer{~}\n" +
"\\def\\Pruefer#1{\\def\\pruefer{#1}}\n" +
"\\def\\beisitzer{~}\n" +
"\\def\\Beisitzer#1{\\def\\beisitzer{#1}}\n" +
"\\def\\jahrgang{~}\n" +
"\\def\\Jahrgang#1{\\def\\jahrgang{#1}}\n" +
"\\def\\datum{~}\n" +
"\\def\\Datum#1{\\def\\datum{#1}}\n" +
"\\def\\themenbereich{~}\n" +
"\\def\\Themenbereich#1{\\def\\themenbereich{#1}}\n" +
"\\def\\kandidat{~}\n" +
"\\def\\Kandidat#1{\\def\\kandidat{#1}}\n" +
"\\def\\kategorie{~}\n" +
"\\def\\Kategorie#1{\\def\\kategorie{#1}}\n" +
"\\def\\katD{D}\n" +
"\\def\\katE{E}\n" +
"\\def\\katSF{SF}\n" +
"\\def\\katWF{WF}\n" +
"\\def\\katKP{KP}\n" +
"\\def\\katLFS{LFS}\n" +
"\\def\\termin{~}\n" +
"\\def\\Termin#1{\\def\\termin{#1}}\n" +
"\n" +
"% Farben:\n" +
"% -------\n" +
"\\definecolor{colx}{RGB}{38,80,164}\n" +
"\\definecolor{grau}{rgb}{0.8,0.8,0.8}\n" +
"\n" +
"% Schriftarten:\n" +
"% -------------\n" +
"\\newfont{\\fontbigbold}{phvb8t scaled 1200}\n" +
"\\newfont{\\fontbold}{phvb8t scaled 1000}\n" +
"\\newfont{\\fontnormal}{phvr8t scaled 1000}\n" +
"\\newfont{\\fontsmall}{phvr8t scaled 900}\n" +
"\\newfont{\\fontverysmall}{phvr8t scaled 750}\n" +
"\\newfont{\\fonttiny}{phvr8t scaled 600}\n" +
"\n" +
"% Linienbreiten:\n" +
"% --------------\n" +
"\\tikzset{w1/.style={line width=0.2mm}}\n" +
"\\tikzset{w2/.style={line width=0.45mm}}\n" +
"\\tikzset{w3/.style={line width=0.9mm}}\n" +
"\n" +
"% ------------------------------------------------------------------------\n" +
"\\long\\def\\Aufgabenstellung#1{\\newpage\n" +
"% ------------------------------------------------------------------------\n" +
"\\begin{tikzpicture}[x=1mm,y=1mm]\n" +
"\\def\\breite{185}\n" +
"\\def\\hoehe{275}\n" +
"\n" +
"% Koordinaten:\n" +
"% ------------\n" +
"\\coordinate (lu) at (0,0);\n" +
"\\coordinate (ru) at (\\breite,0);\n" +
"\\coordinate (lo) at (0,\\hoehe);\n" +
"\\coordinate (ro) at (\\breite,\\hoehe);\n" +
"\\coordinate (l1) at (0,6);\n" +
"\\coordinate (l2) at (0,18);\n" +
"\\coordinate (l3) at (0,57);\n" +
"\\coordinate (l4) at ($(l3)+(0,12.5)$);\n" +
"\\coordinate (l5) at ($(l3)+(0,20)$);\n" +
"\\coordinate (l6) at ($(l5)+(0,12.5)$);\n" +
"\\coordinate (l7) at ($(l5)+(0,20)$);\n" +
"\\coordinate (l8) at ($(l7)+(0,7.5)$);\n" +
"\\coordinate (l9) at ($(l8)+(0,7.5)$);\n" +
"\\coordinate (a7) at ($(l7)+0.167*(\\breite,0)$);\n" +
"\\coordinate (b7) at ($(l7)+0.333*(\\breite,0)$);\n" +
"\\coordinate (c7) at ($(l7)+0.5*(\\breite,0)$);\n" +
"\\coordinate (d7) at ($(l7)+0.667*(\\breite,0)$);\n" +
"\\coordinate (e7) at ($(l7)+0.833*(\\breite,0)$);\n" +
"\\coordinate (a3) at ($(l3)+(54,0)$);\n" +
"\\coordinate (l15) at ($(lo)-(0,15)$);\n" +
"\\coordinate (l14) at ($(l15)-(0,6)$);\n" +
"\\coordinate (l13) at ($(l14)-(0,7.5)$);\n" +
"\\coordinate (l12) at ($(l13)-(0,7.5)$);\n" +
"\\coordinate (l11) at ($(l12)-(0,7.5)$);\n" +
"\\coordinate (l10) at ($(l11)-(0,12)$);\n" +
"\\coordinate (a15) at ($(l15)+(36,0)$);\n" +
"\\coordinate (d15) at ($(l15)+(\\breite,0)-(30,0)$);\n" +
"\\coordinate (e15) at ($(l15)+(\\breite,0)-(15,0)$);\n" +
"\\coordinate (b15) at ($(l15)!0.333!(e15)$);\n" +
"\\coordinate (c15) at ($(l15)!0.667!(e15)$);\n" +
"\\coordinate (b11) at (l11-|b15);\n" +
"\\coordinate (c11) at (l11-|c15);\n" +
"\\coordinate (e11) at (l11-|e15);\n" +
"\\coordinate (l111) at ($(l11)!0.167!(b11)$);\n" +
"\\coordinate (l112) at ($(l11)!0.333!(b11)$);\n" +
"\\coordinate (l113) at ($(l11)!0.5!(b11)$);\n" +
"\\coordinate (l114) at ($(l11)!0.667!(b11)$);\n" +
"\\coordinate (l115) at ($(l11)!0.833!(b11)$);\n" +
"\n" +
"% Linien:\n" +
"% -------\n" +
"\\fill [grau] (l14) rectangle (e15) (l12-|b11) rectangle (l13-|c11)\n" +
"             (l8) rectangle (ru|-l9) (l6) rectangle (ru|-l7);\n" +
"\\draw [w3] (lu) rectangle (ro);\n" +
"\\draw [w2] (l15)--+(\\breite,0) (l11)--+(\\breite,0) (a15)--(a15|-lo)\n" +
"           (d15)--(d15|-lo) (b11)--(b15) (c11)--(c15);\n" +
"\\draw [w1] (e11)--(e15) (l14)--(l14-|e15) (l13-|b15)--(l13-|e15)\n" +
"           (l12)--(l12-|e15) (l10)--+(\\breite,0) (l111)--(l111|-l12)\n" +
"           (l112)--(l112|-l12) (l113)--(l113|-l12) (l114)--(l114|-l12)\n" +
"           (l115)--(l115|-l12);\n" +
"\\draw [w2] (l2)--+(\\breite,0) (l7)--+(\\breite,0) (l9)--+(\\breite,0)\n" +
"           (e7)--(e7|-l2) (l3)--(l3-|e7) (l5)--(l5-|e7);\n" +
"\\draw [w1] (l8)--+(\\breite,0) (l6)--+(\\breite,0) (l4)--+(\\breite,0)\n" +
"           (l3-|e7)--(l3-|ru) (a3)--(a3|-l4) (a7)--(a7|-l8) (b7)--(b7|-l8)\n" +
"           (c7)--(c7|-l8) (d7)--(d7|-l8) (e7)--(e7|-l8) (l1)--+(\\breite,0);\n" +
"\n" +
"% HTL-Logo:\n" +
"% ---------\n" +
"\\begin{scope}[yshift=-10.5mm,xshift=-13mm,y=0.12pt,x=0.12pt]\n" +
"\\path[fill=black,nonzero rule] (430.6450,6465.1800) -- (430.6450,6465.1800) -- (429.8400,6461.1600) -- (429.0310,6457.1400)\n" +
"-- (428.2270,6453.9300) -- (425.8090,6451.5200) -- (424.1990,6449.1000) -- (420.9770,6447.5000) -- (418.5630,6446.6900)\n" +
"-- (411.3130,6446.6900) -- (406.4800,6449.1000) -- (406.4800,6446.6900) -- (396.0080,6446.6900) -- (396.0080,6495.7200)\n" +
"-- (406.4800,6495.7200) -- (406.4800,6478.8400) -- (412.1170,6482.0500) -- (414.5350,6482.8600) -- (417.7580,6483.6600)\n" +
"-- (420.1720,6482.8600) -- (423.3950,6482.0500) -- (425.0080,6480.4500) -- (427.4220,6478.8400) -- (428.2270,6475.6300)\n" +
"-- (429.8400,6472.4100) -- (430.6450,6465.1800) -- cycle(419.3670,6465.1800) -- (419.3670,6465.1800) -- (418.5630,6469.2000)\n" +
"-- (417.7580,6472.4100) -- (415.3400,6474.0200) -- (412.9260,6474.8200) -- (409.7030,6474.0200) -- (406.4800,6473.2100)\n" +
"-- (406.4800,6454.7300) -- (414.5350,6454.7300) -- (416.9490,6457.1400) -- (418.5630,6460.3600) -- (419.3670,6465.1800);\n" +
"\\path[fill=black,nonzero rule] (450.7810,6487.6800) -- (439.5040,6487.6800) -- (439.5040,6495.7200) -- (450.7810,6495.7200)\n" +
"-- (450.7810,6487.6800) -- cycle(450.7810,6446.6900) -- (439.5040,6446.6900) -- (439.5040,6482.0500) -- (450.7810,6482.0500);\n" +
"\\path[fill=black,nonzero rule] (462.0550,6446.6900) -- (473.3323,6446.6900) -- (473.3323,6495.7173) -- (462.0550,6495.7173)\n" +
"-- (462.0550,6446.6900) -- cycle;\n" +
"\\path[fill=black,nonzero rule] (516.8280,6446.6900) -- (505.5510,6446.6900) -- (505.5510,6450.7100) -- (503.1330,6449.1000)\n" +
"-- (500.7190,6447.5000) -- (498.3050,6445.8900) -- (492.6640,6445.8900) -- (489.4450,6447.5000) -- (487.8320,6449.1000)\n" +
"-- (485.4140,6450.7100) -- (483.8050,6453.9300) -- (483.0000,6457.1400) -- (482.1950,6460.3600) -- (482.1950,6468.3900)\n" +
"-- (483.0000,6472.4100) -- (484.6090,6475.6300) -- (486.2190,6478.0400) -- (488.6370,6480.4500) -- (491.0550,6482.0500)\n" +
"-- (494.2730,6482.8600) -- (496.6910,6483.6600) -- (501.5230,6482.8600) -- (505.5510,6481.2500) -- (505.5510,6495.7200)\n" +
"-- (516.8280,6495.7200) -- (516.8280,6446.6900) -- cycle(505.5510,6456.3400) -- (505.5510,6474.0200) -- (503.9410,6474.8200)\n" +
"-- (497.4960,6474.8200) -- (495.0820,6472.4100) -- (493.4690,6469.2000) -- (493.4690,6459.5500) -- (495.0820,6457.1400)\n" +
"-- (496.6910,6454.7300) -- (503.1330,6454.7300) -- (505.5510,6456.3400);\n" +
"\\path[fill=black,nonzero rule] (561.1290,6446.6900) -- (549.8520,6446.6900) -- (549.8520,6450.7100) -- (545.0200,6447.5000)\n" +
"-- (542.6020,6445.8900) -- (539.3790,6445.8900) -- (534.5470,6446.6900) -- (532.9380,6447.5000) -- (531.3280,6449.1000)\n" +
"-- (529.7150,6450.7100) -- (528.9100,6453.1200) -- (528.1050,6459.5500) -- (528.1050,6482.0500) -- (539.3790,6482.0500)\n" +
"-- (539.3790,6460.3600) -- (540.1880,6457.1400) -- (541.7970,6455.5300) -- (544.2150,6454.7300) -- (547.4340,6455.5300)\n" +
"-- (549.8520,6457.1400) -- (549.8520,6482.0500) -- (561.1290,6482.0500);\n" +
"\\path[fill=black,nonzero rule] (606.2340,6446.6900) -- (594.9570,6446.6900) -- (594.9570,6469.2000) -- (594.1520,6471.6100)\n" +
"-- (592.5430,6474.0200) -- (586.9020,6474.0200) -- (583.6800,6472.4100) -- (583.6800,6446.6900) -- (572.4060,6446.6900)\n" +
"-- (572.4060,6482.0500) -- (583.6800,6482.0500) -- (583.6800,6478.8400) -- (589.3160,6482.0500) -- (591.7340,6482.8600)\n" +
"-- (594.9570,6483.6600) -- (599.7890,6482.8600) -- (601.4020,6481.2500) -- (603.0120,6479.6400) -- (604.6210,6478.0400)\n" +
"-- (605.4300,6475.6300) -- (606.2340,6470.0000);\n" +
"\\path[fill=black,nonzero rule] (648.9220,6450.7100) -- (648.9220,6446.6900) -- (648.1170,6442.6700) -- (646.5040,6439.4600)\n" +
"-- (644.0900,6437.0500) -- (641.6720,6435.4400) -- (638.4530,6434.6400) -- (630.3980,6433.8300) -- (623.9570,6433.8300)\n" +
"-- (618.3160,6435.4400) -- (618.3160,6444.2800) -- (619.9260,6444.2800) -- (621.5390,6443.4800) -- (623.9570,6442.6700)\n" +
"-- (626.3670,6441.8700) -- (628.7850,6441.8700) -- (633.6170,6442.6700) -- (636.8440,6444.2800) -- (637.6450,6446.6900)\n" +
"-- (638.4530,6450.7100) -- (638.4530,6451.5200) -- (633.6170,6448.3000) -- (631.2030,6447.5000) -- (625.5660,6447.5000)\n" +
"-- (623.1480,6448.3000) -- (620.7300,6449.9100) -- (618.3160,6452.3200) -- (616.7070,6454.7300) -- (615.8980,6457.9500)\n" +
"-- (615.0940,6461.1600) -- (614.2890,6465.9800) -- (615.0940,6469.2000) -- (615.8980,6473.2100) -- (616.7070,6476.4300)\n" +
"-- (619.1210,6478.8400) -- (620.7300,6480.4500) -- (623.9570,6482.0500) -- (626.3670,6482.8600) -- (629.5940,6483.6600)\n" +
"-- (634.4260,6482.8600) -- (638.4530,6480.4500) -- (638.4530,6482.0500) -- (648.9220,6482.0500) -- (648.9220,6450.7100)\n" +
"-- cycle(638.4530,6457.9500) -- (638.4530,6474.0200) -- (636.0350,6474.8200) -- (630.3980,6474.8200) -- (627.9800,6472.4100)\n" +
"-- (626.3670,6469.2000) -- (625.5660,6465.1800) -- (626.3670,6461.1600) -- (627.1760,6458.7500) -- (629.5940,6456.3400)\n" +
"-- (635.2300,6456.3400) -- (638.4530,6457.9500);\n" +
"\\path[fill=black,nonzero rule] (725.4450,6446.6900) -- (725.4450,6469.2000) -- (724.6450,6472.4100) -- (723.0350,6474.0200)\n" +
"-- (718.1840,6474.0200) -- (714.9690,6472.4100) -- (714.9690,6446.6900) -- (703.6910,6446.6900) -- (703.6910,6472.4100)\n" +
"-- (702.0820,6474.0200) -- (698.8630,6474.0200) -- (696.4450,6473.2100) -- (694.0310,6472.4100) -- (694.0310,6446.6900)\n" +
"-- (682.7540,6446.6900) -- (682.7540,6482.0500) -- (694.0310,6482.0500) -- (694.0310,6478.8400) -- (698.8630,6482.0500)\n" +
"-- (701.2770,6482.8600) -- (704.5000,6483.6600) -- (707.7190,6482.8600) -- (710.1370,6482.0500) -- (712.5550,6479.6400)\n" +
"-- (714.1680,6477.2300) -- (719.7890,6482.0500) -- (723.0350,6482.8600) -- (725.4450,6483.6600) -- (730.2660,6482.8600)\n" +
"-- (731.8750,6481.2500) -- (733.4800,6480.4500) -- (735.9220,6476.4300) -- (735.9220,6446.6900);\n" +
"\\path[fill=black,nonzero rule] (759.2850,6487.6800) -- (747.2030,6487.6800) -- (747.2030,6495.7200) -- (759.2850,6495.7200)\n" +
"-- (759.2850,6487.6800) -- cycle(758.4490,6446.6900) -- (747.2030,6446.6900) -- (747.2030,6482.0500) -- (758.4490,6482.0500);\n" +
"\\path[fill=black,nonzero rule] (783.4220,6446.6900) -- (777.7970,6446.6900) -- (775.3870,6447.5000) -- (773.7810,6449.1000)\n" +
"-- (772.1720,6450.7100) -- (771.3400,6452.3200) -- (770.5350,6457.9500) -- (770.5350,6474.8200) -- (766.5160,6474.8200)\n" +
"-- (766.5160,6482.0500) -- (770.5350,6482.0500) -- (770.5350,6492.5000) -- (781.8160,6492.5000) -- (781.8160,6482.0500)\n" +
"-- (792.2930,6482.0500) -- (792.2930,6474.8200) -- (781.8160,6474.8200) -- (781.8160,6458.7500) -- (782.6170,6456.3400)\n" +
"-- (784.2270,6454.7300) -- (787.4690,6453.9300) -- (789.0780,6453.9300) -- (791.4880,6454.7300) -- (792.2930,6454.7300)\n" +
"-- (792.2930,6447.5000) -- (788.2730,6446.6900) -- (783.4220,6446.6900);\n" +
"\\path[fill=black,nonzero rule] (850.3010,6446.6900) -- (819.6720,6446.6900) -- (819.6720,6453.9300) -- (836.6090,6474.0200)\n" +
"-- (820.4770,6474.0200) -- (820.4770,6482.0500) -- (850.3010,6482.0500) -- (850.3010,6474.8200) -- (832.5590,6455.5300)\n" +
"-- (850.3010,6455.5300);\n" +
"\\path[fill=black,nonzero rule] (892.1760,6446.6900) -- (880.8910,6446.6900) -- (880.8910,6450.7100) -- (875.2660,6447.5000)\n" +
"-- (872.8240,6445.8900) -- (869.6090,6445.8900) -- (864.7930,6446.6900) -- (863.1840,6447.5000) -- (861.5740,6449.1000)\n" +
"-- (860.7420,6450.7100) -- (859.1330,6453.1200) -- (858.3320,6459.5500) -- (858.3320,6482.0500) -- (869.6090,6482.0500)\n" +
"-- (869.6090,6460.3600) -- (870.4180,6457.1400) -- (872.0230,6455.5300) -- (875.2660,6454.7300) -- (877.6760,6455.5300)\n" +
"-- (880.8910,6457.1400) -- (880.8910,6482.0500) -- (892.1760,6482.0500);\n" +
"\\path[fill=black,nonzero rule] (938.8980,6446.6900) -- (925.2070,6446.6900) -- (916.3400,6461.9600) -- (914.7340,6460.3600)\n" +
"-- (914.7340,6446.6900) -- (903.4490,6446.6900) -- (903.4490,6495.7200) -- (914.7340,6495.7200) -- (914.7340,6468.3900)\n" +
"-- (925.2070,6482.0500) -- (938.0980,6482.0500) -- (925.2070,6466.7900);\n" +
"\\path[fill=black,nonzero rule] (978.3670,6446.6900) -- (967.0820,6446.6900) -- (967.0820,6450.7100) -- (962.2340,6447.5000)\n" +
"-- (959.0160,6445.8900) -- (956.6090,6445.8900) -- (951.7810,6446.6900) -- (949.3400,6447.5000) -- (947.7340,6449.1000)\n" +
"-- (946.9340,6450.7100) -- (946.1330,6453.1200) -- (945.3240,6459.5500) -- (945.3240,6482.0500) -- (955.8010,6482.0500)\n" +
"-- (955.8010,6464.3800) -- (956.6090,6460.3600) -- (956.6090,6457.1400) -- (958.2150,6455.5300) -- (961.4260,6454.7300)\n" +
"-- (963.8670,6455.5300) -- (967.0820,6457.1400) -- (967.0820,6482.0500) -- (978.3670,6482.0500);\n" +
"\\path[fill=black,nonzero rule] (1022.6500,6446.6900) -- (1012.1800,6446.6900) -- (1012.1800,6464.3800) -- (1011.3700,6469.2000)\n" +
"-- (1011.3700,6471.6100) -- (1009.7600,6474.0200) -- (1004.1300,6474.0200) -- (1000.9300,6472.4100) -- (1000.9300,6446.6900)\n" +
"-- (989.6410,6446.6900) -- (989.6410,6482.0500) -- (1000.9300,6482.0500) -- (1000.9300,6478.8400) -- (1005.7400,6482.0500)\n" +
"-- (1008.9600,6482.8600) -- (1012.1800,6483.6600) -- (1016.2100,6482.8600) -- (1018.6300,6481.2500) -- (1020.2400,6479.6400)\n" +
"-- (1021.0400,6478.0400) -- (1021.8400,6475.6300) -- (1022.6500,6470.0000);\n" +
"\\path[fill=black,nonzero rule] (1056.4900,6487.6800) -- (1054.0700,6487.6800) -- (1051.6700,6488.4800) -- (1048.4300,6487.6800)\n" +
"-- (1046.8200,6486.8800) -- (1046.0100,6485.2700) -- (1046.0100,6482.0500) -- (1054.0700,6482.0500) -- (1054.0700,6474.8200)\n" +
"-- (1046.0100,6474.8200) -- (1046.0100,6446.6900) -- (1034.7300,6446.6900) -- (1034.7300,6474.8200) -- (1030.7100,6474.8200)\n" +
"-- (1030.7100,6482.0500) -- (1034.7300,6482.0500) -- (1034.7300,6482.8600) -- (1035.5300,6489.2900) -- (1037.1400,6490.8900)\n" +
"-- (1038.7800,6493.3100) -- (1040.3800,6494.1100) -- (1042.8000,6495.7200) -- (1048.4300,6496.5200) -- (1053.2700,6495.7200)\n" +
"-- (1056.4900,6495.7200);\n" +
"\\path[fill=black,nonzero rule] (1075.8000,6446.6900) -- (1069.3800,6446.6900) -- (1067.7700,6447.5000) -- (1065.3600,6449.1000)\n" +
"-- (1064.5500,6450.7100) -- (1063.7100,6452.3200) -- (1062.9200,6457.9500) -- (1062.9200,6474.8200) -- (1058.0900,6474.8200)\n" +
"-- (1058.0900,6482.0500) -- (1062.9200,6482.0500) -- (1062.9200,6492.5000) -- (1073.3900,6492.5000) -- (1073.3900,6482.0500)\n" +
"-- (1083.8700,6482.0500) -- (1083.8700,6474.8200) -- (1073.3900,6474.8200) -- (1073.3900,6458.7500) -- (1074.1900,6456.3400)\n" +
"-- (1075.8000,6454.7300) -- (1079.0500,6453.9300) -- (1081.4600,6453.9300) -- (1083.0700,6454.7300) -- (1083.8700,6454.7300)\n" +
"-- (1083.8700,6447.5000) -- (1080.6600,6446.6900) -- (1075.8000,6446.6900);\n" +
"\\path[fill=colx,nonzero rule] (781.0120,6562.0200) -- (1073.3900,6562.0200) .. controls (1082.0700,6562.0200) and (1089.1100,6555.0100)\n" +
".. (1089.1100,6546.3500) .. controls (1089.1100,6537.7000) and (1082.0700,6530.6800) .. (1073.3900,6530.6800) -- (781.0120,6530.6800)\n" +
".. controls (772.3320,6530.6800) and (765.2970,6537.7000) .. (765.2970,6546.3500) .. controls (765.2970,6555.0100) and (772.3320,6562.0200)\n" +
".. (781.0120,6562.0200);\n" +
"\\path[fill=colx,nonzero rule] (816.4570,6603.4100) -- (1065.3600,6603.4100) .. controls (1072.4600,6603.4100) and (1078.2400,6597.6600)\n" +
".. (1078.2400,6590.5500) .. controls (1078.2400,6583.4500) and (1072.4600,6577.7000) .. (1065.3600,6577.7000) -- (816.4570,6577.7000)\n" +
".. controls (809.3550,6577.7000) and (803.5700,6583.4500) .. (803.5700,6590.5500) .. controls (803.5700,6597.6600) and (809.3550,6603.4100)\n" +
".. (816.4570,6603.4100);\n" +
"\\path[fill=colx,nonzero rule] (853.5080,6639.5800) -- (1067.7700,6639.5800) .. controls (1073.5500,6639.5800) and (1078.2400,6634.9000)\n" +
".. (1078.2400,6629.1300) .. controls (1078.2400,6623.3600) and (1073.5500,6618.6800) .. (1067.7700,6618.6800) -- (853.5080,6618.6800)\n" +
".. controls (847.7230,6618.6800) and (843.0310,6623.3600) .. (843.0310,6629.1300) .. controls (843.0310,6634.9000) and (847.7230,6639.5800)\n" +
".. (853.5080,6639.5800);\n" +
"\\path[fill=colx,nonzero rule] (896.1910,6668.5200) -- (1079.8500,6668.5200) .. controls (1083.8300,6668.5200) and (1087.0800,6665.2800)\n" +
".. (1087.0800,6661.2900) .. controls (1087.0800,6657.2900) and (1083.8300,6654.0500) .. (1079.8500,6654.0500) -- (896.1910,6654.0500)\n" +
".. controls (892.2070,6654.0500) and (888.9570,6657.2900) .. (888.9570,6661.2900) .. controls (888.9570,6665.2800) and (892.2070,6668.5200)\n" +
".. (896.1910,6668.5200);\n" +
"\\path[fill=colx,nonzero rule] (934.0510,6693.8300) -- (1093.5400,6693.8300) .. controls (1096.8800,6693.8300) and (1099.5800,6691.1300)\n" +
".. (1099.5800,6687.8000) .. controls (1099.5800,6684.4800) and (1096.8800,6681.7800) .. (1093.5400,6681.7800) -- (934.0510,6681.7800)\n" +
".. controls (930.7070,6681.7800) and (928.0080,6684.4800) .. (928.0080,6687.8000) .. controls (928.0080,6691.1300) and (930.7070,6693.8300)\n" +
".. (934.0510,6693.8300);\n" +
"\\path[fill=black,nonzero rule] (393.5940,6527.8700) -- (393.5940,6736.8300) -- (452.3910,6736.8300) -- (452.3910,6670.1300)\n" +
"-- (459.6410,6674.1400) -- (467.6910,6678.1600) -- (474.9410,6679.7700) -- (483.8050,6680.5700) -- (493.4690,6679.7700)\n" +
"-- (503.1330,6677.3600) -- (507.9690,6675.7500) -- (511.9920,6673.3400) -- (516.8280,6670.1300) -- (520.0510,6666.9100)\n" +
"-- (524.0780,6662.8900) -- (527.2970,6658.0700) -- (530.5200,6653.2400) -- (532.9380,6647.6200) -- (534.5470,6641.1900)\n" +
"-- (536.1560,6633.9600) -- (536.9650,6625.9200) -- (536.9650,6527.8700) -- (477.3590,6527.8700) -- (477.3590,6608.2300)\n" +
"-- (476.5550,6616.2700) -- (475.7500,6619.4900) -- (474.1410,6622.7000) -- (472.5270,6624.3100) -- (470.9180,6625.9200)\n" +
"-- (467.6910,6626.7200) -- (465.2810,6627.5300) -- (462.0550,6626.7200) -- (459.6410,6625.9200) -- (458.0310,6624.3100)\n" +
"-- (455.6130,6622.7000) -- (454.8050,6619.4900) -- (454.0040,6616.2700) -- (453.1950,6608.2300) -- (453.1950,6527.8700);\n" +
"\\path[fill=black,nonzero rule] (641.6720,6625.9200) -- (609.4570,6625.9200) -- (609.4570,6592.9700) -- (610.2620,6588.9500)\n" +
"-- (611.8710,6584.9300) -- (613.4800,6581.7100) -- (616.7070,6580.1100) -- (619.9260,6578.5000) -- (623.9570,6577.7000)\n" +
"-- (641.6720,6577.7000) -- (641.6720,6527.8700) -- (605.4300,6527.8700) -- (593.3440,6529.4800) -- (587.7070,6530.2800)\n" +
"-- (582.8750,6531.8800) -- (578.0430,6533.4900) -- (573.2110,6535.9000) -- (569.1800,6539.1200) -- (565.1560,6542.3300)\n" +
"-- (561.9340,6546.3500) -- (558.7110,6551.1800) -- (556.2930,6556.0000) -- (553.8790,6561.6300) -- (552.2700,6567.2500)\n" +
"-- (550.6560,6574.4800) -- (549.8520,6581.7100) -- (549.8520,6736.8300) -- (609.4570,6736.8300) -- (609.4570,6677.3600)\n" +
"-- (641.6720,6677.3600);\n" +
"\\path[fill=black,nonzero rule] (661.8090,6527.8700) -- (721.4145,6527.8700) -- (721.4145,6736.8350) -- (661.8090,6736.8350)\n" +
"-- (661.8090,6527.8700) -- cycle;\n" +
"\\end{scope}\n" +
"\n" +
"% Beschriftung:\n" +
"% -------------\n" +
"\\node [yshift=2.0mm] at ($(a15)!0.5!(d15|-lo)$) {\\fontbigbold\\vphantom{(}\\schule};\n" +
"\\node [yshift=-3.0mm] at ($(a15)!0.5!(d15|-lo)$) {\\fontbigbold\\vphantom{(}Reife- und Diplompr\\\"ufung};\n" +
"\\node at ($(l14)!0.5!(b15)$) {\\fontsmall\\vphantom{(}Pr\\\"ufungsgebiet};\n" +
"\\node at ($(b11|-l12)!0.5!(c11|-l13)$) {\\fontsmall\\vphantom{(}Beisitzer/in bzw.~2.~Pr\\\"ufer/in};\n" +
"\\node at ($(b15)!0.5!(c15|-l14)$) {\\fontsmall\\vphantom{(}Pr\\\"ufer/in};\n" +
"\\node at ($(c15)!0.5!(e15|-l14)$) {\\fontsmall\\vphantom{(}Kandidat/Kandidatin};\n" +
"\\node [right] at ($(l13-|c11)!0.5!(l12-|c11)$) {\\fontsmall\\vphantom{(}Jahrgang};\n" +
"\\node [right] at ($(l12-|c11)!0.5!(l11-|c11)$) {\\fontsmall\\vphantom{(}Datum};\n" +
"\\node [below right] at (d15|-lo) {\\fontsmall\\vphantom{(}Pr\\\"ufung Nr.};\n" +
"\\node at ($(l12)!0.5!(l111)$) {\\fontsmall\\vphantom{(}D$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node at ($(l111)!0.5!(l112|-l12)$) {\\fontsmall\\vphantom{(}E$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node at ($(l112)!0.5!(l113|-l12)$) {\\fontsmall\\vphantom{(}SF$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node at ($(l113)!0.5!(l114|-l12)$) {\\fontsmall\\vphantom{(}WF$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node at ($(l114)!0.5!(l115|-l12)$) {\\fontsmall\\vphantom{(}KP$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node at ($(l115)!0.5!(b11|-l12)$) {\\fontsmall\\vphantom{(}LFS$^{\\hbox{\\fonttiny 1)}}$};\n" +
"\\node [below] at ($(e15)!0.5!(e15-|ro)$) {\\fontsmall\\vphantom{(}Termin$^{\\hbox{\\fonttiny 2)}}$};\n" +
"\\node [below,yshift=-6mm] at ($(e15)!0.5!(e15-|ro)$) {\\fontsmall 1~(H)};\n" +
"\\node [below,yshift=-11mm] at ($(e15)!0.5!(e15-|ro)$) {\\fontsmall 2~(W)};\n" +
"\\node [below,yshift=-16mm] at ($(e15)!0.5!(e15-|ro)$) {\\fontsmall 3~(W)};\n" +
"\\node [below,yshift=-21mm] at ($(e15)!0.5!(e15-|ro)$) {\\fontsmall 4~(W)};\n" +
"\\node [below right] at (l11) {\\fontnormal Themenbereich};\n" +
"\\node [below right] at (l10) {\\fontnormal Aufgabenstellung};\n" +
"\\node at ($(l8)!0.5!(l9-|ru)$) {\\fontnormal\\vphantom{(}Vorbereitungs- und Pr\\\"ufungszeiten};\n" +
"\\node at ($(l7)!0.5!(l8-|a7)$) {\\fontverysmall\\vphantom{(}Beginn der Vorbereitung};\n" +
"\\node at ($(l7-|b7)!0.5!(l8-|c7)$) {\\fontverysmall\\vphantom{(}Beginn der Pr\\\"ufung};\n" +
"\\node at ($(l7-|d7)!0.5!(l8-|e7)$) {\\fontverysmall\\vphantom{(}Ende der Pr\\\"ufung};\n" +
"\\node at ($(l6-|ru)!0.5!(e7)$) {\\fontsmall\\vphantom{(}Unterschriften};\n" +
"\\node at ($(l6)!0.5!(e7)$) {\\fontbold\\vphantom{(}Beurteilung};\n" +
"\\node [right,yshift=3mm] at ($(l1)!0.5!(l2)$) {\\fonttiny\\vphantom{(}1)\n" +
"      Zutreffendes ankreuzen! D -- Deutsch, E -- Englisch,\n" +
"      SF -- Schwerpunktfach, WF -- Wahlfach, KP -- Kompensationspr\\\"ufung,\n" +
"      LFS -- Fachpr\\\"ufung in lebender Fremdsprache abgelegt};\n" +
"\\node [right] at ($(l1)!0.5!(l2)$) {\\fonttiny\\vphantom{(}2) Angabe des Termins\n" +
"      bezogen auf die Kandidatin/den Kandidaten: 1~(H)\\dots\\ Haupttermin,\n" +
"      2~(W), 3~(W), 4~(W) \\dots\\ Wiederholungstermine --- Zutreffendes ankreuzen!};\n" +
"\\node [right,yshift=-3mm] at ($(l1)!0.5!(l2)$) {\\fonttiny\\vphantom{(}F\\\"ur eine\n" +
"      Beurteilung mit \\glqq Nicht gen\\\"ugend\\grqq\\ ist die Begr\\\"undung auch\n" +
"      im Pr\\\"ufungskatalog einzutragen!};\n" +
"\\node [right] at ($(lu)!0.5!(l1)$) {\\fontsmall\\vphantom{(}Dokumentversion: Letto (\\LaTeX)};\n" +
"\\node [below right] at (l3) {\\fontsmall Anmerkungen/Begr\\\"undungen};\n" +
"\\node [below right] at (l6-|e7) {\\fontsmall Pr\\\"ufer/Pr\\\"uferin};\n" +
"\\node [below right] at (l3-|e7) {\\fontsmall Vorsitzende/r};\n" +
"\\node [below right] at (l4) {\\fontsmall M\\\"undliche Pr\\\"ufung};\n" +
"\\node [below right] at (l4-|a3) {\\fontsmall Gesamtbeurteilung der Klausurpr\\\"ufung};\n" +
"\\node [below right] at (l4-|e7) {\\fontsmall Beisitzende/r};\n" +
"\\node [below right] at (l6) {\\fontsmall Beurteilungsantrag (in Worten)};\n" +
"\\node at ($(l4)!0.5!(l5-|e7)$) {\\fontsmall\\vphantom{(} Beurteilungsantrag -- Kompensationspr\\\"ufung};\n" +
"\n" +
"% Ausfuellen:\n" +
"% -----------\n" +
"\\node at ($(l14)!0.5!(l12-|b15)$) {\\fontbold\\vphantom{(}\\pruefungsgebiet};\n" +
"\\node at ($(l14-|b15)!0.5!(l13-|c15)$) {\\fontbold\\vphantom{(}\\pruefer};\n" +
"\\node at ($(l12-|b15)!0.5!(l11-|c15)$) {\\fontbold\\vphantom{(}\\beisitzer};\n" +
"% \\node at ($(l14-|c15)!0.5!(l13-|e15)$) {\\fontbold\\vphantom{(}\\kandidat};\n" +
"\\node at ($(l13-|c15)!0.5!(l12-|e15)$) {\\fontbold\\vphantom{(}\\jahrgang};\n" +
"\\node at ($(l12-|c15)!0.5!(l11-|e15)$) {\\fontbold\\vphantom{(}\\datum};\n" +
"\\node at ($(l10)!0.5!(l11-|ro)$) {\\fontbold\\vphantom{(}\\themenbereich};\n" +
"\\ifx\\kategorie\\katD\\draw [w1] ($(l12)!0.5!(l111)$)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifx\\kategorie\\katE\\draw [w1] ($(l111)!0.5!(l112|-l12)$)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifx\\kategorie\\katSF\\draw [w1] ($(l112)!0.5!(l113|-l12)$)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifx\\kategorie\\katWF\\draw [w1] ($(l113)!0.5!(l114|-l12)$)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifx\\kategorie\\katKP\\draw [w1] ($(l114)!0.5!(l115|-l12)$)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifx\\kategorie\\katLFS\\draw [w1] ($(l115)!0.5!(b11|-l12)$) ++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifnum\\termin=1\\draw [w1] ($(e15)!0.5!(e15-|ro)$)++(0,-8.5)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifnum\\termin=2\\draw [w1] ($(e15)!0.5!(e15-|ro)$)++(0,-13.5)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifnum\\termin=3\\draw [w1] ($(e15)!0.5!(e15-|ro)$)++(0,-18.5)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\ifnum\\termin=4\\draw [w1] ($(e15)!0.5!(e15-|ro)$)++(0,-23.5)++(-3,-2)--++(6,4)++(0,-4)--++(-6,4);\\fi\n" +
"\\node [below right] at ($(l10)+(5mm,-8mm)$) {\\parbox{170mm}{#1}};\n" +
"\\end{tikzpicture}}\n" +
"% ------------------------------------------------------------------------\n" +
"\n" +
"\n" +
"%--------------------------------------------------------------------------------------------------------------------------------------------------\n" +
"% ------------------------------- HAA.sty\n" +
"%--------------------------------------------------------------------------------------------------------------------------------------------------\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Tabulatoraehnliche Umgebung (aus KOMA)                             1.7.1996\n" +
"% ---------------------------------------------------------------------------\n" +
"\\newenvironment{tabulator}[2][]\n" +
"               {\\def\\sc@septext{#1}\n" +
"                \\list{}{\\settowidth{\\labelwidth}{#2#1}\n" +
"                        \\leftmargin\\labelwidth \\advance\\leftmargin by \\labelsep\n" +
"                        \\let\\makelabel\\tabulatorlabel}}\n" +
"               {\\endlist}\n" +
"\\newenvironment{Zerotabulator}[2][]\n" +
"               {\\def\\sc@septext{#1}\n" +
"                \\list{}{\\topsep0pt\\itemsep0pt\\parsep0pt\\settowidth{\\labelwidth}{#2#1}\n" +
"                        \\leftmargin\\labelwidth \\advance\\leftmargin by \\labelsep\n" +
"                        \\let\\makelabel\\tabulatorlabel}}\n" +
"               {\\endlist}\n" +
"\\newcommand\\tabulatorlabel[1]{#1\\hfil\\sc@septext}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Zentriert hervorheben                                             30.6.1996\n" +
"% ---------------------------------------------------------------------------\n" +
"\\def\\Emph#1{\\par\\medskip\\centerline{\\large\\bfseries#1}}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Description Umgebung ohne Leerraum zwischen den Items              3.3.1996\n" +
"% ---------------------------------------------------------------------------\n" +
"\\makeatletter\n" +
"\\newenvironment{zerodescription}\n" +
"   {\\list{}{\\topsep0pt\\itemsep0pt\\topsep0pt\\parsep0pt\\labelwidth\\z@%\n" +
"   \\itemindent-\\leftmargin\\let\\makelabel\\descriptionlabel}}{\\endlist}\n" +
"\\newenvironment{Zerodescription}\n" +
"   {\\list{}{\\topsep0pt\\itemsep0pt\\parsep0pt\\labelwidth\\z@%\n" +
"   \\itemindent-\\leftmargin\\let\\makelabel\\descriptionlabel}}{\\endlist}\n" +
"\\makeatother\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Enumerate Umgebung ohne Leerraum zwischen den Items                3.3.1996\n" +
"% ---------------------------------------------------------------------------\n" +
"\\makeatletter\n" +
"\\newenvironment{zeroenumerate}\n" +
"   {\\begin{list}{\\arabic{enumi}.}{\\usecounter{enumi}\\parsep0pt\\topsep0pt\\itemsep0pt}}\n" +
"   {\\end{list}}\n" +
"\\newenvironment{Zeroenumerate}\n" +
"   {\\begin{list}{\\arabic{enumi}.}{\\usecounter{enumi}\\parsep0pt\\itemsep0pt}}\n" +
"   {\\end{list}}\n" +
"\\makeatother\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Itemize Umgebung ohne Leerraum zwischen den Items                 27.6.1996\n" +
"% ---------------------------------------------------------------------------\n" +
"\\makeatletter\n" +
"\\newenvironment{zeroitemize}\n" +
"   {\\begin{list}{$\\bullet$}{\\parsep0pt\\topsep0pt\\itemsep0pt}}\n" +
"   {\\end{list}}\n" +
"\\newenvironment{Zeroitemize}\n" +
"   {\\begin{list}{$\\bullet$}{\\parsep0pt\\itemsep0pt}}\n" +
"   {\\end{list}}\n" +
"\\makeatother\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Markierung mit kleinen Boxen                                     30.12.1995\n" +
"% ---------------------------------------------------------------------------\n" +
"\\def\\xbbox{{\\setbox0\\hbox{x}\\rule{\\ht0}{\\ht0}}}\n" +
"\\def\\Xbbox{{\\setbox0\\hbox{X}\\rule{\\ht0}{\\ht0}}}\n" +
"\\def\\xwbox{{\\fboxsep0pt\\setbox0\\hbox{x}\\dimen0\\ht0\\advance\n" +
"    \\dimen0by2\\fboxrule\\framebox[\\dimen0]{\\phantom x}}}\n" +
"\\def\\Xwbox{{\\fboxsep0pt\\setbox0\\hbox{X}\\dimen0\\ht0\\advance\n" +
"    \\dimen0by2\\fboxrule\\framebox[\\dimen0]{\\phantom X}}}\n" +
"\\def\\xgbox{{\\fboxsep0pt\\setbox1\\hbox{x}\\dimen1\\ht1\\advance\\dimen1by2\\fboxrule\n" +
"    \\leavevmode\\psboxit{box 0.6 setgray fill}{\\framebox[\\dimen1]{\\phantom x}}}}\n" +
"\\def\\Xgbox{{\\fboxsep0pt\\setbox1\\hbox{X}\\dimen1\\ht1\\advance\\dimen1by2\\fboxrule\n" +
"    \\leavevmode\\psboxit{box 0.6 setgray fill}{\\framebox[\\dimen1]{\\phantom X}}}}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Ueberschrift (dreiteilig: links,Mitte,rechts; mit zwei Querbalken) 7.11.94\n" +
"% ---------------------------------------------------------------------------\n" +
"\\long\\def\\header#1#2#3{\\par\\hrule\\smallskip{\\large\\bf\n" +
"         \\hbox to\\textwidth{\\rlap{#1}\\hfill{#2}\\hfill\\llap{#3}}}\n" +
"         \\smallskip\\hrule\\par\\bigskip}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Einbinden von PCX-Bildern:\n" +
"% ---------------------------------------------------------------------------\n" +
"\\def\\pcxget#1#2#3#4#5{\\hbox to #2{\\hskip#3%   zum Einbinden von PCX-Files\n" +
"\\vbox to #4{\\vskip#5\\special{em:graph #1}\\vss}\\hss}}\n" +
"\\def\\pcx#1#2#3#4#5%  Einlesen von PCX-Files, HAA,15.10.1993\n" +
"{\\parbox{#2}{\\vspace*{#5}\\hskip#3\\special{em:graph #1}%\n" +
"\\vspace{-#5}\\vspace{#4}}}\n" +
"\\def\\pcxt#1#2#3#4#5%  Einlesen von PCX-Files, HAA,15.10.1993\n" +
"{\\parbox[t]{#2}{\\vspace*{#5}\\hskip#3\\special{em:graph #1}%\n" +
"\\vspace{-#5}\\vspace{#4}}}\n" +
"\\def\\pcxb#1#2#3#4#5%  Einlesen von PCX-Files, HAA,15.10.1993\n" +
"{\\parbox[b]{#2}{\\vspace*{#5}\\hskip#3\\special{em:graph #1}%\n" +
"\\vspace{-#5}\\vspace{#4}}}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Positionierung von Texten:\n" +
"% ---------------------------------------------------------------------------\n" +
"\n" +
"\\newbox\\insertbox\n" +
"\\long\\def\\position#1#2#3{{\\global\\setbox\\insertbox\\hbox{#3}\\unskip%\n" +
"\\hskip#2\\makebox[0pt][l]{%\n" +
"\\vtop to0pt{\\vskip#1\\vskip-\\ht\\insertbox\\copy\\insertbox\\vss}}%\n" +
"\\unskip\\hskip-#2}}%\n" +
"\\long\\def\\positionc#1#2#3{{\\global\\setbox\\insertbox\\hbox{#3}\\unskip%\n" +
"\\hskip#2\\makebox[0pt][c]{%\n" +
"\\vtop to0pt{\\vskip#1\\vskip-\\ht\\insertbox\\copy\\insertbox\\vss}}%\n" +
"\\unskip\\hskip-#2}}%\n" +
"\\def\\xposition#1#2{\\makebox[0mm][l]{\\hskip#1#2}}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Beschriften von 70x73mm Etiketten\n" +
"% ---------------------------------------------------------------------------\n" +
"\n" +
"\\newdimen\\ypos\\newdimen\\xpos\n" +
"\\long\\def\\Label#1#2#3{%\n" +
"   \\ypos37.125mm\\multiply\\ypos by#1\\advance\\ypos by -37.125mm\n" +
"   \\xpos70.000mm\\multiply\\xpos by#2\\advance\\xpos by -70.000mm\n" +
"   \\advance\\ypos by21.00mm\\advance\\xpos by 5mm\n" +
"   \\position{\\ypos}{\\xpos}{$\\vcenter{\n" +
"   \\begin{minipage}{60mm}#3\\end{minipage}}$}}\n" +
"\n" +
"% ---------------------------------------------------------------------------\n" +
"% Diverse Definitionen:\n" +
"% ---------------------------------------------------------------------------\n" +
"\n" +
"% Schleife als \\long\\def:\n" +
"\\long\\def\\LOOP#1\\repeat{\\long\\def\\iterate{#1\\relax\\expandafter\\iterate\\fi}%\n" +
"\\iterate\\let\\iterate\\relax}\n" +
"\n" +
"\\def\\topfraction{1}\n" +
"\\def\\bottomfraction{1}\n" +
"\\def\\textfraction{0}\n" +
"\n" +
"\\def\\circled#1{\\bigcirc\\mkern-9mu\\hbox to 0pt{\\footnotesize\\hss#1\\hss}\\mkern9mu}\n" +
"\\def\\1{} % macht gar nichts,dient nur zum Einfuegen vom \\index-Befehl\n" +
"\\def\\2{} % macht gar nichts,dient nur zum Einfuegen vom \\index-Befehl\n" +
"\n" +
"\\def\\eq{&\\!\\!\\!\\!=\\!\\!\\!\\!&}\n" +
"\\def\\nn{\\nonumber}\n" +
"\\def\\MM{\\mbox{}}\n" +
"\\def\\LL{{\\cal L}}\n" +
"\\def\\unit#1{\\>{\\rm #1}}\n" +
"\\def\\formelbox#1{\\fbox{$\\DD{\\VV\\quad#1\\quad}$}}\n" +
"\\def\\promille{\\,\\, ^{\\rm o}\\mkern-1\\thinmuskip/_{\\mkern-1\\thinmuskip\\rm oo}}\n" +
"\\def\\entspricht{=^{\\mkern-4.8\\thinmuskip^\\wedge}}\n" +
"\\def\\eff{_{\\rm eff}}\n" +
"\\def\\d{{\\rm d}}\n" +
"\\def\\dd{\\,{\\rm d}}\n" +
"\\def\\VERT{\\mathclose{\\,\\V{\\int}\\vrule\\,}}\n" +
"\n" +
"\\def\\bmatrix#1{\\left[\\matrix{#1}\\right]}\n" +
"\\def\\UB#1#2{\\mathinner{\\underbrace{#1}_{#2}}}\n" +
"\\def\\OB#1#2{\\mathinner{\\overbrace{#1}_{#2}}}\n" +
"\n" +
"\\def\\UU#1{\\underline{#1}}\n" +
"\\def\\UUU#1{\\underline{\\underline{#1}}}\n" +
"\\def\\TT#1{{\\textstyle{#1}}}\n" +
"\\def\\DD#1{{\\displaystyle{#1}}}\n" +
"\\def\\SS#1{{\\scriptstyle{#1}}}\n" +
"\\def\\SSS#1{{\\scriptscriptstyle{#1}}}\n" +
"\\def\\VV{\\vphantom{{(\\over(}}}\n" +
"\\def\\H#1{{\\hphantom{#1}}}\n" +
"\\def\\V#1{{\\vphantom{#1}}}\n" +
"\n" +
"\\def\\N{\\noalign{\\smallskip}}\n" +
"\\def\\NN{\\noalign{\\medskip}}\n" +
"\\def\\NNN{\\noalign{\\bigskip}}\n" +
"\n" +
"\\def\\Re{\\mathop{\\rm Re}\\nolimits}\n" +
"\\def\\Im{\\mathop{\\rm Im}\\nolimits}\n" +
"\\def\\e#1{\\mathinner{\\mathop{\\rm e}^{#1}\\nolimits}}\n" +
"\\def\\arg{\\mathop{\\rm arg}\\nolimits}\n" +
"\n" +
"\\let\\theta=\\vartheta\n" +
"\\let\\epsilon=\\varepsilon\n" +
"\\let\\phi=\\varphi\n" +
"\n" +
"\\def\\symboltable{%\n" +
"\\begin{tabular}{|c||c|c|c|c|c|c|c|c|c|c|}\n" +
"\\hline &$0$&$1$&$2$&$3$&$4$&$5$&$6$&$7$&$8$&$9$ \\\\\\hline\\hline\n" +
"$000$&\\symbol{000} &\\symbol{001} &\\symbol{002} &\\symbol{003} &\\symbol{004} &\\symbol{005} &\\symbol{006} &\\symbol{007} &\\symbol{008} &\\symbol{009} \\\\ \\hline\n" +
"$010$&\\symbol{010} &\\symbol{011} &\\symbol{012} &\\symbol{013} &\\symbol{014} &\\symbol{015} &\\symbol{016} &\\symbol{017} &\\symbol{018} &\\symbol{019} \\\\ \\hline\n" +
"$020$&\\symbol{020} &\\symbol{021} &\\symbol{022} &\\symbol{023} &\\symbol{024} &\\symbol{025} &\\symbol{026} &\\symbol{027} &\\symbol{028} &\\symbol{029} \\\\ \\hline\n" +
"$030$&\\symbol{030} &\\symbol{031} &\\symbol{032} &\\symbol{033} &\\symbol{034} &\\symbol{035} &\\symbol{036} &\\symbol{037} &\\symbol{038} &\\symbol{039} \\\\ \\hline\n" +
"$040$&\\symbol{040} &\\symbol{041} &\\symbol{042} &\\symbol{043} &\\symbol{044} &\\symbol{045} &\\symbol{046} &\\symbol{047} &\\symbol{048} &\\symbol{049} \\\\ \\hline\n" +
"$050$&\\symbol{050} &\\symbol{051} &\\symbol{052} &\\symbol{053} &\\symbol{054} &\\symbol{055} &\\symbol{056} &\\symbol{057} &\\symbol{058} &\\symbol{059} \\\\ \\hline\n" +
"$060$&\\symbol{060} &\\symbol{061} &\\symbol{062} &\\symbol{063} &\\symbol{064} &\\symbol{065} &\\symbol{066} &\\symbol{067} &\\symbol{068} &\\symbol{069} \\\\ \\hline\n" +
"$070$&\\symbol{070} &\\symbol{071} &\\symbol{072} &\\symbol{073} &\\symbol{074} &\\symbol{075} &\\symbol{076} &\\symbol{077} &\\symbol{078} &\\symbol{079} \\\\ \\hline\n" +
"$080$&\\symbol{080} &\\symbol{081} &\\symbol{082} &\\symbol{083} &\\symbol{084} &\\symbol{085} &\\symbol{086} &\\symbol{087} &\\symbol{088} &\\symbol{089} \\\\ \\hline\n" +
"$090$&\\symbol{090} &\\symbol{091} &\\symbol{092} &\\symbol{093} &\\symbol{094} &\\symbol{095} &\\symbol{096} &\\symbol{097} &\\symbol{098} &\\symbol{099} \\\\ \\hline\n" +
"$100$&\\symbol{100} &\\symbol{101} &\\symbol{102} &\\symbol{103} &\\symbol{104} &\\symbol{105} &\\symbol{106} &\\symbol{107} &\\symbol{108} &\\symbol{109} \\\\ \\hline\n" +
"$110$&\\symbol{110} &\\symbol{111} &\\symbol{112} &\\symbol{113} &\\symbol{114} &\\symbol{115} &\\symbol{116} &\\symbol{117} &\\symbol{118} &\\symbol{119} \\\\ \\hline\n" +
"$120$&\\symbol{120} &\\symbol{121} &\\symbol{122} &\\symbol{123} &\\symbol{124} &\\symbol{125} &\\symbol{126} &\\symbol{127} &\\symbol{128} &\\symbol{129} \\\\ \\hline\n" +
"$130$&\\symbol{130} &\\symbol{131} &\\symbol{132} &\\symbol{133} &\\symbol{134} &\\symbol{135} &\\symbol{136} &\\symbol{137} &\\symbol{138} &\\symbol{139} \\\\ \\hline\n" +
"$140$&\\symbol{140} &\\symbol{141} &\\symbol{142} &\\symbol{143} &\\symbol{144} &\\symbol{145} &\\symbol{146} &\\symbol{147} &\\symbol{148} &\\symbol{149} \\\\ \\hline\n" +
"$150$&\\symbol{150} &\\symbol{151} &\\symbol{152} &\\symbol{153} &\\symbol{154} &\\symbol{155} &\\symbol{156} &\\symbol{157} &\\symbol{158} &\\symbol{159} \\\\ \\hline\n" +
"$160$&\\symbol{160} &\\symbol{161} &\\symbol{162} &\\symbol{163} &\\symbol{164} &\\symbol{165} &\\symbol{166} &\\symbol{167} &\\symbol{168} &\\symbol{169} \\\\ \\hline\n" +
"$170$&\\symbol{170} &\\symbol{171} &\\symbol{172} &\\symbol{173} &\\symbol{174} &\\symbol{175} &\\symbol{176} &\\symbol{177} &\\symbol{178} &\\symbol{179} \\\\ \\hline\n" +
"$180$&\\symbol{180} &\\symbol{181} &\\symbol{182} &\\symbol{183} &\\symbol{184} &\\symbol{185} &\\symbol{186} &\\symbol{187} &\\symbol{188} &\\symbol{189} \\\\ \\hline\n" +
"$190$&\\symbol{190} &\\symbol{191} &\\symbol{192} &\\symbol{193} &\\symbol{194} &\\symbol{195} &\\symbol{196} &\\symbol{197} &\\symbol{198} &\\symbol{199} \\\\ \\hline\n" +
"$200$&\\symbol{200} &\\symbol{201} &\\symbol{202} &\\symbol{203} &\\symbol{204} &\\symbol{205} &\\symbol{206} &\\symbol{207} &\\symbol{208} &\\symbol{209} \\\\ \\hline\n" +
"$210$&\\symbol{210} &\\symbol{211} &\\symbol{212} &\\symbol{213} &\\symbol{214} &\\symbol{215} &\\symbol{216} &\\symbol{217} &\\symbol{218} &\\symbol{219} \\\\ \\hline\n" +
"$220$&\\symbol{220} &\\symbol{221} &\\symbol{222} &\\symbol{223} &\\symbol{224} &\\symbol{225} &\\symbol{226} &\\symbol{227} &\\symbol{228} &\\symbol{229} \\\\ \\hline\n" +
"$230$&\\symbol{230} &\\symbol{231} &\\symbol{232} &\\symbol{233} &\\symbol{234} &\\symbol{235} &\\symbol{236} &\\symbol{237} &\\symbol{238} &\\symbol{239} \\\\ \\hline\n" +
"$240$&\\symbol{240} &\\symbol{241} &\\symbol{242} &\\symbol{243} &\\symbol{244} &\\symbol{245} &\\symbol{246} &\\symbol{247} &\\symbol{248} &\\symbol{249} \\\\ \\hline\n" +
"$250$&\\symbol{250} &\\symbol{251} &\\symbol{252} &\\symbol{253} &\\symbol{254} &\\symbol{255} &             &             &             &             \\\\ \\hline\n" +
"\\end{tabular}\n" +
"}\n" +
"\n" +
"% Cloze-Fragen-Platzhalter\n" +
"\\def\\clozequestion{\n" +
"\t\\colorbox{lightyellow}{\\fbox{\\raisebox{25pt}{\\hbox to 30mm{}}}}  % mit Rahmen\n" +
"\t%\\colorbox{lightyellow}{\\raisebox{25pt}{\\hbox to 30mm{}}}\t     % ohne Rahmen\n" +
"}\n" +
"%\\def\\clozequestion{\\rule{30mm}{1pt}}\n" +
"\n" +
"%--------------------------------Einstellungen\n" +
"\\definecolor{lightyellow}{rgb}{1,1,0.8}\n" +
"\\definecolor{Brown}{cmyk}{0,0.81,1,0.60}\n" +
"\\definecolor{OliveGreen}{cmyk}{0.64,0,0.95,0.40}\n" +
"\\definecolor{CadetBlue}{cmyk}{0.62,0.57,0.23,0}\n" +
"\\definecolor{Orange}{cmyk}{0.5,0.7,0.9,0}\n" +
"\\pagestyle{empty}\n" +
"\n" +
"%------------------------------------------------------------------------------------\n" +
"\\newcounter{bspnummer}\n" +
"\\def\\v1{\\smallskip\\par}\n" +
"\\def\\jpgn#1#2{\\begin{minipage}{#2}    \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}}\n" +
"\\def\\jpgd#1{\\begin{minipage}{30mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}  }\n" +
"\\def\\jpgkl#1{\\begin{minipage}{50mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage} }\n" +
"\\def\\jpgm#1{\\begin{minipage}{80mm} \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}  }\n" +
"\\def\\jpggr#1{\\begin{minipage}{\\textwidth}\\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg} \\end{minipage} }\n" +
"\\def\\pdfn#1#2{\\begin{minipage}{#2}    \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}}\n" +
"\\def\\pdfd#1{\\begin{minipage}{30mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}  }\n" +
"\\def\\pdfkl#1{\\begin{minipage}{50mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage} }\n" +
"\\def\\pdfm#1{\\begin{minipage}{80mm} \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}  }\n" +
"\\def\\pdfgr#1{\\begin{minipage}{\\textwidth}\\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf} \\end{minipage} }\n" +
"\n" +
"    %  Punkte Angabe\n" +
"%-----------------------------------------------------------------------------------\n" +
"% Gruppe als Parameter\n" +
"\\def\\testkopf#1{\\begin{tabular}{|p{12mm}|p{14mm}|p{54mm}|p{5mm}|p{25mm}|p{10mm}|p{13mm}|p{25mm}|}\n" +
"\\hline\n" +
"Geg.&Klasse&\\Arbeit&Gr.&Name&KatNr&Prozent&Note\\\\\n" +
"\\hline\n" +
"\\Gegenstand&\\Klasse&\\Testnummer&#1&&&&\\medskip\\\\\n" +
"\\hline\n" +
"\\end{tabular}\\setcounter{bspnummer}{0}\\\\\n" +
"%\\begin{tabular}{|p{10mm}|p{10mm}|p{138mm}|p{18mm}|}\n" +
"%\\hline Nr.&Soll&Angabe&Ist\\\\ \\hline \\end{tabular}\\\\\n" +
"}\n" +
"%---------------------------------\n" +
"%Beispielkopf\n" +
"\\def\\testbsp#1{\\stepcounter{bspnummer}\\begin{tabular}{|p{25mm}|p{25mm}|p{130mm}}\n" +
"\\hline Bsp. \\the\\value{bspnummer}&Soll: #1& Ist: \\\\\\end{tabular} \\\\\n" +
"}\n" +
"%---------------------------------\n" +
"% -------------------------------- Source - Code - Formatierung----------------\n" +
"\\newcount\\Sourcenummer\\Sourcenummer=0\n" +
"\\definecolor{Brown}{cmyk}{0,0.81,1,0.60}\n" +
"\\definecolor{OliveGreen}{cmyk}{0.64,0,0.95,0.40}\n" +
"\\definecolor{CadetBlue}{cmyk}{0.62,0.57,0.23,0}\n" +
"\\definecolor{Orange}{cmyk}{0.5,0.7,0.9,0}\n" +
"\\lstset{frame=ltrb,framesep=5pt,basicstyle=\\small,breaklines=true,\n" +
"  keywordstyle=\\ttfamily\\color{OliveGreen},numbers=left,\n" +
"  identifierstyle=\\ttfamily\\color{CadetBlue}\\bfseries,commentstyle=\\color{Brown},\n" +
"  stringstyle=\\ttfamily\\color{Orange}}\n" +
"\\lstset{literate=\n" +
"    {Ö}{{\\\"O}}1\n" +
"    {Ä}{{\\\"A}}1\n" +
"    {Ü}{{\\\"U}}1\n" +
"    {ß}{{\\ss}}1\n" +
"    {ü}{{\\\"u}}1\n" +
"    {ä}{{\\\"a}}1\n" +
"    {ö}{{\\\"o}}1\n" +
"    {~}{{\\textasciitilde}}1\n" +
"} \n" +
"\n" +
"% ------------------------- Sonderzeichen ------------------------------------\n" +
"\\def\\bs{$\\backslash$}             \n" +
"\\def\\lgk{$\\lbrace$}               % Geschwungenen Klammer links\n" +
"\\def\\rgk{$\\rbrace$}      \n" +
"\\def\\tild{$\\sim$}                 % Tilde\n" +
"\\def\\hk{\\textquotesingle}         % einfaches Hochkomma\n" +
"\\def\\hkb{\\textasciigrave}\t        % einfaches schräges Hochkomma\n" +
"\\def\\prozent{\\textdiscount}       % Prozentzeichen\n" +
"\\def\\dach{$^\\wedge$}  \t\n" +
"\\def\\dollar{\\$}\n" +
"\\def\\raute{$\\sharp$}\n" +
"%größer  $>$\n" +
"%kleiner $<$\n" +
"%senktrechter Strich $\\mid$\n" +
"%---------------------------------- Pfeile\n" +
"\\def\\pfeillr{$\\longleftrightarrow$}\n" +
"\\def\\pfeil{$\\Rightarrow$}\n" +
"\n" +
"% ------------------------ Textformatierungen --------------------------------\n" +
"%---------------------------------- Blickfangpunkte\n" +
"\\def\\bitem{\\begin{itemize} \\item}\n" +
"\\def\\eitem{\\end{itemize}}\n" +
"\\long\\def\\sitem#1{\\begin{tabular}{p{2mm}p{0.85\\textwidth}} -& #1 \\end{tabular}\\\\}\n" +
"%---------------------------------- Einrücken\n" +
"\\long\\def\\tab#1{\\makebox[#1\\textwidth][1]{~}}  \n" +
"\\def\\tabe{\\tab{0.1}}\n" +
"\\def\\tabm{\\tab{0.3}}\n" +
"\\def\\cent#1{\\begin{center} #1 \\end{center}}\n" +
"%----------------------------------------------------\n" +
"\\long\\def\\mp#1{\\begin{minipage}{0.85\\textwidth} #1 \\end{minipage}}\n" +
"\\long\\def\\itab#1{\\begin{tabular}{p{2mm}p{0.85\\textwidth}}& #1\\\\ \\end{tabular}\\\\}\n" +
"\n" +
"\\begin{document}\n" +
"", false, false, "Style-Information für Reifeprüfungsangabe (mündlich)", true);


        set("moodle.sty",
                "\\usepackage{amssymb}\n" +
                "\\usepackage[utf8]{inputenc}\n" +
                "\\usepackage[american,naustrian]{babel}\n" +
                "\\usepackage{makeidx}\n" +
                "\\usepackage{color}\n" +
                "\\usepackage{xcolor}\n" +
                "\\usepackage{listings}\n" +
                "\\usepackage{float}\n" +
                "\\usepackage{latexsym}\n" +
                "\\usepackage{array}\n" +
                "\\usepackage{longtable}\n" +
                "\\usepackage{tabularx}\n" +
                "\\usepackage{textcomp}\n" +
                "\\usepackage{verbatim}\n" +
                "\\usepackage{ifthen}\n" +
                "\\usepackage{hyperref}\n" +
                "\\usepackage{multirow}\n" +
                "\\usepackage{pdfpages}\n" +
                "\\usepackage{marvosym}\n" +
                "\\usepackage{twoopt}\n" +
                "\\usepackage{picinpar}\n" +
                "\\usepackage{graphicx}\n" +
                "\\usepackage{ulem}\n" +
                "\\usepackage{amsmath}\n" +
                "\\usepackage[left]{eurosym}\n" +
                "\\DeclareUnicodeCharacter{20AC}{\\text{\\euro}}\n" +
                "\n" +
                "%-------------------------------- Seitenformatierungen\n" +
                "\\def\\PageTest{\n" +
                "\t\\voffset -10.5mm             \\advance\\voffset        by -20mm\n" +
                "\t\\hoffset -0.5mm\n" +
                "\t\\oddsidemargin5.0mm          \\advance\\oddsidemargin  by -20mm\n" +
                "\t\\evensidemargin5.0mm         \\advance\\evensidemargin by -20mm\n" +
                "\t\\textwidth150mm              \\advance\\textwidth      by  40mm\n" +
                "\t\\textheight640pt             \\advance\\textheight     by  40mm\n" +
                "\t\\parskip3pt plus2pt\n" +
                "\t\\parindent0pt\n" +
                "\t\\pagestyle{empty}\n" +
                "}\n" +
                "\\def\\PageQuestion{\n" +
                "\t\\voffset -10.5mm              \\advance\\voffset        by -10mm\n" +
                "\t\\hoffset -0.5mm\n" +
                "\t\\oddsidemargin5.0mm          \\advance\\oddsidemargin  by -10mm\n" +
                "\t\\evensidemargin5.0mm         \\advance\\evensidemargin by -10mm\n" +
                "\t\\textwidth150mm              \\advance\\textwidth      by  20mm\n" +
                "\t\\textheight640pt             \\advance\\textheight     by  35mm\n" +
                "\t\\parskip3pt plus2pt\n" +
                "\t\\parindent0pt\n" +
                "\t%\\pagestyle{empty}\n" +
                "\t\\setcounter{page}{1}\n" +
                "\t\\pagenumbering{arabic}\n" +
                "\t\\pagestyle{plain}\n" +
                "}\n" +
                "\\def\\PageNormal{\n" +
                "\t\\voffset -10.5mm              \\advance\\voffset        by -10mm\n" +
                "\t\\hoffset -0.5mm\n" +
                "\t\\oddsidemargin5.0mm          \\advance\\oddsidemargin  by -10mm\n" +
                "\t\\evensidemargin5.0mm         \\advance\\evensidemargin by -10mm\n" +
                "\t\\textwidth150mm              \\advance\\textwidth      by  20mm\n" +
                "\t\\textheight640pt             \\advance\\textheight     by  35mm\n" +
                "\t\\parskip3pt plus2pt\n" +
                "\t\\parindent0pt\n" +
                "\t\\setcounter{page}{1}\n" +
                "\t\\pagenumbering{arabic}\n" +
                "\t\\pagestyle{plain}\n" +
                "}\n" +
                "\n" +
                "% ------------------------ allgemeine Definitionen ----------------------------\n" +
                "\\def\\titel#1{\n" +
                "  \\pagenumbering{roman}\t\n" +
                "  \\title{#1} \n" +
                "  \\author{\\name}\n" +
                "  \\maketitle\n" +
                "  \\setcounter{page}{1} \n" +
                "  \\tableofcontents\n" +
                "  \\clearpage\n" +
                "  \\pagenumbering{arabic}\n" +
                "}\n" +
                "\n" +
                "% Cloze-Fragen-Platzhalter\n" +
                "\\def\\clozequestion{\n" +
                "\t\\colorbox{lightyellow}{\\fbox{\\raisebox{25pt}{\\hbox to 30mm{}}}}  % mit Rahmen\n" +
                "\t%\\colorbox{lightyellow}{\\raisebox{25pt}{\\hbox to 30mm{}}}\t     % ohne Rahmen\n" +
                "}\n" +
                "%\\def\\clozequestion{\\rule{30mm}{1pt}}\n" +
                "\n" +
                "%--------------------------------Einstellungen\n" +
                "\\definecolor{lightyellow}{rgb}{1,1,0.8}\n" +
                "\\definecolor{Brown}{cmyk}{0,0.81,1,0.60}\n" +
                "\\definecolor{OliveGreen}{cmyk}{0.64,0,0.95,0.40}\n" +
                "\\definecolor{CadetBlue}{cmyk}{0.62,0.57,0.23,0}\n" +
                "\\definecolor{Orange}{cmyk}{0.5,0.7,0.9,0}\n" +
                "\\addtolength{\\topmargin}{-20pt}\n" +
                "\\addtolength{\\textheight}{10pt}\t \n" +
                "\\pagestyle{empty}\n" +
                "%------------------------------------------------------------------------------------\n" +
                "\\def\\Klasse{}\n" +
                "\\def\\Gegenstand{}\n" +
                "\\def\\Arbeit{Bezeichnung}\n" +
                "\\def\\Testnummer{1.}\n" +
                "\\def\\Datum{}\n" +
                "%------------------------------------------------------------------------------------\n" +
                "\\newcounter{bspnummer}\n" +
                "\\def\\v1{\\smallskip\\par}\n" +
                "\\def\\jpgn#1#2{\\begin{minipage}{#2}    \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}}\n" +
                "\\def\\jpgd#1{\\begin{minipage}{30mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}  }\n" +
                "\\def\\jpgkl#1{\\begin{minipage}{50mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage} }\n" +
                "\\def\\jpgm#1{\\begin{minipage}{80mm} \\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg}     \\end{minipage}  }\n" +
                "\\def\\jpggr#1{\\begin{minipage}{\\textwidth}\\includegraphics[width=\\textwidth]{\\imagepath/#1.jpg} \\end{minipage} }\n" +
                "\\def\\pdfn#1#2{\\begin{minipage}{#2}    \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}}\n" +
                "\\def\\pdfd#1{\\begin{minipage}{30mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}  }\n" +
                "\\def\\pdfkl#1{\\begin{minipage}{50mm}  \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage} }\n" +
                "\\def\\pdfm#1{\\begin{minipage}{80mm} \\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf}     \\end{minipage}  }\n" +
                "\\def\\pdfgr#1{\\begin{minipage}{\\textwidth}\\includegraphics[width=\\textwidth]{\\imagepath/#1.pdf} \\end{minipage} }\n" +
                "\n" +
                "    %  Punkte Angabe\n" +
                "%-----------------------------------------------------------------------------------\n" +
                "% Gruppe als Parameter\n" +
                "\\def\\testkopf#1{\\begin{tabular}{|p{12mm}|p{14mm}|p{54mm}|p{5mm}|p{25mm}|p{10mm}|p{13mm}|p{25mm}|}\n" +
                "\\hline\n" +
                "Geg.&Klasse&\\Arbeit&Gr.&Name&KatNr&Prozent&Note\\\\\n" +
                "\\hline\n" +
                "\\Gegenstand&\\Klasse&\\Testnummer&#1&&&&\\medskip\\\\\n" +
                "\\hline\n" +
                "\\end{tabular}\\setcounter{bspnummer}{0}\\\\\n" +
                "%\\begin{tabular}{|p{10mm}|p{10mm}|p{138mm}|p{18mm}|}\n" +
                "%\\hline Nr.&Soll&Angabe&Ist\\\\ \\hline \\end{tabular}\\\\\n" +
                "}\n" +
                "%---------------------------------\n" +
                "%Beispielkopf\n" +
                "\\def\\testbsp#1{\\stepcounter{bspnummer}\\begin{tabular}{|p{25mm}|p{25mm}|p{130mm}}\n" +
                "\\hline Bsp. \\the\\value{bspnummer}&Soll: #1& Ist: \\\\\\end{tabular} \\\\\n" +
                "}\n" +
                "%---------------------------------\n" +
                "% -------------------------------- Source - Code - Formatierung----------------\n" +
                "\\newcount\\Sourcenummer\\Sourcenummer=0\n" +
                "\\definecolor{Brown}{cmyk}{0,0.81,1,0.60}\n" +
                "\\definecolor{OliveGreen}{cmyk}{0.64,0,0.95,0.40}\n" +
                "\\definecolor{CadetBlue}{cmyk}{0.62,0.57,0.23,0}\n" +
                "\\definecolor{Orange}{cmyk}{0.5,0.7,0.9,0}\n" +
                "\\lstset{frame=ltrb,framesep=5pt,basicstyle=\\small,breaklines=true,\n" +
                "  keywordstyle=\\ttfamily\\color{OliveGreen},numbers=left,\n" +
                "  identifierstyle=\\ttfamily\\color{CadetBlue}\\bfseries,commentstyle=\\color{Brown},\n" +
                "  stringstyle=\\ttfamily\\color{Orange}}\n" +
                "\\lstset{literate=\n" +
                "    {Ö}{{\\\"O}}1\n" +
                "    {Ä}{{\\\"A}}1\n" +
                "    {Ü}{{\\\"U}}1\n" +
                "    {ß}{{\\ss}}1\n" +
                "    {ü}{{\\\"u}}1\n" +
                "    {ä}{{\\\"a}}1\n" +
                "    {ö}{{\\\"o}}1\n" +
                "    {~}{{\\textasciitilde}}1\n" +
                "} \n" +
                "\n" +
                "% ------------------------- Sonderzeichen ------------------------------------\n" +
                "\\def\\bs{$\\backslash$}             \n" +
                "\\def\\lgk{$\\lbrace$}               % Geschwungenen Klammer links\n" +
                "\\def\\rgk{$\\rbrace$}      \n" +
                "\\def\\tild{$\\sim$}                 % Tilde\n" +
                "\\def\\hk{\\textquotesingle}         % einfaches Hochkomma\n" +
                "\\def\\hkb{\\textasciigrave}\t        % einfaches schräges Hochkomma\n" +
                "\\def\\prozent{\\textdiscount}       % Prozentzeichen\n" +
                "\\def\\dach{$^\\wedge$}  \t\n" +
                "\\def\\dollar{\\$}\n" +
                "\\def\\raute{$\\sharp$}\n" +
                "%größer  $>$\n" +
                "%kleiner $<$\n" +
                "%senktrechter Strich $\\mid$\n" +
                "%---------------------------------- Pfeile\n" +
                "\\def\\pfeillr{$\\longleftrightarrow$}\n" +
                "\\def\\pfeil{$\\Rightarrow$}\n" +
                "\n" +
                "% ------------------------ Textformatierungen --------------------------------\n" +
                "%---------------------------------- Blickfangpunkte\n" +
                "\\def\\bitem{\\begin{itemize} \\item}\n" +
                "\\def\\eitem{\\end{itemize}}\n" +
                "\\long\\def\\sitem#1{\\begin{tabular}{p{2mm}p{0.85\\textwidth}} -& #1 \\end{tabular}\\\\}\n" +
                "%---------------------------------- Einrücken\n" +
                "\\long\\def\\tab#1{\\makebox[#1\\textwidth][1]{~}}  \n" +
                "\\def\\tabe{\\tab{0.1}}\n" +
                "\\def\\tabm{\\tab{0.3}}\n" +
                "\\def\\cent#1{\\begin{center} #1 \\end{center}}\n" +
                "%----------------------------------------------------\n" +
                "\\long\\def\\mp#1{\\begin{minipage}{0.85\\textwidth} #1 \\end{minipage}}\n" +
                "\\long\\def\\itab#1{\\begin{tabular}{p{2mm}p{0.85\\textwidth}}& #1\\\\ \\end{tabular}\\\\}\n" +
                "\n" +
                "%------------------- Literaturverzeichniseintrag\n" +
                "\\def\\Autor#1{{#1:}}\n" +
                "\\def\\Titel#1{{\\sl #1.}}\n" +
                "\\def\\Verlag#1{#1.}\n" +
                "\\def\\literatur#1#2#3#4{\\bibitem{#1}{#2:}{\\sl #3.}#4.}\n" +
                "\\makeindex  \n" +
                "\n", false, false, "Tex-Packages, die für die Erzeugung von PDF-Dokumneten geladen werden", true);

    }


    /**
     * All ConfigTyp values in declaration order, for choosing the type of a config entry.
     */
    public ConfigTyp[] getConfigTypes() {
        return ConfigTyp.values();
    }

    /**
     * Finds parents whose children share an order value, then renumbers each such parent's
     * children 0, 1, 2 and so on in the order getCategories returns them, one transaction per
     * parent. Example: children ordered 0, 1, 1, 2 become 0, 1, 2, 3. A failing parent is rolled
     * back and printed, and the others are still renumbered.
     */
    public void correctCategoryOrder() {
        // lade alle distinkten parent IDs in eine Liste
        String sql="select distinct c.idParent from category c group by c.idParent, c.categories_ORDER having count(*) > 1";
        List<?> res = em.createNativeQuery(sql).getResultList();
        List<Integer> idParents = new ArrayList<>();
        for (Object id: res) {
            idParents.add((Integer)id);
        }
        if(idParents.size()==0) return;
        // lade mit den parent-Ids alle parents
        sql = "select c from Category c where c.id in :ids";
        List<Category> cats = em.createQuery(sql,Category.class).setParameter("ids",idParents).getResultList();
        for (Category c:cats) {
            try {
                utx.begin();
                int i=0;
                for (Category child: c.getCategories()) {
                    // Index and id are ints, so only digits go into the native SQL.
                    sql = "update category set categories_ORDER = "+(i++)+" where id="+child.getId();
                    em.createNativeQuery(sql).executeUpdate();
                }
                utx.commit();
            } catch (Exception e) {
                try {
                    utx.rollback();
                } catch (Exception e2) { }
                e.printStackTrace();
            }
        }
    }
    
    /**
     * These three library getters delegate to QuestionPlugin, which holds the lists.
     */
    public List<JavascriptLibrary> getLocalJavascriptLibs() {
        return QuestionPlugin.getLocalJavascriptLibs();
    }
    
    public List<JavascriptLibrary> getJavascriptLibs() {
        return QuestionPlugin.getJavascriptLibs();
    }
    
    public List<JavascriptLibrary> getPluginCss() {
        return QuestionPlugin.getCssLibs();
    }
    

    /**
     * Returns letto/ unless init applied LETTO_BASE.
     */
    public String getLettoBase() {
        return lettoBase;
    }

    /**
     * Set from revision.txt during init; setVersion overwrites it.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public GlobalConfig getSelConf() {
        return selConf;
    }

    public void setSelConf(GlobalConfig selConf) {
        this.selConf = selConf;
    }

    public String getInsKey() {
        return insKey;
    }

    public void setInsKey(String insKey) {
        this.insKey = insKey;
    }

    public List<Schule> getSchulen() {
        return schulen;
    }

    public void setSchulen(List<Schule> schulen) {
        this.schulen = schulen;
    }

    public Schule getSelSchule() {
        return selSchule;
    }

    public void setSelSchule(Schule selSchule) {
        this.selSchule = selSchule;
    }

    public User getAdminSelSchule() {
        return adminSelSchule;
    }

    public void setAdminSelSchule(User adminSelSchule) {
        this.adminSelSchule = adminSelSchule;
    }

    public void setSchultypen(List<SchulTyp> schultypen) {
        this.schultypen = schultypen;
    }

    public Vector<Double> getCpuTimeCurrent() {
        return cpuTimeCurrent;
    }

    public void setCpuTimeCurrent(Vector<Double> cpuTimeCurrent) {
        this.cpuTimeCurrent = cpuTimeCurrent;
    }

    public List<BeurteilungsartGlobal> getOnlineTests() {
        return onlineTests;
    }

    public void setOnlineTests(List<BeurteilungsartGlobal> onlineTests) {
        this.onlineTests = onlineTests;
    }

    public OperatingSystemMXBean getOsBean() {
        return osBean;
    }

    public void setOsBean(OperatingSystemMXBean osBean) {
        this.osBean = osBean;
    }

    /**
     * Static accessors for the reflected CPU method; replacing it changes what every later saveCPU
     * call invokes.
     */
    public static Method getSytemCPU() {
        return sytemCPU;
    }

    public static void setSytemCPU(Method sytemCPU) {
        ConfigApplication.sytemCPU = sytemCPU;
    }

    /**
     * Static view of the entity manager injected into the bean, null until init runs.
     */
    public static EntityManager getEntityManager() {
        return entityManager;
    }

    public static void setEntityManager(EntityManager entityManager) {
        ConfigApplication.entityManager = entityManager;
    }

    /**
     * Current position in saveCPU's 60-sample cycle; setting it moves the time of the next average
     * write.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getSchulImage() {
        return schulImage;
    }

    public void setSchulImage(String schulImage) {
        this.schulImage = schulImage;
    }

    public boolean isTempPasswort() {
        return tempPasswort;
    }

    public void setTempPasswort(boolean tempPasswort) {
        this.tempPasswort = tempPasswort;
    }

    public boolean isWatchdogStarted() {
        return watchdogStarted;
    }

    public boolean isAutomaticLicence() {
        return automaticLicence;
    }

    public void setAutomaticLicence(boolean automaticLicence) {
        this.automaticLicence = automaticLicence;
    }

    /**
     * Null when revision.txt is empty, an empty string when it is missing.
     */
    public String getRevNr() {
        return revNr;
    }

    public String getServerPath() {
        return serverPath;
    }

    /**
     * Base URL for locally served JavaScript: the forced path when set, otherwise the probed local
     * server address, null when neither was found.
     */
    public String getJsPathLocal() {
        return jsPathLocal;
    }

    public String getJsPathLocalTemp() {
        return jsPathLocalTemp;
    }

    /**
     * Null when the service was never started, failed its ping or was stopped.
     */
    public LTIservice getLtiService() {
        return ltiService;
    }

    /**
     * HTML status lines gathered by init and later actions; some actions replace the text instead
     * of appending to it.
     */
    public String getMsg() {
        return msg;
    }
}
