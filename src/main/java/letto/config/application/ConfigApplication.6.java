package letto.config.application;

import at.letto.ServerConfiguration;
import at.letto.config.LeTToProperties;
import at.letto.lti.dto.LTIplatformDTO;
import at.letto.lti.dto.LtiRsaKeyDTO;
import at.letto.lti.service.LTIservice;
import at.letto.tools.Cmd;
import at.letto.tools.ENCRYPT;
import at.letto.tools.html.HTMLtool;
import at.letto.tools.service.ConfigService;
import daten.database.GlobalConfig;
import daten.database.Image;
import daten.database.TestDetail;
import daten.database.TestVersuch;
import java.io.File;
import java.io.Serializable;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import letto.components.Msg;

@Named("configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {

	// ---------------------------------------------------------
	public static ConfigService configService;
	public static String restKey = "";
	public static LeTToProperties leTToProperties = null;
	// ----- Parameter je Schule, unter -1 die globalen Default-Parameter
	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> conf = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>>();

	@PersistenceContext
	private EntityManager em;
	@Resource
	private UserTransaction utx;
	LTIservice ltiService = null;
	String msg = "";
	private long lastrestart = 0;
	

	
	/**
	 * For -1 returns every global parameter sorted by name. For a school, each global name takes
	 * the school's own value if there is one, otherwise the global one. Entries flagged
	 * disableSchoolEdit are dropped, and names that exist only for the school are never listed.
	 * conf must already hold maps for -1 and idSchule.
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

		// The global list is returned unfiltered, so it also contains the entries whose school
		// edit is disabled.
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
	 * Runs four cleanup steps, each in its own transaction. A failing step is rolled back and
	 * logged, and the later steps still run.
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
			Msg.err(e.getMessage(), e.getStackTrace().toString());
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
			Msg.err(e.getMessage(), e.getStackTrace().toString());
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
			Msg.err(e.getMessage(), e.getStackTrace().toString());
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
			Msg.err(e.getMessage(), e.getStackTrace().toString());
			e.printStackTrace();
		}
	}

	/**
	 * Always creates a new RSA pair and overwrites the stored keys. The REST key is only created
	 * when none is stored, so an existing key shared with the LTI service stays unchanged. Reads
	 * the host of the current request, so it must be called during a JSF request.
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
			// setLtiLoginUrl only stores the value on a running service. It therefore has to
			// follow startLtiService, and nothing is kept if the start failed.
			setLtiLoginUrl("https://" + context.getRequestServerName() +  context.getRequestContextPath() + "/loginLti.jsf");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}


	// ---- LTIservice ----------------------------------------------------------------------
	public void startLtiService() {
		// Returns silently when no REST key is stored or the port is 0. Port 0 also covers a
		// missing or non-numeric lti_port.
		if (getLtiRestKey() == null || getLtiRestKey().isEmpty()) return;
		int port = getLtiPort();
		if (port == 0) return;
		String restKey = getLtiRestKey();
		if (restKey == null || restKey.isEmpty()) {
			msg += err("LTI-Service konnte nicht korrekt gestartet werden. Die notwendigen Schlüssel wurden nicht korrekt erzeugt!");
			ltiService = null;
		} else {
			// Each start creates a new service object. After a failed ping or an exception it is
			// reset to null, and the other methods then treat LTI as not running. Messages are
			// appended to msg.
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

	public void pingLtiService() {
		if (ltiService == null) {
			Msg.err("LTI-Service ist nicht gestartet!","Ping konnte nicht ausgeführt werden");
		} else if (!ltiService.ping()) {
			Msg.err("Ping war nicht erfolgreich!","");
		} else {
			Msg.info("Ping war erfolgreich!","");
		}
	}

	public void createNewPlatform() {
		if (ltiService == null) return;
		ltiService.setSelectedPlattform(new LTIplatformDTO());
	}

	/**
	 * Expects a started service, ltiService non-null.
	 */
	public void saveLtiBasisConfig() {
		ltiService.setRestKey(getLtiRestKey());
		ltiService.setLettoPublicKey(getLtiPublicKey());
	}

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

	/**
	 * All three endpoints are derived from the issuer. An issuer X gives X/mod/lti/auth.php,
	 * X/mod/lti/certs.php and X/mod/lti/token.php.
	 */
	public void onChangeURL() {
		LTIplatformDTO pf = ltiService.getSelectedPlattform();
		pf.setOidcEndpoint(pf.getIss() + "/mod/lti/auth.php");
		pf.setJwksEndpoint(pf.getIss() + "/mod/lti/certs.php");
		pf.setOauth2TokenUrl(pf.getIss() + "/mod/lti/token.php");
	}

	public void stopLtiService() {
		this.ltiService = null;
	}

	public String updateLetto () {
		if ( (ltiService != null) && ltiService.ping()) {
			// Replaces msg rather than appending to it, and also passes it to the ConfigService.
			msg = ok(   ltiService.updateLetto(configService.getRevNr())) ;
		} else {
			msg = err("Update kann nur über das TI-Service durchgeführt werden!<br/>Installieren Sie bitte das LTI-Service!");
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	public String updateStable() {
		if ( (ltiService != null) && ltiService.ping()) {
			ltiService.updateLetto(configService.getRevNr());
		} else {
			msg = err("Update kann nur über das TI-Service durchgeführt werden!<br/>Installieren Sie bitte das LTI-Service!");
		}
		getConfigService().setMsg(msg);
		return msg;
	}

	/**
	 * Any failure while reading the property gives "".
	 */
	public String getWatchdogInfo() {
		String key = "";
		try {
			key = leTToProperties.propertyString("lti_watchdog_info");
		} catch (Exception e) {

		}
		return key;
	}

	public void setWatchdogInfo(String ltiWatchdogInfo) {
		set("lti_watchdog_info",  ltiWatchdogInfo ,false, false, "Watchdog-Informationen für die Überwachung aus dem LTI-Service heraus", false, null, true);
	}

	/**
	 * The command is passed through HTMLtool.XMLToString before it is sent to the service.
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

	public String ltiStatus() {
		if (ltiService == null) return "LTI nicht verbunden!";
		if (ltiService.ping()) return "LTI Ping OK";
		return "LTI verbunden aber nicht erreichbar!";
	}

	public void ltiPing() {
		if (ltiService != null) ltiService.ping();
	}

	/**
	 * Prefers the LTI service when it answers a ping. Otherwise the local script runs only on
	 * Linux, at most once per 2 minutes, and not while /sicherung/sqlsicherungaktiv exists.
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
					// 60000L*2 = 120000 ms. lastrestart is a field of the application-scoped bean,
					// so the wait applies to all users.
					if (t < lastrestart + (60000L*2)) {
						msg = "kein Neustart da der letzte Neustart innerhalb der letzten 2 Minuten erfolgte!";
					} else {
						// Set before the backup check, so a restart refused because of a running
						// backup still starts the 2-minute wait.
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
	 * The global config entry under -1 wins over the property. If that lookup throws, the property
	 * value is kept. If the property lookup throws, the result is "".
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
	 * Gives 0 when the property is missing or not a number, and startLtiService treats 0 as
	 * disabled.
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
	 * Read from the running service, not from the properties.
	 */
	public String getLtiLoginUrl() {
		return ltiService.getLettoServerLTIurl();
	}

	/**
	 * Returns the public key of the entry with kid "OWNKEY", or "" when there is no service or no
	 * such entry.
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
}
