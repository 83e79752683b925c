package letto.config.application;
import at.letto.config.LeTToProperties;
import at.letto.dto.enums.ConfigTyp;
import at.letto.lettolicense.dto.data.MitarbeiterDTO;
import at.letto.lettolicense.dto.data.PersonDTO;
import at.letto.lettolicense.dto.letto.MitarbeiterDTOL;
import at.letto.lettolicense.dto.letto.SchuleDTOL;
import at.letto.lettoserver.licenseservice.impl.BaseAdminService;
import at.letto.tools.ENCRYPT;
import daten.database.GlobalConfig;
import daten.database.SchulTyp;
import daten.database.Schule;
import daten.database.User;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import letto.Conf;
import letto.components.Msg;
import org.primefaces.PrimeFaces;
import org.primefaces.event.FileUploadEvent;

@Named("configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable
{
	public static String restKey = "";
	public static LeTToProperties leTToProperties = null;

	private ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>> conf = new ConcurrentHashMap<Integer, ConcurrentHashMap<String, GlobalConfig>>();

	private int schulanzahl;
	@PersistenceContext
	private EntityManager em;
	@Resource
	private UserTransaction utx;

	private String key = ""; 
	private String insKey;

	private List<Schule> schulen = new ArrayList<Schule>();
	private Schule selSchule;	
	private User adminSelSchule;
	private String schulImage = "";
	private boolean tempPasswort;
	String msg = "";

	public void initSchulen() {
		int pos = -1;
		try {
			pos = schulen.indexOf(selSchule);
		}catch (Exception ex) {}
		schulen = em.createNamedQuery("Schule.findAll",Schule.class).getResultList();
		selSchule = (schulen.size()>0) ? schulen.get(0) : new Schule();	
		if (pos >= 0 && schulen.size() > pos) selSchule = schulen.get(pos);
	}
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

	public void saveAdmin() {
		try 
		{
			utx.begin();
			String pwd = adminSelSchule.getPasswort();
			adminSelSchule.setPasswort(ENCRYPT.md5falsch(pwd));
			adminSelSchule.setTempPasswort(ENCRYPT.md5falsch(pwd));
			adminSelSchule.setSchule(selSchule);
			adminSelSchule.setIsAdmin(true);
			adminSelSchule = em.merge(adminSelSchule);
			utx.commit();
			Msg.info("Administratordaten wurden gespeichert", "");
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e1) { }
	        Msg.err(ex.getMessage(),ex.getStackTrace().toString());
			ex.printStackTrace();
		}		
	}

	public void newSchule()
	{
		selSchule = new Schule();
		adminSelSchule = new User();
		schulImage = "";
		tempPasswort = false;
	}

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
            Msg.err(ex.getMessage(),ex.getStackTrace().toString());
    		ex.printStackTrace();
        }
	}

	public static boolean isEmpty(String txt)
	{
		if (txt == null || txt.isEmpty()) return true;
		else return false;
	}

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
        			boolean newSchool = (selSchule.getId() == 0);
        			String lizenz = ret.getCurrentLicense();
            		// erst in der lokalen DB speichern
	        		utx.begin();	            
	            	selSchule = em.merge(selSchule);
	        		String pwd = adminSelSchule.getTempPasswort();
	        		if (!isEmpty(pwd)){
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
                    ret.getSchuleDTO().setIdschuleletto(selSchule.getId());
                    ret.getSchuleDTO().setInfo(selSchule.getInfo());
                    adminService.updateSchule(ret);
                    Conf.setGlobal("lizenz", lizenz, selSchule,"Lizenz-Code");
                    	if (newSchool) {
                    	set("schulname", selSchule.getName(), false,false,"Schulbezeichnung, die links oben im Hauptfenster angezeigt wird",true,selSchule,false);
                        }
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
            Msg.err(ex.getMessage(),ex.getStackTrace().toString());
            ex.printStackTrace();
        }
       
    }

	public void set(String key, Object obj, boolean edit,boolean visible, String help)
	{
		set(key, obj, edit, visible, help, false);
	}

	public void set(String key, Object obj, boolean edit,boolean visible, String help, boolean init)
	{
		set(key, obj, edit, visible, help, init, null, false);
	}

	public void set(String key, Object obj, boolean edit,boolean visible, String help, boolean init, daten.database.Schule schule, boolean onlyGlobal)
	{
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

	public void remove(String key)
	{
	}

    public static boolean eq(double z1, double z2)
    {
        return Math.abs(z1-z2) < 0.00001;
    }

	public void initMaxima(){

	}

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
	public void changeHelp(Schule schule) {
		GlobalConfig c = get(key,schule);
		if (c == null) {
			Msg.warn("Fehler beim Aktualisieren, Key konnte nicht gefunden werden", "");
			return;
		}

		String help = insKey;
		c.setHelp(help);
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
	public void addSchultyp(SchulTyp typ) {
		if (!selSchule.getSchulTypen().contains(typ))
			selSchule.getSchulTypen().add(typ);
	}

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
	public void saveSelSchule()
	{
		try 
		{ 
			utx.begin();
			selSchule = em.merge(selSchule);
			utx.commit();
			schulen = em.createNamedQuery("Schule.findAll",Schule.class).getResultList();
		}
		catch (Exception ex)
		{
			try { utx.rollback(); } catch (IllegalStateException | SecurityException | SystemException e) { }
			Msg.err("Fehler beim Speichern in der Datenbank",ex.getMessage());
			ex.printStackTrace();
		}
	}

	public String getImage(String img) {
		return "<img alt='Embedded Image' width='50%' src='data:image/jpg+xml;charset=utf-8;base64,"+img+"'>";
	}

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

	public void put(GlobalConfig c)
	{
		Integer schulId = c.getSchule() == null ? -1 : c.getSchule().getId();
		if (!conf.containsKey(schulId)) 
			conf.put(schulId, new ConcurrentHashMap<String, GlobalConfig>());
		conf.get(schulId).put(c.getName(), c);

	}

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
	
	public List<String> getKeys(){
		List<String> l = new ArrayList<>((conf.get(-1).keySet()));
		Collections.sort(l);
		return l;
	}

}
