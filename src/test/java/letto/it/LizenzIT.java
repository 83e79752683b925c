/*
 * Tests school licences: the start page message after the licence server refused at startup,
 * storing the automatic-licence switch, and aktualisiereSchullizenzen on the bean.
 * BaseLizenzCheck.setTestAntwort sets a static answer valid only in this process. The after-each
 * method resets it to null, so a later test sees no answer unless it sets its own.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import at.letto.lettolicense.dto.licensecheck.SchuleLizenzDTO;
import at.letto.lettoserver.licenseservice.impl.BaseLizenzCheck;
import java.util.List;
import letto.config.application.ConfigApplication;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Schullizenzen */
class LizenzIT {

    @BeforeAll
    static void server() throws Exception { start(); }

    @AfterEach
    void standIn() { BaseLizenzCheck.setTestAntwort(null); }

    @Test
    void lizenzserverLehntBeimStartAbUndAutomatikWirdGespeichert() throws Exception {
        // The startup page must show the licence server error before the completion notice; (?s)
        // lets .* cross line breaks.
        assertTrue(ersteSeite.matches("(?s).*Fehler beim Lizenzserver!.*Konfiguration ABGESCHLOSSEN.*"));
        try (WebClient b = browser()) {
            HtmlPage p = seite(b, "index.xhtml");
            p.<HtmlCheckBoxInput>getHtmlElementById("automaticLicence").setChecked(false);
            klick(p, "setAutomaticLicence");
        }
        // Unchecking must store the global lizenzAutomatic as text 0 with type BOOLEAN.
        assertEquals(List.of(List.of("0", "BOOLEAN")), query("select text, typ from globalconfig where name='lizenzAutomatic' and schule_id is null"));
    }

    /**
     * Tägliches Update in der Test-JVM (die Testantwort des Stand-ins lässt sich nur im eigenen Prozess setzen):
     * neue Lizenz je Schule gespeichert; Schülerlizenzen nur zurückgesetzt, wenn die Lizenz-ID wechselt und die neue später endet
     */
    @Test
    void taeglichesUpdateSpeichertLizenzenUndSetztSchuelerZurueck() throws Exception {
        // Three fresh schools each get a licence with ID 1 and one student who uses the school
        // licence.
        int[] s = new int[3];
        for (int i = 0; i < 3; i++) {
            s[i] = insert("insert into schule (name, email, ansprechpartner, direktor, info) values (?, '', '', '', '')", "Lizenzschule" + i);
            update("insert into globalconfig (name, text, typ, schule_id) values ('lizenz', '1;2030-01-01', 'TEXT', ?)", s[i]);
            update("insert into user (name, useschoollicence, isadmin, idSchule) values (?, 1, 0, ?)", "schueler" + i, s[i]);
        }
        ConfigApplication bean = bean();
        // Without an answer set, the update must return the error message.
        assertEquals("Schullizenzen können nicht vom Lizenzserver geladen werden!", bean.aktualisiereSchullizenzen(new BaseLizenzCheck("")));
        String[] neu = {"2;2031-01-01", "2;2029-01-01", "1;2031-01-01"}; // neue ID später, neue ID früher, gleiche ID später
        BaseLizenzCheck.setTestAntwort(List.of(new SchuleLizenzDTO(s[0], neu[0]), new SchuleLizenzDTO(s[1], neu[1]), new SchuleLizenzDTO(s[2], neu[2])));
        // An empty string means every school was updated.
        assertEquals("", bean.aktualisiereSchullizenzen(new BaseLizenzCheck("")));
        for (int i = 0; i < 3; i++) {
            assertEquals(List.of(List.of(neu[i])), query("select text from globalconfig where name='lizenz' and schule_id=?", s[i]));
            // School 0 gets ID 2 with a later end, so its student's useschoollicence drops to
            // false; school 1 ends earlier and school 2 keeps ID 1, so both stay true.
            assertEquals(i != 0, wert("select useschoollicence from user where idSchule=?", s[i]), "Schule " + i);
        }
    }
}
