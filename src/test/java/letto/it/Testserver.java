/*
 * Boots one Payara Micro process per test JVM against an emptied MariaDB schema letto and a
 * settings file written for the tests. It then seeds a school, a school type and two plugin rows,
 * and opens the first page, which runs init. start() makes the boot happen once and remembers a
 * failure. A shutdown hook stops the server and the web server and restores any settings file that
 * was there before. The other helpers all work against this state: JDBC query, update and insert
 * on fresh connections, HtmlUnit page, click and XPath helpers, an optional web server for
 * Javascript libraries, and bean(). bean() builds a ConfigApplication inside the test JVM with its
 * own EntityManager and a UserTransaction mapped onto the resource-local transaction.
 */
package letto.it;

import com.sun.net.httpserver.HttpServer;
import daten.database.GlobalConfig;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.transaction.Status;
import javax.transaction.UserTransaction;
import letto.config.application.ConfigApplication;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;

/**
 * Ein Payara-Micro-Server je Test-JVM (leere Datenbank, Test-Einstellungsdatei), dazu JDBC-,
 * HtmlUnit- und Bean-Hilfen. Port über -Dit.port (Standard 8080).
 */
public final class Testserver {

    /**
     * Integer.getInteger reads the system property it.port and falls back to 8080 when it is
     * missing or not a number.
     */
    public static final int PORT = Integer.getInteger("it.port", 8080);
    public static final String URL = "http://localhost:" + PORT + "/letto/";
    /**
     * This path is absolute, so the paths written to the settings file, and compared in the tests,
     * are absolute too.
     */
    public static final Path ZIEL = Path.of("target").toAbsolutePath();
    /** Port des Web-Servers der Tests für die Javascript-Bibliotheken (steht in der Einstellungsdatei) */
    public static final int JS_PORT = freierPort();
    /** Schule und Schultyp, die vor dem ersten Aufruf (init) in der Datenbank stehen */
    public static final String SCHULE = "Testschule", SCHULTYP = "HTL";
    /** Text der ersten Seite nach dem Start: die Meldungen von init */
    public static String ersteSeite;
    /**
     * The application reads settings from this file. A file already there is moved to SICHERUNG
     * during the tests and moved back in stop().
     */
    private static final Path EINST = Path.of("/opt/letto/application.properties");
    private static final Path SICHERUNG = Path.of("/opt/letto/application.properties.it-sicherung");
    /**
     * Fields shared by all calls in the JVM. em is reused by every bean() call. fehler keeps the
     * first start failure, so later test classes fail at once instead of booting again.
     */
    private static Process server;
    private static HttpServer web;
    private static EntityManager em;
    private static Exception fehler;
    /** HtmlUnit meldet nur Schweres (starke Referenz, sonst vergisst JUL die Einstellung) */
    private static final java.util.logging.Logger HTMLUNIT = java.util.logging.Logger.getLogger("org.htmlunit");
    static { HTMLUNIT.setLevel(java.util.logging.Level.SEVERE); }

    private Testserver() { }

    /**
     * Synchronized so that concurrent callers cannot boot twice. ersteSeite is set last in
     * starten(), so a non-null value means the boot fully succeeded.
     */
    public static synchronized void start() throws Exception {
        if (fehler != null) throw fehler;
        if (ersteSeite != null) return;
        try {
            starten();
        } catch (Exception e) {
            fehler = e;
            throw e;
        }
    }

