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

@Named("configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {

    /**
     * Static fields are shared by every instance and every session of the application.
     */
    public static boolean licenseGlobal = false;
    public static BeurtConfigCache<BeurteilungsconfigDTO> beurtConfigCache;
    public static ServicesGlobal services;
    public static ReposGlobal repos;
    private static final long serialVersionUID = 8158853096779322861L;
    private String lettoBase = "letto/";
    public static ImageService imageService;
    public static boolean relativeCheck = false;
    public static ImageService pluginImageService;
    public static ImageService fotoImageService;
    public static ConfigService configService;
    private String forcedJsPath;
    public static String tempWebPath;
    public static String tempFilePath;
    public static Map<String, String> globalParams;
    public static String restKey = "";
    public static LeTToProperties leTToProperties = null;
    public static SessionManagement sessionManagement = new SessionManagement();
    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> conf = new ConcurrentHashMap<>();
    private int schulanzahl;
    private String version;
    private Log log;
    @PersistenceContext
    private EntityManager em;
    @Resource
    private UserTransaction utx;
    private String key = "";
    private GlobalConfig selConf;
    private String insKey;
    private List<Schule> schulen = new ArrayList<>();
    private Schule selSchule;
    private User adminSelSchule;
    private List<SchulTyp> schultypen;
    private static final Class<?>[] parameters = {URL.class};
    private Vector<Double> cpuTimeCurrent = new Vector<>();
    private List<BeurteilungsartGlobal> onlineTests;
    private OperatingSystemMXBean osBean;
    private static Method sytemCPU;
    private static EntityManager entityManager;
    private int count = 0;
    private String applicationName = "";
    private String schulImage = "";
    private boolean tempPasswort;
    private WatchdogConfig watchdogConfig;
    private boolean watchdogStarted;
    private boolean automaticLicence = false;
    private String revNr;
    private String serverPath;
    private String jsPathLocal;
    private String jsPathLocalTemp;
    @EJB
    private EjbService ejbService;
    LTIservice ltiService = null;
    private MicroServiceConfiguration microServiceConfiguration = null;
    private boolean sqlUpdate = false;
    private Timer timerLizenz;
    String msg = "";
    public static int countTest = 1;
    int countCpuErr = 0;
    private long lastrestart = 0L;

    public boolean isLicenseGlobal() { return licenseGlobal; }

    public ConfigService getConfigService() { return configService;  }
    public SessionManagement getSessionManagement() { return sessionManagement;  }
    /**
     * An empty result is not cached, so an empty table is queried again on every call.
     */
    public List<SchulTyp> getSchultypen() {
        // Schultypen werden beim ersten Zugriff aus der Datenbank geladen
        if (schultypen == null || schultypen.size() == 0)
            schultypen = em.createNamedQuery("SchulTyp.findAll", SchulTyp.class).getResultList();
        return schultypen;
    }

    // Login-URI und Server-Secret aus der Properties-Datei lesen, "auto" behält das Standard-Secret
    public MicroServiceConfiguration getMicroServiceConfiguration() {
        // The configuration is built once and cached, so later edits to the properties file are
        // not picked up.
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
                    // When a key appears more than once, the last matching line wins, and the
                    // value is trimmed.
                    if ((m = puri.matcher(s)).find())
                        loginServiceBaseUri = m.group(1).trim();
                    if ((m = psecret.matcher(s)).find() && !m.group(1).trim().equals("auto"))
                        serverSecret = m.group(1).trim();
                }
            } catch (Exception e) { }
            // If the file is missing or unreadable, the exception is swallowed and the defaults
            // above are used.
            microServiceConfiguration = new MicroServiceConfiguration(loginServiceBaseUri, serverSecret);
        }
        return microServiceConfiguration;
    }

    // --------------------------------------------------------------------------
    // ------ über leTToProperties gesteuerte Parameter -------------------------
    public String loadString(String key) {
        return ConfigApplication.leTToProperties.propertyString(key);
    }
    public Integer loadInt(String key) {
        return ConfigApplication.leTToProperties.propertyInteger(key);
    }
    public Boolean loadBoolean(String key) {
        return ConfigApplication.leTToProperties.propertyBoolean(key);
    }

    /**
     * This returns the first mode with zero allowed attempts, otherwise the first mode, or null if
     * the list is empty; onlineTests must be non-null.
     */
    public BeurteilungsartGlobal getUebungsMode() {
        for (BeurteilungsartGlobal mode : onlineTests)
            if(mode.getErlaubteVersuche()==0) return mode;
        return  onlineTests.size()>0?onlineTests.get(0):null;
    }


    // ---------- SQL Updates -------------------------------------------------
    public void updateSql() {
        // The flag is set before any statement runs, so a later call returns at once even if this
        // run threw or some statements failed.
        if (sqlUpdate) return;
        sqlUpdate = true;
        ClassLoader classLoader = getClass().getClassLoader();
        URL resource = classLoader.getResource("sql/dbChanges.sql");
        if (resource == null) {
            throw new IllegalArgumentException("file is not found!");
        } else {
            File f = new File(resource.getFile());
            try {
                Scanner fr = new Scanner(f);

                while (fr.hasNextLine()) {
                    String sql = fr.nextLine();
                    if (!sql.isEmpty()) {
                        try {
                            // Each non-empty line runs as one complete statement in its own
                            // transaction, so a statement cannot span several lines.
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
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRevision() {
        String s = "";
        try
        {
            InputStream res = getResourceAsStream("revision.txt");
            if (res!=null) {
                BufferedReader br = new BufferedReader(new InputStreamReader( res ));
                // Only the first line is kept, and an empty file gives null.
                s = br.readLine();
                br.close();
            }
        }
        catch (IOException e) { }
        // revNr stays empty when the resource is missing or reading fails.
        revNr = s;
    }

    public static InputStream getResourceAsStream(String Resource) {
        // The leading slash resolves the name from the classpath root instead of from this class's
        // package.
        InputStream res = ConfigApplication.class.getResourceAsStream("/" + Resource);
        return res;
    }

}
