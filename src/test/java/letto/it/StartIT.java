/*
 * Integration tests for the shared test server. They check what the first init did: the step
 * messages on the first page, the tables it created, the plugin status rows and the typed default
 * settings. They also check that the settings file wins over database values on display, and that
 * a later init tidies global entries but keeps values that were set. Every test depends on
 * Testserver.start from @BeforeAll. The server and database are shared by all test classes in the
 * JVM, so rows inserted here stay visible to later tests.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextArea;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start, die Einstellungsdatei über der Datenbank und die Bereinigung bei jedem init */
class StartIT {

    /**
     * start() boots the server only once per JVM. Later calls return at once, or rethrow the first
     * start failure.
     */
    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void startZeigtJedenSchrittLegtTabellenUndVorgabenAn() throws Exception {
        // Each expected init message is checked on its own and passed as the failure text, so a
        // failing assertion names the missing step.
        for (String s : List.of("SQL-Update-Scripts OK", "Javascript-Initialisierung OK", "Initialisierung der Bildverwaltung OK",
                "Schul-Initialisierung OK", "EventHandler Schulwechsel OK", "Config-Service OK", "Online-Tests geladen", "Maxima OK",
                "Einheitenparser geladen", "CPU Load-Monitoring-Thread gestartet", "Konfiguration ABGESCHLOSSEN"))
            assertTrue(ersteSeite.contains(s), s);
        // The whole page text is the failure message, so the log of init can be read in the
        // report.
        assertFalse(ersteSeite.contains("Timer-Abbruch"), ersteSeite);
        // MariaDB returns count(*) as a Long, hence 5L. Exactly 5 means all five listed tables
        // exist in schema letto.
        assertEquals(List.of(List.of(5L)), query("select count(*) from information_schema.tables where table_schema='letto' "
                + "and table_name in ('globalconfig','schule','user','info','cpu')"));
        // 41 is the value init leaves in info.db_change. SystemIT lowers it to rerun updates and
        // expects 41 again afterwards.
        assertEquals("41", wert("select wert from info where name='db_change'"));
        // Plugin, dessen Klasse am Classpath ist, wird geladen, das andere nicht
        assertEquals(List.of(List.of("itDa", "geladen"), List.of("itFehlt", "Fehler")), query("select name, status from loadedplugin order by name"));
        // set speichert je Java-Typ Text und Typ
        assertEquals(List.of(List.of("EH_Fehler", "0.1", "DOUBLE"), List.of("maximaPath", "maxima", "TEXT"),
                List.of("showTestResults", "1", "BOOLEAN"), List.of("startSchulstufe", "9", "INT")),
                query("select name, text, typ from globalconfig where schule_id is null "
                        + "and name in ('EH_Fehler','maximaPath','showTestResults','startSchulstufe') order by name"));
    }

    /**
     * The settings file written by Testserver sets licenseGlobal=1 and pathImages under target.
     * The database row for pathImages keeps its own default.
     */
    @Test
    void einstellungsdateiGehtVorDatenbankUndRevisionWirdGelesen() throws Exception {
        try (WebClient b = browser()) {
            HtmlPage p = seite(b, "index.xhtml");
            // The value 1 from the settings file is shown as "true".
            assertEquals("true", text(p, "licenseGlobal"));
            HtmlElement z = zeile(p, "glob", "pathImages");
            // The page shows the path from the settings file, while the next check proves the
            // database row was not overwritten with it.
            assertEquals(ZIEL + "/it-images", Testserver.<HtmlTextArea>in(z, ".//textarea").getText());
            assertEquals("/opt/letto/images/", wert("select text from globalconfig where name='pathImages' and schule_id is null"));
            // The path is relative to the working directory, so the test must run from the project
            // root. Only the first line of the file is compared.
            String rev = Files.readAllLines(Path.of("src/main/resources/revision.txt")).get(0);
            assertEquals(rev, text(p, "revNr"));
        }
    }

    /** ein neuer init (hier nach dem Löschen einer Schule) räumt die globalen Einträge auf und lässt Werte stehen */
    @Test
    void initRaeumtEinstellungenAufUndBehaeltWerte() throws Exception {
        // Global entries (schule_id null) in shapes init should tidy: an empty value, a name
        // inserted twice with different texts, a boolean inserted twice, and the two flags
        // restartServer and updateServer.
        String neu = "insert into globalconfig (name, text, typ, schule_id) values (?, ?, ?, null)";
        update(neu, "itLeer", "", "TEXT");
        update(neu, "itDoppelt", "erster", "TEXT");
        update(neu, "itDoppelt", "zweiter", "TEXT");
        update(neu, "itBool", "0", "BOOLEAN");
        update(neu, "itBool", "1", "BOOLEAN");
        update(neu, "restartServer", "1", "TEXT");
        update(neu, "updateServer", "1", "TEXT");
        // Toleranz gets a non-default value to prove that init keeps existing values instead of
        // resetting them.
        update("update globalconfig set text='7%' where name='Toleranz' and schule_id is null");
        // This school exists only so that deleting it on the schools page triggers a new init.
        insert("insert into schule (name, email, ansprechpartner, direktor, info) values ('Wegwerfschule', '', '', '', '')");
        try (WebClient b = browser()) {
            // Finds the table row whose first cell is the school's id, then clicks the delete
            // button in that row.
            HtmlPage p = klick(in(zeile(seite(b, "schulen.xhtml"), "schulen", "" + wert("select id from schule where name='Wegwerfschule'")),
                    ".//button[contains(@id,'deleteSchule')]"));
            // The message area must show the final init message, which proves init ran after the
            // delete.
            assertTrue(text(p, "msg").contains("Konfiguration ABGESCHLOSSEN"));
        }
        assertEquals(0L, anzahl("select count(*) from schule where name='Wegwerfschule'"));
        // After init, itLeer and both flags are gone. Of the duplicates, itDoppelt keeps the first
        // inserted text ("erster"), while itBool keeps "1", the later one.
        assertEquals(List.of(List.of("itBool", "1"), List.of("itDoppelt", "erster")),
                query("select name, text from globalconfig where name in ('itLeer','itDoppelt','itBool','restartServer','updateServer') order by name"));
        assertEquals("7%", wert("select text from globalconfig where name='Toleranz' and schule_id is null"));
    }
}
