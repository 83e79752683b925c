package letto.config.application;
import at.letto.config.LeTToProperties;
import at.letto.config.properties.LettoConfiguration;
import at.letto.globalinterfaces.ImageService;
import at.letto.lti.service.LTIservice;
import at.letto.math.plugins.JavascriptLibrary;
import at.letto.service.base.BaseImageService;
import at.letto.tools.Cmd;
import at.letto.tools.JSON;
import at.letto.tools.threads.LettoTimer;
import at.letto.tools.threads.TimerCall;
import daten.database.BeurteilungsartGlobal;
import daten.database.Cpu;
import daten.database.SchulTyp;
import daten.database.TestDetail;
import java.io.File;
import java.io.FileWriter;
import java.io.Serializable;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import letto.components.Msg;

@Named("configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {

	/**
	 * Runs as a single transaction. On failure it is rolled back, rollback errors are ignored, and
	 * the caller gets no signal beyond the stack trace.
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
	
	public static ImageService imageService,pluginImageService,fotoImageService;
	private String forcedJsPath;

    private String serverPath;
    private String jsPathLocal;
    private String jsPathLocalTemp;

	public static String tempWebPath;
	public static String tempFilePath;

	public static LeTToProperties leTToProperties=null;

	private OperatingSystemMXBean osBean;

	private static Method sytemCPU;

    private int count = 0;
    private String applicationName = "";
    
    private WatchdogConfig watchdogConfig;
    private boolean watchdogStarted;
    
    LTIservice ltiService=null;
    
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
	    // The watchdog settings are stored only after the test URL has answered. startWatchdog()
	    // then reads them back from the stored JSON.
	    final WatchdogConfig watchdogConfig = new WatchdogConfig(timeSeconds, checkUrl);
    	setWatchdogInfo(JSON.objToJson(watchdogConfig));
    	startWatchdog();
    }
    
	public void startWatchdog() {
		if (ltiService == null) {
			Msg.err("LTI-Service nicht gestartet!", "Watchdog konnte nicht gesetzt werden!");
			return ;
		}
	    // The field is cleared before parsing, so a stale config is never reused. Parse errors
	    // leave it null, and watchdogStarted keeps its previous value.
	    this.watchdogConfig = null;
	    try {
	    	this.watchdogConfig = (WatchdogConfig) JSON.jsonToObj(getWatchdogInfo(),WatchdogConfig.class);
	    } catch (Exception e) {}
	    if (this.watchdogConfig != null) {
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
	
	public void stopWatchdog() {
		// The watchdog is deactivated only if this instance activated it.
		if (watchdogStarted && ltiService != null ) {
			ltiService.deactivateLettoWatchdog();
		}
	}
    
	public void initJavascriptLibraries(String serverpath, Boolean initWebserver) {
		// A non-empty forcedJsPath replaces the local webserver setup, and every library is then
		// marked local without any reachability check.
		if (initWebserver && forcedJsPath.isEmpty()) {
			initLocalWebserver(serverpath);
		}
		if (!forcedJsPath.isEmpty()) {
			// alle lokalen Loads werden mit jsPathLocal begonnen    
			jsPathLocal = forcedJsPath;
		}

		List<JavascriptLibrary> libs = getJavascriptLibs();
		
		String mathjaxPath = leTToProperties.propertyString("mathjaxPath");
		if (Cmd.isEmpty(mathjaxPath)) {
			// The default MathJax entry is added only when no entry with that name exists. A
			// configured mathjaxPath is added unconditionally.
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
				if (!forcedJsPath.isEmpty() || Download.checkUrl(jsPathLocalTemp+lib.getName(),Protokoll.HTTPS) != null) {
					// überprüfung erforderlich, ob vom lokalen Server geladen werden kann
					lib.setLocal(true);
				}
			} catch (Exception e) {}

		});
		getPluginCss().forEach(lib -> {
			try {
				if (Download.checkUrl(jsPathLocalTemp+lib.getName(),Protokoll.HTTPS) != null) {
					// überprüfung erforderlich, ob vom lokalen Server geladen werden kann
					lib.setLocal(true);
				} else {
					// Download.state collects the names of stylesheets that cannot be reached
					// locally. The hint at the end is appended only when this list is not empty.
					Download.state += lib.getName();
				}
			} catch (Exception e) {}
		});
		
		// Überprüfung der erforderlichen Codeprettify-Bibliotheken
		if (Download.checkUrl(jsPathLocalTemp+"google-code-prettify/run_prettify.js",Protokoll.HTTPS) == null) {
			downloadCodePrettifyLibs();
		}
		
		try {
			String jsPath = leTToProperties.propertyString("javascriptWebPath");
			String path="https://" + serverpath + jsPath;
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
		String filepath = get("javascriptFilesystemPath", null).getText();
		filepath += filepath.endsWith("/") ? "" : "/";

		File f = new File(filepath);
		// A missing directory returns null even when mkdirs succeeds, so the next call is the
		// first one that can pass.
		if (!f.isDirectory()) {
			if (!f.mkdirs()) {
				Download.state = "Der Pfad '"+filepath+"' ist nicht verfügbar! <br/>Bitte kontrollieren Sie die entsprechenden Einstellungen und das Filesystem.";
			}
			return null;
		}
		try {
			String webpath = loadWebPath(serverPath+"");
			// The configured server name is tried first, then localhost. The result is null when
			// neither serves test.txt.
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
			// Preparation succeeds only if test.txt can be created in the filesystem path and then
			// read back through the web path, which shows the webserver serves that directory.
			FileWriter out = new FileWriter(filepath+"test.txt");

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
		// On null, Download.state already holds the reason shown to the user.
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

	public String getStatus() {
		return Download.state;
	}
	public void setStatus(String msg) {
		Download.state = msg;
	}

	public String getJavascriptFilePath() {
		return get("javascriptFilesystemPath", null).getText();
	}

	public void setJavascriptFilePath(String path) {}

	public String getJavascriptWebPath() {
		return leTToProperties.propertyString("javascriptWebPath");
	}

	public void setJavascriptWebPath(String path) {}


	String msg="";
	public void initImageService() {
		msg = "";
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		String server = context.getRequestServerName();
		// initImagesFromWeb is called by name through TimerCall, so renaming it or changing its
		// single String parameter breaks this call at runtime.
		TimerCall.CallResult ret = TimerCall.exec(this, LettoTimer.getOnMaximaTimer(), "initImagesFromWeb", new Object[]{server});
		if(ret.status!= TimerCall.RESULT.OK){
			msg += err("Fehler bei der Initialisierung der Bildverwaltung (Timer-Abbruch)");
		} else {
			msg += ok("Initialisierung der Bildverwaltung OK");
		}
	}

	public String initImagesFromWeb(String server) {
		String imgPath = leTToProperties.propertyString("pathImages");
		String webPath = leTToProperties.propertyString("webPathImages");

        String school = LettoConfiguration.getSchool();
	    // The slash is added only for a non-empty school, so the photo defaults become
	    // ".../photos/<school>" or just ".../photos".
	    if (school.length() > 0) school = "/"+school;

		String imgPathPlugins = leTToProperties.propertyString("pathImagesPlugins");
	    // Each plugin or photo path falls back to a subfolder of the base path only when its own
	    // property is null.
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
				String s = server;
				server = System.getenv("servername").trim();
				System.out.println("(ConfigApplication) - setting to : "+server);
			}
		}
		System.out.println("(ConfigApplication) - Servername für Image-Service: "+server);
		String imgWeb = server + webPath;

		msg += ok(String.format("Pfad am Filesystem: %s, Web-Path: %s",imgPath,imgWeb));
		try {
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

		// The green summary is shown only when msg is still empty after every step above.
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
	 * "/opt/letto" is used only when the property lookup throws.
	 */
	public String getScriptPath() {
		try {
			return leTToProperties.propertyString("script_path");
		} catch (Exception e) {
			return "/opt/letto";
		}
	}

	/**
	 * Deletes the file named by WatchdogFile plus "." and the lowercased application name, for
	 * example "/tmp/wd" with "Letto" gives "/tmp/wd.letto". Nothing happens when either part is
	 * empty.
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
	 * Zum Loggen des Systemlastwertes
	 */
    private Vector<Double> cpuTimeCurrent = new Vector<Double>();

	@PersistenceContext
	private EntityManager em;

	@Resource
	private UserTransaction utx;

	public Double saveCPU() {
		Double load=null;
		try {
			// If the reflective call fails, the method returns null before touching the window or
			// count, so a failed sample is not counted toward the 60.
			load = (Double) sytemCPU.invoke(osBean);
		} catch (Exception e1) {
			return null;
		}
		try {
			cpuTimeCurrent.add(load);
			// Keeps a rolling window of the last 60 load samples; the oldest sample is dropped
			// first, so the list never grows past 60 entries.
			while (cpuTimeCurrent.size() > 60) {
				cpuTimeCurrent.remove(0);
			}
			// Only every 60th successful sample persists anything. For example, calls 1 to 59 just
			// return the load, and call 60 writes one Cpu row holding the mean of the window and
			// resets count to 0.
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
				// countCpuErr is only reset after a restart attempt, not after a successful write.
				// The third failed write since the last reset therefore triggers restartDatabase,
				// and the counter returns to 0 whether or not the restart works.
				countCpuErr++;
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
    int countCpuErr=0;

	public void updateFilesToTestDetail(File[] files) {
		if (files == null) return;
		for(File file : files) {
			if (!file.isDirectory()) {
				String filename = file.getName();
				// File names are scanned for "_<digits>_", for example "x_123_max.pdf" gives 123.
				// Because the trailing underscore is consumed, "_1_2_" yields only 1.
				Pattern r = Pattern.compile("\\_(\\d+)\\_");
				Matcher m = r.matcher(filename);
				boolean found = false;
			    while (m.find()) {
			    	try {
				    	int idTestDetail = Integer.parseInt(m.group(1));
				    	TestDetail td = em.createNamedQuery("TestDetail.find", TestDetail.class).setParameter("id", idTestDetail).getSingleResult();
				    	String user = td.getTestVersuch().getUser().getName();
				    	// A number is accepted only if the file name contains the owning user's
				    	// name. The first accepted number wins, and lookup errors move on to the
				    	// next number.
				    	if (!filename.contains(user)) continue;
				    	System.out.println(idTestDetail+" - "+filename);
				    	found = true;
				    	try {
					    	td.getFiles().add(file.getAbsolutePath());
					    	utx.begin();
					    	td = em.merge(td);
					    	utx.commit();
					    } catch (Exception e) {
					    	e.printStackTrace();
					    }
				    	break;
			    	} catch (Exception e) {continue;}
			    }
			    if (!found) System.out.println("NOT FOUND: "+file.getAbsolutePath());
			} else {
				// Subdirectories are processed recursively, and a null listing ends that branch.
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
		// Returns the first match in list order that is online and allows 0 attempts.
		for (BeurteilungsartGlobal bew : onlineTests) if (bew.getErlaubteVersuche() == 0 && bew.isOnline()) return bew;
		return null;
	}

	private List<BeurteilungsartGlobal> onlineTests;

	public void initSchulTypen() {
		setSchultypen(em.createNamedQuery("SchulTyp.findAll",SchulTyp.class).getResultList());
	}

}
