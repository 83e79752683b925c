/*
 * Drives the settings pages with an HtmlUnit browser and checks each action against the
 * globalconfig table through wert. speichern fills a row's textarea and presses its save button;
 * schuleWaehlen selects a school on schulen.xhtml so that index.xhtml then shows that school's
 * settings. Global rows have a null schule_id, while rows of a school carry its id, which is why
 * the two query texts differ.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextArea;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Globale Einstellungen und die einer Schule und die Regel von loadSchulConfig */
class EinstellungenIT {

    /**
     * A deleted entry is checked as a null result of these queries.
     */
    static final String GLOBAL = "select text from globalconfig where name=? and schule_id is null";
    static final String DER_SCHULE = "select text from globalconfig where name=? and schule_id=?";

    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void globalUndFuerSchuleAendernAnlegenLoeschen() throws Exception {
        Object schule = wert("select id from schule where name=?", SCHULE);
        try (WebClient b = browser()) {
            HtmlPage p = speichern(seite(b, "index.xhtml"), "glob", "Toleranz", "2%");
            assertEquals("2%", wert(GLOBAL, "Toleranz"));

            p = schuleWaehlen(b, schule);
            p.<HtmlTextInput>getHtmlElementById("insKey").setValue("Toleranz");
            p = klick(p, "insertSchule");
            // A newly inserted school entry starts with empty text.
            assertEquals("", wert(DER_SCHULE, "Toleranz", schule));
            p = speichern(p, "schulEinst", "Toleranz", "3%");
            assertEquals("3%", wert(DER_SCHULE, "Toleranz", schule));
            // Saving the school's value must leave the global 2% unchanged.
            assertEquals("2%", wert(GLOBAL, "Toleranz"));
            p = klick(in(zeile(p, "schulEinst", "Toleranz"), ".//button[contains(@id,'delete')]"));
            assertNull(wert(DER_SCHULE, "Toleranz", schule));
            // After the school row is deleted, the table shows the global 2% in its place.
            assertEquals("2%", Testserver.<HtmlTextArea>in(zeile(p, "schulEinst", "Toleranz"), ".//textarea").getText());

            p.<HtmlTextInput>getHtmlElementById("insKey").setValue("itNeu");
            p = klick(p, "insertGlobal");
            assertEquals("", wert(GLOBAL, "itNeu"));
            // Deleting a global entry removes its row from the table.
            klick(in(zeile(p, "glob", "itNeu"), ".//button[contains(@id,'delete')]"));
            assertNull(wert(GLOBAL, "itNeu"));
        }
    }

    @Test
    void schuleSiehtKeineNurGlobalenEintraege() throws Exception {
        try (WebClient b = browser()) {
            HtmlPage p = schuleWaehlen(b, wert("select id from schule where name=?", SCHULE));
            // maximaPath is listed globally but not for the school, while Toleranz is listed for
            // both.
            assertNotNull(zeile(p, "glob", "maximaPath"));
            assertNull(zeile(p, "schulEinst", "maximaPath"));
            assertNotNull(zeile(p, "schulEinst", "Toleranz"));
        }
    }

    /** wählt die Schule auf der Seite Schulen und liefert danach die Startseite */
    static HtmlPage schuleWaehlen(WebClient b, Object id) throws Exception {
        // The row is found by the school id in the table schulen; the page from the click is
        // dropped and the start page loaded again.
        klick(in(zeile(seite(b, "schulen.xhtml"), "schulen", "" + id), ".//button[contains(@id,'waehlen')]"));
        return seite(b, "index.xhtml");
    }

    static HtmlPage speichern(HtmlPage p, String tabelle, String name, String wert) throws Exception {
        HtmlElement z = zeile(p, tabelle, name);
        Testserver.<HtmlTextArea>in(z, ".//textarea").setText(wert);
        // Returns the page after the click, because the save replaces the shown page.
        return klick(in(z, ".//button[contains(@id,'save')]"));
    }
}
