/*
 * Takes one school through its whole life on schulen.xhtml: creating it, linking and unlinking a
 * school type, setting an admin, uploading a picture, a refused change and deletion. Each step is
 * checked in the schule, schule_schultyp and user tables through query, wert and anzahl, and setze
 * fills a text input found by its id.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import at.letto.tools.ENCRYPT;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Schulen */
class SchulenIT {

    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void schuleAnlegenVerwaltenAbgelehntUndGeloescht() throws Exception {
        try (WebClient b = browser()) {
            HtmlPage p = klick(seite(b, "schulen.xhtml"), "newSchule");
            setze(p, "name", "IT-Schule");
            setze(p, "email", "it@schule.example");
            setze(p, "ansprechpartner", "Frau Test");
            setze(p, "direktor", "Herr Chef");
            p = klick(p, "saveSelSchule");
            // The id is read back by name, so no other school may be named IT-Schule.
            Object id = wert("select id from schule where name='IT-Schule'");
            assertEquals(List.of(List.of("it@schule.example", "Frau Test", "Herr Chef")),
                    query("select email, ansprechpartner, direktor from schule where id=?", id));

            String typen = "select count(*) from schule_schultyp where idSchule=?";
            // The button in alleTypen adds the type to the selection; saving stores one link row,
            // and the button in typen removes it again without another save.
            p = klick(in(zeile(p, "alleTypen", SCHULTYP), ".//button"));
            p = klick(p, "saveSelSchule");
            assertEquals(1L, anzahl(typen, id));
            p = klick(in(zeile(p, "typen", SCHULTYP), ".//button"));
            assertEquals(0L, anzahl(typen, id));

            setze(p, "adminName", "itadmin");
            setze(p, "adminPasswort", "geheim");
            p = klick(p, "saveAdmin");
            // The password must be stored as ENCRYPT.md5falsch of the plain text, with isadmin
            // set.
            assertEquals(List.of(List.of(ENCRYPT.md5falsch("geheim"), true)),
                    query("select passwort, isadmin from user where name='itadmin' and idSchule=?", id));
            p = klick(p, "saveAdmin"); // unverändert: im Feld steht das gespeicherte, schon verschlüsselte Passwort
            // The stored hash must not be encrypted a second time.
            assertEquals(ENCRYPT.md5falsch("geheim"), wert("select passwort from user where name='itadmin'"));

            Path bild = ZIEL.resolve("it-bild.gif");
            // The picture bytes come from a fixed base64 string; after the change event and
            // background script the page must embed that same string as base64 data.
            Files.write(bild, Base64.getDecoder().decode("R0lGODlhAQABAAAAACw="));
            HtmlFileInput f = p.getFirstByXPath("//input[@type='file']");
            f.setFiles(bild.toFile());
            f.fireEvent("change");
            b.waitForBackgroundJavaScript(3000);
            assertTrue(p.asXml().contains("base64,R0lGODlhAQABAAAAACw="));

            setze(p, "name", "IT-Schule geändert");
            // Saving through the dialog reports NOCONNECTION, and the name in the database must
            // stay unchanged.
            p = klick(klick(p, "schulDialogOeffnen"), "saveSchule");
            assertTrue(text(p, "meldungen").contains("NOCONNECTION"), text(p, "meldungen"));
            assertEquals("IT-Schule", wert("select name from schule where id=?", id));

            // Deleting through the school's row must remove it from schule.
            klick(in(zeile(seite(b, "schulen.xhtml"), "schulen", "" + id), ".//button[contains(@id,'deleteSchule')]"));
            assertEquals(0L, anzahl("select count(*) from schule where id=?", id));
        }
    }

    static void setze(HtmlPage p, String id, String wert) {
        p.<HtmlTextInput>getHtmlElementById(id).setValue(wert);
    }
}
