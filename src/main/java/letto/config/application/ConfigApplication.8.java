package letto.config.application;
import at.letto.dto.enums.ConfigTyp;
import at.letto.lti.service.LTIservice;
import at.letto.math.plugins.JavascriptLibrary;
import daten.database.BeurteilungsartGlobal;
import daten.database.Category;
import daten.database.GlobalConfig;
import daten.database.SchulTyp;
import daten.database.Schule;
import daten.database.User;
import java.io.Serializable;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;
import letto.Log;

import plugins.QuestionPlugin;

/**
 * Class for Storage of global configurations
 */
@Named(value = "configGlobal")
@ApplicationScoped
public class ConfigApplication implements Serializable {

    /**
     * No setter exists, so this stays "letto/" for the life of the bean.
     */
    private String lettoBase = "letto/";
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
    /**
     * Vector is synchronized, so single appends from several threads do not corrupt it.
     */
    private Vector<Double> cpuTimeCurrent = new Vector<>();
    private List<BeurteilungsartGlobal> onlineTests;
    private OperatingSystemMXBean osBean;
    /**
     * Static, so all instances share the same value.
     */
    private static Method sytemCPU;
    /**
     * Static and set from outside, separate from the injected em field, which is what
     * correctCategoryOrder uses.
     */
    private static EntityManager entityManager;
    private int count = 0;
    private String applicationName = "";
    private String schulImage = "";
    private boolean tempPasswort;
    private boolean watchdogStarted;
    private boolean automaticLicence = false;
    private String revNr;
    private String serverPath;
    private String jsPathLocal;
    private String jsPathLocalTemp;
    LTIservice ltiService = null;
    String msg = "";

    public ConfigTyp[] getConfigTypes() {
        return ConfigTyp.values();
    }

    /**
     * Renumbers the children of every category whose children share a categories_ORDER value,
     * giving them 0..n-1 in the order getCategories() returns. Each parent gets its own
     * transaction, so a failure rolls back only that parent and the loop goes on with the next
     * one.
     */
    public void correctCategoryOrder() {
        // lade alle distinkten parent IDs in eine Liste
        String sql="select distinct c.idParent from category c group by c.idParent, c.categories_ORDER having count(*) > 1";
        List<?> res = em.createNativeQuery(sql).getResultList();
        List<Integer> idParents = new ArrayList<>();
        for (Object id: res) {
            // The driver must return idParent as Integer, otherwise the cast throws
            // ClassCastException before any update runs.
            idParents.add((Integer)id);
        }
        // Without duplicates there is nothing to renumber and no transaction is opened.
        if(idParents.size()==0) return;
        // lade mit den parent-Ids alle parents
        sql = "select c from Category c where c.id in :ids";
        List<Category> cats = em.createQuery(sql,Category.class).setParameter("ids",idParents).getResultList();
        for (Category c:cats) {
            try {
                utx.begin();
                // The counter restarts for each parent; children with orders 0, 1, 1 become 0, 1,
                // 2.
                int i=0;
                for (Category child: c.getCategories()) {
                    // This native update goes straight to the table, so Category entities already
                    // loaded keep their old order values.
                    sql = "update category set categories_ORDER = "+(i++)+" where id="+child.getId();
                    em.createNativeQuery(sql).executeUpdate();
                }
                utx.commit();
            } catch (Exception e) {
                // A failing rollback is swallowed so the original exception is still printed and
                // the remaining parents are still processed.
                try {
                    utx.rollback();
                } catch (Exception e2) { }
                e.printStackTrace();
            }
        }
    }
    
    public List<JavascriptLibrary> getLocalJavascriptLibs() {
        return QuestionPlugin.getLocalJavascriptLibs();
    }
    
    public List<JavascriptLibrary> getJavascriptLibs() {
        return QuestionPlugin.getJavascriptLibs();
    }
    
    public List<JavascriptLibrary> getPluginCss() {
        return QuestionPlugin.getCssLibs();
    }
    

    public String getLettoBase() {
        return lettoBase;
    }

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

    /**
     * Returns the stored Vector itself, so changes made by callers change the values kept here.
     */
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

    public static Method getSytemCPU() {
        return sytemCPU;
    }

    public static void setSytemCPU(Method sytemCPU) {
        ConfigApplication.sytemCPU = sytemCPU;
    }

    public static EntityManager getEntityManager() {
        return entityManager;
    }

    public static void setEntityManager(EntityManager entityManager) {
        ConfigApplication.entityManager = entityManager;
    }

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

    public String getRevNr() {
        return revNr;
    }

    public String getServerPath() {
        return serverPath;
    }

    public String getJsPathLocal() {
        return jsPathLocal;
    }

    public String getJsPathLocalTemp() {
        return jsPathLocalTemp;
    }

    public LTIservice getLtiService() {
        return ltiService;
    }

    public String getMsg() {
        return msg;
    }
}
