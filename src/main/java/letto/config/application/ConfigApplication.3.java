package letto.config.application;

import at.letto.ServerConfiguration;
import at.letto.beurteilung.BeurtConfigCache;
import at.letto.beuteilungsschema.dto.BeurteilungsconfigDTO;
import at.letto.config.LeTToProperties;
import at.letto.dto.Pair;
import at.letto.lettolicense.dto.Endpoint;
import at.letto.lettolicense.dto.licensecheck.SchuleLizenzDTO;
import at.letto.lettoserver.licenseservice.impl.BaseLizenzCheck;
import at.letto.lti.service.LTIservice;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.einheiten.Einheit;
import at.letto.tools.Cmd;
import at.letto.tools.ENCRYPT;
import at.letto.tools.LicenseKey;
import at.letto.tools.ServerStatus;
import at.letto.tools.service.ConfigService;
import at.letto.tools.threads.CallAdapter;
import at.letto.tools.threads.LettoTimer;
import at.letto.tools.threads.TimerCall;
import daten.database.BeurteilungsartGlobal;
import daten.database.GlobalConfig;
import daten.database.LoadedPlugin;
import daten.database.Schule;
import daten.database.Schuljahr;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import letto.Conf;
import letto.Log;
import letto.ServerConfigurationLettoserver;

import org.apache.commons.io.FileUtils;

