/*
 * Drives the actions of the system page through HtmlUnit clicks and checks their effects in
 * MariaDB and in folders under target. The actions covered are downloading Javascript libraries
 * from the local test web server, initialising the image services, running the database update and
 * cleanup, renumbering category order, and attaching submitted files to TestDetails in update step
 * 19. A last test waits for the CPU monitoring thread. The database and server are shared with
 * StartIT, so the tests set info.db_change down themselves to make the update run again.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.apache.commons.io.FileUtils;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Seite System: Javascript-Bibliotheken, Bilder, Datenbank, CPU; dazu updateFilesToTestDetail */
class SystemIT {

    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void javascriptBibliothekenVomLokalenWebServer() throws Exception {
        // Starts the test web server on JS_PORT, the port the settings file names. The finally
        // block stops it again, because it keeps the bean's HTTPS attempts waiting until their
        // timeout and would slow every later init.
        webServer(true);
        try (WebClient b = browser()) {
            HtmlPage p = seite(b, "system.xhtml");
            // A row keyed by this library name must exist in the jsLibs table.
            assertNotNull(zeile(p, "jsLibs", "MathJax.js?config=TeX-MML-AM_CHTML"));
            p = klick(p, "downloadJsLibs");
            // The download stored the fixed body that the test web server returns for
            // /mathjax/MathJax.js in the it-js folder, which is javascriptFilesystemPath.
            assertEquals("// MathJax-Test", Files.readString(ZIEL.resolve("it-js/MathJax.js")));
            String status = text(p, "status");
            // The status must report a failed download, and that message must not contain the
            // local server address "localhost:" plus JS_PORT.
            assertTrue(status.contains("Download fehlgeschlagen") && !status.contains("localhost:" + JS_PORT), status);
        } finally {
            webServer(false);
        }
    }

    @Test
    void bildverwaltungLegtOrdnerAnUndMeldet() throws Exception {
        // Removing the image folder forces initImageService to create it again.
        FileUtils.deleteDirectory(ZIEL.resolve("it-images").toFile());
        try (WebClient b = browser()) {
            String m = text(klick(seite(b, "system.xhtml"), "initImageService"), "msgImages");
            for (String s : List.of("Image-Service: OK", "Plugin-Image-Service: OK", "Schülerfotos-Image-Service: OK")) assertTrue(m.contains(s), m);
        }
        // Both subfolders must be created beneath pathImages.
        assertTrue(Files.isDirectory(ZIEL.resolve("it-images/plugins")) && Files.isDirectory(ZIEL.resolve("it-images/photos")));
    }

    @Test
    void datenbankUpdateBereinigenUndKategorieReihenfolge() throws Exception {
        // Setting db_change to 12 makes updateDatabase rerun the update steps after 12 up to 41.
        // The rows inserted next hold values that those steps must fill or change.
        update("update info set wert='12' where name='db_change'");
        int test = insert("insert into test (gruppierung_id) values (null)");
        int user = insert("insert into user (name, isadmin, useschoollicence) values ('altuser', 0, 0)");
        int lk = insert("insert into lehrerklasse (gewichtung) values (0.5)");
        // The count is taken before the update, because the update must add exactly one
        // HtmlQuestion activity type.
        long typen = anzahl("select count(*) from activitytype where name='HtmlQuestion'");

        // These rows should be removed by DatenbankBereinigen: a cpu row, a log message, an image
        // no moodlefile references, a testversuch with markiert 0, and a testdetail without a
        // testversuch. bildMit is referenced by a moodlefile and must survive.
        int cpu = insert("insert into cpu (wert, applikation) values (0.5, 'it')");
        int log = insert("insert into logmsg (text) values ('it')");
        int bildOhne = insert("insert into image (filename) values ('ohne.png')");
        int bildMit = insert("insert into image (filename) values ('mit.png')");
        update("insert into moodlefile (image_id) values (?)", bildMit);
        int versuch = insert("insert into testversuch (markiert) values (0)");
        int detail = insert("insert into testdetail (testversuch_id) values (null)");

        int eltern = insert("insert into category (idParent) values (null)");
        // Three children of one parent get categories_ORDER 0, 1, 1, so one value is duplicated.
        // correctCategoryOrder must renumber them to 0, 1, 2.
        for (int o : new int[]{0, 1, 1}) update("insert into category (idParent, categories_ORDER) values (?, ?)", eltern, o);

        try (WebClient b = browser()) {
            HtmlPage p = klick(seite(b, "system.xhtml"), "updateDatabase");
            assertEquals("41", wert("select wert from info where name='db_change'"));
            assertNotNull(wert("select gruppierung_id from test where id=?", test));
            assertNotNull(wert("select svnpasswort from user where id=?", user));
            // The update changes the weight 0.5 of the new lehrerklasse row to 1.0.
            assertEquals(1.0, wert("select gewichtung from lehrerklasse where id=?", lk));
            assertEquals(typen + 1, anzahl("select count(*) from activitytype where name='HtmlQuestion'"));

            p = klick(p, "DatenbankBereinigen");
            // The five counts are summed, so any one surviving row makes the sum non-zero.
            assertEquals(0L, anzahl("select count(*) from cpu where id=?", cpu) + anzahl("select count(*) from logmsg where id=?", log)
                    + anzahl("select count(*) from image where id=?", bildOhne) + anzahl("select count(*) from testversuch where id=?", versuch)
                    + anzahl("select count(*) from testdetail where id=?", detail));
            assertEquals(1L, anzahl("select count(*) from image where id=?", bildMit));

            klick(p, "correctCategoryOrder");
            assertEquals(List.of(List.of(0), List.of(1), List.of(2)), query("select categories_ORDER from category where idParent=? order by 1", eltern));
        }
    }