    private static void starten() throws Exception {
        // The hook is registered before anything else, so a start that fails halfway still stops
        // the process and restores the settings file.
        Runtime.getRuntime().addShutdownHook(new Thread(Testserver::stop));
        String muster = "payara-micro.jar --deploy target/letto.war --port " + PORT;
        // Asks any leftover server with the same command line, for example from an aborted run, to
        // terminate.
        ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(muster)).forEach(ProcessHandle::destroy);
        // Waits at most 60 × 0.5 s = 30 s for the port to become free.
        for (int i = 0; i < 60 && belegt(PORT); i++) Thread.sleep(500);
        if (belegt(PORT)) throw new IllegalStateException("Port " + PORT + " ist belegt");
        // Drops every table of schema letto so the server starts on an empty database. Foreign key
        // checks are off only for this connection, so the order of the drops does not matter. The
        // table list comes from query(), which uses its own connection, before any drop.
        try (Connection c = db(); Statement s = c.createStatement()) {
            List<String> tabellen = new ArrayList<>();
            for (List<Object> z : query("select table_name from information_schema.tables where table_schema='letto'")) tabellen.add((String) z.get(0));
            s.execute("SET FOREIGN_KEY_CHECKS=0");
            for (String t : tabellen) s.execute("DROP TABLE `" + t + "`");
        }
        // Removes the folders from a previous run, so the tests see only files created by this
        // run.
        for (String d : new String[]{"it-abgaben", "it-images", "it-js"}) org.apache.commons.io.FileUtils.deleteDirectory(ZIEL.resolve(d).toFile());
        Files.createDirectories(EINST.getParent());
        // Backs up the file only when no backup exists yet, so a backup left by an aborted run is
        // not replaced by the test file.
        if (Files.exists(EINST) && !Files.exists(SICHERUNG)) Files.move(EINST, SICHERUNG);
        // Points the submission, image and Javascript folders into target, and points the
        // Javascript and MathJax addresses at JS_PORT. The trailing empty string ends the file
        // with a newline.
        Files.writeString(EINST, String.join("\n", "licenseGlobal=1",
                "pathProjektAbgaben=" + ZIEL + "/it-abgaben", "pathImages=" + ZIEL + "/it-images",
                "javascriptFilesystemPath=" + ZIEL + "/it-js/", "javascriptWebPath=:" + JS_PORT + "/js/",
                "mathjaxPath=localhost:" + JS_PORT + "/mathjax/", "letto.login.uri = https://login.example:9443",
                "server.secret=geheim", "server.secret=auto", ""));
        // The server's output and errors both go to this log, which the loop below reads.
        Path log = ZIEL.resolve("it-server.log");
        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar", "target/payara-micro.jar",
                "--deploy", "target/letto.war", "--port", "" + PORT, "--rootDir", "target/it-root", "--nocluster")
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Rereads the log every 0.5 s until it contains "ready in". It fails when the process has
        // exited or 300 s have passed. ISO_8859_1 decodes any byte, so log content cannot break
        // the read.
        for (long ende = System.currentTimeMillis() + 300_000; !new String(Files.readAllBytes(log), StandardCharsets.ISO_8859_1).contains("ready in"); Thread.sleep(500))
            if (!server.isAlive() || System.currentTimeMillis() > ende) throw new IllegalStateException("Server startet nicht, siehe " + log);
        // Seeding happens after deployment but before the first page request, so init finds
        // exactly this school and school type.
        int typ = insert("insert into schultyp (name) values (?)", SCHULTYP);
        int schule = insert("insert into schule (name, email, ansprechpartner, direktor, info) values (?, '', '', '', '')", SCHULE);
        update("insert into schule_schultyp (idSchule, idSchulTyp) values (?, ?)", schule, typ);
        // itDa names a class that is on the classpath and itFehlt one that is not. StartIT expects
        // "geladen" and "Fehler" for them.
        update("insert into loadedplugin (name, fullPath, classpath) values ('itDa', 'it.jar', 'plugins.QuestionPlugin'), ('itFehlt', 'it.jar', 'it.Fehlt')");
        // Requesting the first page runs init. Its text is kept for StartIT, and setting it marks
        // the start as done.
        try (WebClient b = browser()) { ersteSeite = seite(b, "index.xhtml").asNormalizedText(); }
    }

    /**
     * Asks the process to terminate, waits at most 30 s, then kills it. Afterwards the backed-up
     * settings file is restored, or the test file is deleted if there was none.
     */
    private static void stop() {
        if (server != null) {
            server.destroy();
            try { if (!server.waitFor(30, java.util.concurrent.TimeUnit.SECONDS)) server.destroyForcibly(); } catch (InterruptedException e) { }
        }
        if (web != null) web.stop(0);
        try {
            if (Files.exists(SICHERUNG)) Files.move(SICHERUNG, EINST, StandardCopyOption.REPLACE_EXISTING);
            else Files.deleteIfExists(EINST);
        } catch (IOException e) { e.printStackTrace(); }
    }

    /**
     * The port counts as taken when a TCP connection to it succeeds.
     */
    private static boolean belegt(int port) {
        try (Socket s = new Socket("localhost", port)) { return true; } catch (IOException e) { return false; }
    }

    /**
     * Binding port 0 lets the system pick a free port. The socket is closed before the port is
     * used, so the port is only free at the moment of the call.
     */
    public static int freierPort() {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /**
     * Web-Server der Tests auf 127.0.0.1:JS_PORT: /js/ aus target/it-js, /mathjax/MathJax.js. Nach Gebrauch stoppen:
     * er lässt die HTTPS-Versuche der Bean bis zu deren Timeout warten, ein späteres init würde dadurch langsam.
     */
    public static synchronized void webServer(boolean an) throws IOException {
        // Any running web server is always stopped first. web stays null while the server is off.
        if (web != null) web.stop(0);
        web = null;
        if (!an) return;
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", JS_PORT), 0);
        web.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            // /js/<rest> maps to target/it-js/<rest>. Other paths are resolved too, but are only
            // served by the mathjax branch or answered with 404.
            Path f = ZIEL.resolve("it-js").resolve(p.replaceFirst("^/js/", ""));
            // The body is the fixed text for the MathJax path, or the file bytes for an existing
            // file under /js/. Otherwise it is null, which gives 404 with length -1, meaning no
            // body.
            byte[] b = p.equals("/mathjax/MathJax.js") ? "// MathJax-Test".getBytes() : p.startsWith("/js/") && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) x.getResponseBody().write(b);
            x.close();
        });
        web.setExecutor(java.util.concurrent.Executors.newCachedThreadPool()); // TLS-Versuche der Bean blockieren so keine anderen Anfragen
        web.start();
    }

    // ---- JDBC ----
    public static Connection db() throws Exception {
        // Every helper opens and closes its own connection. With JDBC's default autocommit, each
        // change is visible to the server immediately.
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/letto", "letto", "letto");
    }

    /**
     * Returns one list per row, holding the column values in order as the driver's Java types, for
     * example Long for count(*).
     */
    public static List<List<Object>> query(String sql, Object... p) throws Exception {
        try (Connection c = db(); PreparedStatement s = vorbereiten(c, sql, p); ResultSet r = s.executeQuery()) {
            List<List<Object>> l = new ArrayList<>();
            while (r.next()) {
                List<Object> z = new ArrayList<>();
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) z.add(r.getObject(i));
                l.add(z);
            }
            return l;
        }
    }

    /** erster Wert der ersten Zeile oder null */
    public static Object wert(String sql, Object... p) throws Exception {
        // Returns null when the query gives no row.
        List<List<Object>> l = query(sql, p);
        return l.isEmpty() ? null : l.get(0).get(0);
    }

    public static long anzahl(String sql, Object... p) throws Exception {
        // Meant for count-style queries, which always give exactly one numeric value.
        return ((Number) wert(sql, p)).longValue();
    }

    public static int update(String sql, Object... p) throws Exception {
        // Returns the number of affected rows.
        try (Connection c = db(); PreparedStatement s = vorbereiten(c, sql, p)) { return s.executeUpdate(); }
    }

    /** INSERT, liefert die erzeugte ID */
    public static int insert(String sql, Object... p) throws Exception {
        // Reads the first generated key, so the table must have an auto-increment id.
        try (Connection c = db(); PreparedStatement s = vorbereiten(c, sql, p)) {
            s.executeUpdate();
            ResultSet r = s.getGeneratedKeys();
            r.next();
            return r.getInt(1);
        }
    }

    private static PreparedStatement vorbereiten(Connection c, String sql, Object... p) throws Exception {
        // Every statement asks for generated keys, so insert() can read them. Parameters are bound
        // in order, starting at position 1.
        PreparedStatement s = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < p.length; i++) s.setObject(i + 1, p[i]);
        return s;
    }

    // ---- HtmlUnit ----
    public static WebClient browser() {
        // CSS is not needed for the checks, and script errors are tolerated, so pages with failing
        // scripts still load.
        WebClient b = new WebClient();
        b.getOptions().setCssEnabled(false);
        b.getOptions().setThrowExceptionOnScriptError(false);
        return b;
    }

    public static HtmlPage seite(WebClient b, String pfad) throws IOException {
        HtmlPage p = b.getPage(URL + pfad);
        // Waits at most 2 s for background Javascript, for example AJAX updates.
        b.waitForBackgroundJavaScript(2000);
        return p;
    }

    public static HtmlPage klick(HtmlElement e) throws IOException {
        HtmlPage p = e.click();
        p.getWebClient().waitForBackgroundJavaScript(2000);
        return p;
    }

    public static HtmlPage klick(HtmlPage p, String id) throws IOException {
        // HtmlUnit throws ElementNotFoundException when no element has this id.
        return klick(p.<HtmlElement>getHtmlElementById(id));
    }

    public static String text(HtmlPage p, String id) {
        return p.getHtmlElementById(id).asNormalizedText();
    }

    /** Zeile der Tabelle, deren erste Spalte name ist, oder null */
    public static HtmlElement zeile(HtmlPage p, String tabelle, String name) {
        // The table id and the name are placed between single quotes in the XPath. The first cell
        // is compared after normalize-space, so surrounding whitespace does not matter.
        return p.getFirstByXPath("//table[@id='" + tabelle + "']/tbody/tr[normalize-space(td[1])='" + name + "']");
    }

    /** Element der Zeile (XPath relativ zur Zeile, z.B. ".//textarea") */
    public static <T> T in(HtmlElement zeile, String xpath) {
        // The result type is chosen by the caller, so a wrong type only shows up as a
        // ClassCastException where the result is used.
        return zeile.getFirstByXPath(xpath);
    }

    // ---- Bean in der Test-JVM mit eigenem EntityManager auf MariaDB ----
    public static synchronized ConfigApplication bean() throws Exception {
        // start() comes first, so the tables exist before the EntityManager connects.
        start();
        // The factory is built once with a resource-local transaction type and no JTA data source.
        // With ddl-generation none, it does not change the tables the server created.
        if (em == null) em = Persistence.createEntityManagerFactory("letto", Map.of("javax.persistence.transactionType", "RESOURCE_LOCAL",
                "javax.persistence.jtaDataSource", "", "javax.persistence.jdbc.url", "jdbc:mariadb://localhost:3306/letto",
                "javax.persistence.jdbc.user", "letto", "javax.persistence.jdbc.password", "letto", "eclipselink.ddl-generation", "none"))
                .createEntityManager();
        // Clearing the context makes entities load fresh, so changes made by the server or through
        // JDBC are seen.
        em.clear();
        ConfigApplication b = new ConfigApplication();
        // The fields em, conf and utx are set by reflection. Because feld() uses getDeclaredField,
        // they must be declared in ConfigApplication itself.
        feld(b, "em", em);
        feld(b, "conf", GlobalConfig.load(em));
        // Maps the bean's UserTransaction onto the EntityManager's transaction. Rollback is
        // skipped when no transaction is active, getStatus only reports active or none, and the
        // timeout is ignored.
        feld(b, "utx", new UserTransaction() {
            public void begin() { em.getTransaction().begin(); }
            public void commit() { em.getTransaction().commit(); }
            public void rollback() { if (em.getTransaction().isActive()) em.getTransaction().rollback(); }
            public void setRollbackOnly() { em.getTransaction().setRollbackOnly(); }
            public int getStatus() { return em.getTransaction().isActive() ? Status.STATUS_ACTIVE : Status.STATUS_NO_TRANSACTION; }
            public void setTransactionTimeout(int s) { }
        });
        return b;
    }

    public static EntityManager em() { return em; }

    public static void feld(Object o, String name, Object wert) throws Exception {
        // getDeclaredField finds only fields declared in the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, wert);
    }
}