import plugins.QuestionPlugin;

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
	
	private String lettoBase="letto/";

	/** Config Service zum Zugriff auf Steuerungsskripte */
	public static ConfigService configService;
	
	/** JS Path für Lehrer von localen apache geladen wird */
	private String forcedJsPath;
	
	/** 
	 * Die Globalen Konfigurationseinstellungen als Name -> Wert 
	 */
	public static Map<String,String> globalParams;
	
	/**
	 * Restkey
	 */
	public static String restKey="";
	
	/**
	 * Konfigurationsparameter aus der properties-Datei
	 */
	public static LeTToProperties leTToProperties=null;

	/** 
	 * Konfigurationseinstellungen als id -> parameter -> config
	 */
	private ConcurrentHashMap<Integer,ConcurrentHashMap<String, GlobalConfig>> conf=new ConcurrentHashMap<>();

	/** 
	 * aktuelle Anzahl der Schulen am Server
	 */
	private int schulanzahl;
	
	/**
	 * Serverversion
	 */
	private String version;
	
	/*							FELDER 							*/

	// Entity Manager für alle Datenbankzugriffe und Transaktionen
	@PersistenceContext
	private EntityManager em;
	@Resource
	private UserTransaction utx;


	/**
	 * zur Überprüfung, ob Applikation verfügbar ist
	 */
	private	String key="";
	
	private List<Schule> schulen = new ArrayList<>();

	// Parametertypen der Methode addURL, um zur Laufzeit den Classpath des URLClassLoader dynamisch zu erweitern
	private static final Class<?>[] parameters = new Class[]{URL.class};

	private List<BeurteilungsartGlobal> onlineTests;

	private OperatingSystemMXBean osBean;
	private static Method sytemCPU;
	
	/* aktuelle EntityManager für static zugriff */
	private static EntityManager entityManager;

	/* Name der Applikation (Context-Path ohne führenden /) */
	private String applicationName="";
	
	/* Lizenzmodell: Automatisches Lizenzupdate über ganzen Server aktiv? */
	private boolean automaticLicence=false;
	/**
	 * ServerPath für apache localJS Init
	 */
	private String serverPath;
	/**
	 * komplett local Path für pathjslocal
	 */
	private String jsPathLocal, jsPathLocalTemp;
	/**
	 * für LTI Service
	 */
	LTIservice ltiService = null;
	
    private Timer timerLizenz;
	/**
	 * Fehlermeldung beim Initialisieren des Servers
	 */
	String msg = "";

	/**
	 * Wraps the text in a div with CSS class err. msg collects these fragments as HTML, and the
	 * text is inserted as is.
	 */
	private String err(String msg) {
		return "<div class='err'>"+msg+"</div>";
	}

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
	    try {
	        // Cleared on every start. A failure to delete is only printed.
	        FileUtils.deleteDirectory(new File("/opt/letto/preparetest/"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        repos=new ReposGlobal(em, utx);
	    services=new ServicesGlobal(em, utx);

		correctCategoryOrder();

		setRevision();

		beurtConfigCache = new BeurtConfigCache<>(500);
		
		// Static copy so that static code can reach the container's EntityManager.
		entityManager = em;
		System.out.println("Start Init Application LETTO");
		ServerConfiguration.service = new ServerConfigurationLettoserver();
		try {
	        ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
	        // A context path "/letto" gives "letto". Without a FacesContext the exception is
	        // ignored and the name stays "".
	        applicationName = ec.getRequestContextPath().replaceAll("^/", "");
		} catch (Exception e1) {}
        msg = "";

        // SQL-Update-Skripte ausführen
		TimerCall.CallResult ret = TimerCall.exec(this, LettoTimer.getInterruptTimer(), "updateSql");
		// A status other than OK means the timer interrupted the call. The error is only recorded
		// in msg, and startup continues with the next step.
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler beim Ausführen der SQL-Update-Scripts (Timer-Abbruch)");
		else
			msg += ok("SQL-Update-Scripts OK");

		//******************************************** Sonderfall SharedData Setup ********************************************* //
		initSetup();
		// Lade Default Konfiguration für ganzen Server
		conf=GlobalConfig.load(em); 

		// Server-wide defaults are stored under the key -1. Collectors.toMap throws if two entries
		// share a name or if any text is null, and conf.get(-1) must exist or this throws.
		globalParams=conf.get(-1).values().stream().collect(Collectors.toMap(GlobalConfig::getName, GlobalConfig::getText));

		//******************************************** Property-Werte in GlobalParams im und Conf einsetzen ********************************************* //
		try {
			// Properties from the properties file are merged over the database values, and
			// globalParams is replaced by the merged map. Any failure here is swallowed, so
			// globalParams then keeps the database values.
			leTToProperties=new LeTToProperties(globalParams);
			globalParams=leTToProperties.getPropertyMap();

			if (leTToProperties.containsKey("licenseGlobal")) {
				Boolean b=leTToProperties.propertyBoolean("licenseGlobal");
				if (b!=null)
					licenseGlobal=b;
			}
			// Only keys already present in the default config are overwritten with the property
			// value. Property keys without a matching entry stay only in globalParams.
			for (String key:leTToProperties.properties.keySet()) {
				if (conf.get(-1).containsKey(key))
					conf.get(-1).get(key).setText(leTToProperties.propertyString(key));
			}
		} catch (Exception e) {}
		//******************************************** Application-Serverstatus Felder isLocal + Lizenzserver ********************************************* //
		if (leTToProperties.propertyBoolean("local")!=null)
			ServerStatus.isLocal=leTToProperties.propertyBoolean("local");
		if (leTToProperties.propertyString("licenseserver") != null && leTToProperties.propertyString("licenseserver").length()>0)
			Endpoint.requestURI=leTToProperties.propertyString("licenseserver");
		
		//******************************************** Lokalen WebServer initialiseren ********************************************* //
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		// Unlike the context path lookup above, this lookup is not guarded, so init expects to run
		// inside a JSF request.
		serverPath = ((HttpServletRequest) context.getRequest()).getServerName();
		forcedJsPath = leTToProperties.propertyString("forceJavascriptPath");
		// A missing forceJavascriptPath counts as empty. Only an empty value starts the local web
		// server initialisation.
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
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler bei der Javascript-Initialisierung (Timer-Abbruch)");
		else
			msg += ok("Javascript-Initialisierung OK");
		
		//******************************************** Bildverwaltung initialisieren ********************************************* //
		String server = context.getRequestServerName();
		// Image setup and Maxima run on the Maxima timer, the other steps on the interrupt timer.
		ret = TimerCall.exec(this, LettoTimer.getOnMaximaTimer(), "initImagesFromWeb", server);
		if (ret.status != TimerCall.RESULT.OK)
			msg += err("Fehler bei der Initialisierung der Bildverwaltung (Timer-Abbruch)");
		else
			msg += ok("Initialisierung der Bildverwaltung OK");

		//************************************************* Prüfe Datenbankintegrität  ************************************************* //
		try {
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
			startLtiService();
			// The watchdog is started only when startLtiService created a service.
			if (ltiService!=null)
			    startWatchdog();
		} catch (Exception e1) {
			msg+=err("Fehler : LTI-Service konnte nicht gestartet werden!");
		}

		//******************************************** Lade Online Tests ********************************************* //
		try {
			// If this query fails, everything else in this try block is skipped, including logger
			// setup, Maxima and plugins.
			onlineTests = em.createNamedQuery("BeurteilungsartGlobal.findOnlineTests",BeurteilungsartGlobal.class).getResultList();
			msg += ok("Online-Tests geladen");
			version=Conf.getRevision();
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
			// Plugins are loaded inside a transaction so that the status set on each managed
			// entity is written at commit.
			List<LoadedPlugin> s = em.createNamedQuery("LoadedPlugin.findAll",LoadedPlugin.class).getResultList() ;
			msg += ok("Laden von Plugins:");
			for (LoadedPlugin pi:s) {
				File f = new File(pi.getFullPath());
				URL link = f.toURI().toURL();
				// If the class loader is not a URLClassLoader, the cast throws. The outer catch
				// then rolls back and skips the remaining steps of this block, including the unit
				// parser.
				URLClassLoader sysloader = (URLClassLoader) this.getClass().getClassLoader();
				Class<?> sysclass = URLClassLoader.class;
				//************* Versuche den Classpath zu erweitern ***************** */
				try {
					// addURL is protected, so it is called through reflection with setAccessible.
					// A failure is only printed, and registration is still attempted.
					Method method = sysclass.getDeclaredMethod("addURL", parameters);
					method.setAccessible(true);
					method.invoke(sysloader, link );
				}catch (Throwable t) {t.printStackTrace();}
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
			msg += ok("Einheitenparser geladen");
			
		} catch (Exception e1) {
			try {
				// Rollback errors are ignored because the exception may occur before utx.begin(),
				// when no transaction is active.
				utx.rollback();
			} catch (IllegalStateException | SecurityException | SystemException e2) {}
		}
		
		osBean = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
	    for (Method method : osBean.getClass().getDeclaredMethods()) {
	        method.setAccessible(true);
	        // Takes the first public method whose name starts with getSystemCpuLoad. If the
	        // platform bean has none, sytemCPU stays null.
	        if (method.getName().startsWith("getSystemCpuLoad") && Modifier.isPublic(method.getModifiers())) {
	        	sytemCPU = method;
	            break;
	        }
	    }
		msg += ok("CPU Monitoring gestartet");

		//******************************************** Starte Monitoringthread zur messen der Prozessorauslastung ********************************************* //
		Timer timer = new Timer();
		// Samples CPU load every 1000 ms from the start. Each call is limited to 2000 ms by
		// TimerCall.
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
	          restKey = leTToProperties.propertyString("restKey");
	          // The property holds the key in encrypted form. On any failure restKey is set to "",
	          // so the later trim() calls still work.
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
			automaticLicence=true;
			// A missing entry is created with automaticLicence = true. Otherwise only the text "1"
			// turns automatic updates on.
			GlobalConfig autLiz  = get("lizenzAutomatic", null);
			if (autLiz==null)
				set("lizenzAutomatic", automaticLicence, false, false, "Automatisches Lizenzupdate für ganzen Server", false, null, true);
			else
				automaticLicence = autLiz.getText().equals("1")?true:false;
			// Prüfe Lizenzserver
			BaseLizenzCheck baseLizenzCheck = new BaseLizenzCheck(restKey.trim());
			try {
				// Sends student and teacher counts per school. An exception is reported as an
				// unreachable server and does not stop startup.
				if (baseLizenzCheck.updateServerInfo(countSchueler(), countLehrer())) {
					msg += ok("Lizenzserver erreichbar!");
					System.out.println("Lizenzserver ok!");
				}
				else {
					msg += err ("Fehler beim Lizenzserver!");
					System.out.println("Fehler beim Lizenzserver!");
				}
			} catch (Exception e1) {msg += err("Lizenzserver ist nicht erreichbar!");System.out.println("Lizenzserver nicht erreichbar!");}
			// Guarded so that only one licence timer exists. The first run is after 120000 ms (2
			// minutes), and the period is 1*24*60*60000 = 86,400,000 ms, one day.
			if (timerLizenz==null) {
				timerLizenz=new Timer();
				timerLizenz.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						BaseLizenzCheck baseLizenzCheck = new BaseLizenzCheck(restKey.trim());
						GlobalConfig	autLiz	=	get("lizenzAutomatic",	null);
						// Re-read on every run so that a changed setting takes effect without a
						// restart. A missing entry here means off, unlike at startup.
						automaticLicence = autLiz==null?false:autLiz.getText().equals("1")?true:false;
						// Aktualisiere alle Schullizenzen nur bei automaticLicence true
						if	(automaticLicence) {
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
		
		// A non-empty LETTO_BASE system property replaces the default base path "letto/".
		String base=System.getProperty("LETTO_BASE");
		if (!Cmd.isEmpty(base))
			lettoBase=base;


		schulanzahl=em.createQuery("select s from Schule s",Schule.class).getResultList().size();

		msg+=ok("Konfiguration ABGESCHLOSSEN");
	}

	/**
	 * Speichert den URL JsPath des lokalen Webservers, von dem das Javascript geladen wird
	 * @param serverPath	String	path für localhost
	 * @return leerer String
	 */
	public String initLocalWebserver(String serverPath) {
		Protokoll protokoll = localWebServerProtokoll();
		if (protokoll != null) {
			String javascriptWebPath = leTToProperties.propertyString("javascriptWebPath");
			// The temporary path uses the field serverPath and the other uses the argument. In
			// init both are the same value. Without a protocol neither path is changed.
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
		// Counts distinct teachers per school who have at least one class in the current school
		// year. Schools without such teachers are missing from the map.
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
		// Counts every user with useSchoolLicence set, grouped by school, with no filter on role
		// or school year.
		return em.createQuery("select new at.letto.dto.Pair(s.id, count(distinct u.id)) from User u join u.schule s "
				+ "where u.useSchoolLicence = true group by s.id", Pair.class)
				.getResultStream()
				.collect(Collectors.toMap(i -> (Integer) i.a, i -> (Long) i.b, (i1, i2) -> i1));
	}
	
	public int countSchueler(int idSchule) {
		long anz=0;
		try {
			// Each call runs the full grouped query. A school missing from the map yields null,
			// the unboxing throws, and 0 is returned.
			anz=countSchueler().get(idSchule);
			return (int)anz;
		} catch (Exception e) {
			return 0;
		}
	}
	public int countLehrer(int idSchule) {
		long anz=0;
		try {
			// Same as countSchueler(int): a school without teachers in the current year gives 0.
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
		// This local msg hides the field msg, so startup messages are not changed here.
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
							// A like without wildcards matches only the name lizenz. If there is
							// no stored licence, the exception leaves oldLicense as "", so any new
							// licence is treated as a change.
							oldLicense = em.createQuery("select x.text from GlobalConfig x " + "where x.name like 'lizenz' and x.schule =:schule", String.class).setParameter("schule", schule).getSingleResult();
						} catch (Exception e){;}
						String newLicense = schullizenz.getLizenz();
						if (!oldLicense.equals(newLicense)) {
							/* überschreibe neute Lizenz und prüfe, ob Update der Lizenzen notwendig ist (Planerweiterung der Schule) */
							System.out.println("Schullizenz für Schule mit Schule-ID: " + schullizenz.getIdschuleletto()+" aktualisiert mit key:"+newLicense);
							LicenseKey newLic = new LicenseKey(newLicense);
							LicenseKey oldLic = new LicenseKey(oldLicense);
							// Student licences are reset only when the licence id changes and the
							// new licence ends later than the old one.
							if (oldLic.getIdLicense() != newLic.getIdLicense()) {
								/* nur bei einer neuen Lizenz mit späterem Ende ein resetStudentLicenses auslösen */
								if (oldLic.getLicenceEnd().before(newLic.getLicenceEnd())) {	
									System.out.println("Lizenzupdate hat ein Rücksetzen des Studenten-Lizenzen erfordert!");
									resetStudentLicenses(schule.getId(), em, utx);
								}
							}
							// Speichern der neuen Lizenz
							String data = schullizenz.getLizenz();
							String key = "lizenz"; // name
							GlobalConfig toSave = get(key, schule);
							if (toSave != null) {
								/* bereits eine gespeicherte Lizenz vorhanden -> überschreiben */
								if (data!=null) {
									toSave.setText(data);
								}
							}else {
								/* noch keine gespeichertete Lizenz für die Schule vorhanden */
								toSave = new GlobalConfig();
								toSave.setText(data);
								toSave.setName(key);
							}
							toSave.setHelp("Lizenz-Code");
							// Binds the entry to the school so that get("lizenz", schule) finds it
							// on the next run.
							toSave.setSchule(schule);
							save(toSave);
							licenseUpdate = true;
						}
					}
				} else
					msg+="Schullizenzen können nicht vom Lizenzserver geladen werden!";
				return msg;
			} catch (Exception e) {}
		}
		// Reached when baseLizenzCheck is null or anything in the block throws. This includes a
		// school id from the licence server that does not exist locally, which stops processing of
		// the remaining licences.
		System.out.println("Lizenzserver nicht erreichbar!");
		return "Lizenzserver nicht erreichbar!";
	}
	

}