    /** Schritt 19 des Updates: eine Abgabe gehört zum TestDetail aus _<id>_, wenn der Dateiname den Benutzer nennt (auch in Unterordnern) */
    @Test
    void abgabenNachNummerUndBenutzernameZugeordnet() throws Exception {
        // it-abgaben is pathProjektAbgaben in the settings file.
        Path abgaben = ZIEL.resolve("it-abgaben");
        FileUtils.deleteDirectory(abgaben.toFile());
        Files.createDirectories(abgaben.resolve("klasse"));
        int[] d = new int[2];
        String[] namen = {"max", "moritz"};
        // Two users, max and moritz, each get a testversuch and a testdetail. d[i] holds the
        // testdetail id of user i.
        for (int i = 0; i < 2; i++) {
            int u = insert("insert into user (name, isadmin, useschoollicence) values (?, 0, 0)", namen[i]);
            d[i] = insert("insert into testdetail (testversuch_id) values (?)", insert("insert into testversuch (user_id, markiert) values (?, 0)", u));
        }
        // This file lies in a subfolder, carries max's testdetail id and names max, so step 19
        // must attach it to d[0].
        Path passt = Files.createFile(abgaben.resolve("klasse/abgabe_" + d[0] + "_max.pdf"));
        // This file carries moritz's testdetail id but names max, so it must not be attached to
        // d[1].
        Files.createFile(abgaben.resolve("abgabe_" + d[1] + "_max.pdf"));
        // With db_change at 18, updateDatabase starts again at step 19.
        update("update info set wert='18' where name='db_change'");
        try (WebClient b = browser()) { klick(seite(b, "system.xhtml"), "updateDatabase"); }
        // The stored path is the absolute path of the file, because ZIEL is absolute.
        assertEquals(List.of(List.of(passt.toString())), query("select datei from testdetail_files where idTestDetail=?", d[0]));
        assertEquals(0L, anzahl("select count(*) from testdetail_files where idTestDetail=?", d[1]));
    }

    @Test
    void cpuMittelwertNach60Messungen() throws Exception {
        // The highest cpu id before waiting. Only rows written after it, with applikation 'letto',
        // count as new measurements.
        long vorher = anzahl("select coalesce(max(id), 0) from cpu");
        // Polls once a second for at most 150 s until the monitoring thread has written a new row.
        for (int i = 0; i < 150 && anzahl("select count(*) from cpu where id>? and applikation='letto'", vorher) == 0; i++) Thread.sleep(1000);
        assertTrue(anzahl("select count(*) from cpu where id>? and applikation='letto'", vorher) > 0);
        try (WebClient b = browser()) {
            // The cpu element on the index page lists 60 comma-separated values.
            assertEquals(60, text(seite(b, "index.xhtml"), "cpu").split(",").length);
        }
    }
}
