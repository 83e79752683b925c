/*
 * Exercises lti.xhtml and the global settings through the browser: the service starts only with
 * both a REST key and a port, key generation, the platform and RSA key tables, commands, the
 * watchdog and the limit on database restarts. Global values are changed with wertSetzen, which
 * reuses EinstellungenIT.speichern and inserts the row first when the start page lacks it.
 * neuStarten stops and starts the service, so the shown status reflects the values just set. All
 * tests share one database, so each sets the values it depends on first.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTextArea;
import org.htmlunit.html.HtmlTextInput;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** LTI-Service, Watchdog, startLtiService ohne Schlüssel oder Port, die Zwei-Minuten-Regel von restartDatabase */
class LtiIT {

    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void ohneRestKeyOderPortStartetKeinDienst() throws Exception {
        try (WebClient b = browser()) {
            // An empty key with port 9090 must not start the service.
            wertSetzen(wertSetzen(seite(b, "index.xhtml"), "lti_rest_key", ""), "lti_port", "9090");
            nichtGestartet(neuStarten(b));
            // A key with an empty port must not start it either.
            wertSetzen(wertSetzen(seite(b, "index.xhtml"), "lti_rest_key", "itKey"), "lti_port", "");
            nichtGestartet(neuStarten(b));
            // Only with both key and port set does the ping succeed.
            wertSetzen(seite(b, "index.xhtml"), "lti_port", "9090");
            assertEquals("LTI Ping OK", text(neuStarten(b), "ltiStatus"));
        }
    }

    @Test
    void schluesselDienstPlattformRsaUndBefehle() throws Exception {
        try (WebClient b = browser()) {
            // With the key cleared, defineLtiKeys must leave a running service, a 40-character
            // REST key, port 9090 and public and private key texts longer than 100 characters.
            wertSetzen(seite(b, "index.xhtml"), "lti_rest_key", "");
            HtmlPage p = klick(seite(b, "lti.xhtml"), "defineLtiKeys");
            assertEquals("LTI Ping OK", text(p, "ltiStatus"));
            assertEquals(40, ((String) wert(EinstellungenIT.GLOBAL, "lti_rest_key")).length());
            assertEquals("9090", wert(EinstellungenIT.GLOBAL, "lti_port"));
            assertTrue(((String) wert(EinstellungenIT.GLOBAL, "lti_public_key")).length() > 100);
            assertTrue(((String) wert(EinstellungenIT.GLOBAL, "lti_private_key")).length() > 100);

            p = klick(p, "createNewPlatform");
            HtmlTextInput iss = p.getHtmlElementById("iss");
            iss.setValue("https://moodle.example");
            // The change event triggers a background request; after waiting, each endpoint field
            // holds the issuer followed by its fixed path.
            iss.fireEvent("change");
            b.waitForBackgroundJavaScript(3000);
            assertEquals("https://moodle.example/mod/lti/auth.php", p.<HtmlInput>getHtmlElementById("oidcEndpoint").getValue());
            assertEquals("https://moodle.example/mod/lti/certs.php", p.<HtmlInput>getHtmlElementById("jwksEndpoint").getValue());
            assertEquals("https://moodle.example/mod/lti/token.php", p.<HtmlInput>getHtmlElementById("oauth2TokenUrl").getValue());
            p = klick(p, "savePlatform");
            // Deleting the saved platform must remove its row from the table.
            p = klick(in(zeile(p, "plattformen", "https://moodle.example"), ".//button[contains(@id,'deletePlatform')]"));
            assertNull(zeile(p, "plattformen", "https://moodle.example"));

            p = klick(p, "createNewRSA");
            p.<HtmlTextInput>getHtmlElementById("kid").setValue("itKid");
            p.<HtmlTextArea>getHtmlElementById("publicKey").setText("PUB");
            p = klick(p, "saveRSA");
            // Deleting the saved RSA key must remove its row likewise.
            p = klick(in(zeile(p, "rsaKeys", "itKid"), ".//button[contains(@id,'deleteRSA')]"));
            assertNull(zeile(p, "rsaKeys", "itKid"));

            p.<HtmlTextInput>getHtmlElementById("cmd").setValue("ls -l");
            p = klick(p, "executeLti");
            // A non-empty command is reported as handed over; an empty one yields a message
            // starting with ERROR.
            assertEquals("Befehl 'ls -l' an das LTI-Service übergeben", text(p, "configServiceMsg"));
            p.<HtmlTextInput>getHtmlElementById("cmd").setValue("");
            p = klick(p, "executeLti");
            assertTrue(text(p, "configServiceMsg").startsWith("ERROR : Das Eingabefeld"));
            // updateStable reports its request in the same message field.
            assertEquals("Update auf die neueste Revision angefordert", text(klick(p, "updateStable"), "configServiceMsg"));
        }
    }

    @Test
    void watchdogNurMitAntwortendemLink() throws Exception {
        try (WebClient b = browser()) {
            HtmlPage p = seite(b, "lti.xhtml");
            // Makes sure the service answers before the watchdog is started.
            if (!text(p, "ltiStatus").equals("LTI Ping OK")) p = klick(p, "defineLtiKeys");
            // freierPort gives a port with nothing listening, so the check link gets no answer;
            // the watchdog stays stopped and no lti_watchdog_info row is written.
            p = watchdog(p, "30", "http://127.0.0.1:" + freierPort() + "/");
            assertTrue(text(p, "meldungen").contains("Watchdog bekam vom angeforderten Testlink keine Antwort!"));
            assertEquals("false", text(p, "watchdogStarted"));
            assertNull(wert(EinstellungenIT.GLOBAL, "lti_watchdog_info"));

            // With the server's own start page as link the watchdog starts, and the stored info
            // holds both the interval and the link.
            p = watchdog(p, "30", URL + "index.xhtml");
            assertEquals("true", text(p, "watchdogStarted"));
            String info = (String) wert(EinstellungenIT.GLOBAL, "lti_watchdog_info");
            assertTrue(info.contains("30") && info.contains(URL + "index.xhtml"), info);
            // Stopping clears the messages and shows the watchdog as stopped.
            p = klick(p, "stopWatchdog");
            assertEquals("", text(p, "meldungen"));
            assertEquals("false", text(p, "watchdogStarted"));
        }
    }

    @Test
    void datenbankNeustartHoechstensAlleZweiMinuten() throws Exception {
        // Any existing script is moved aside and replaced by one that only echoes a line; the
        // finally block puts it back, or deletes the test script when there was none.
        Path skript = Path.of("/opt/letto/restartdatabase.sh"), sicherung = Path.of("/opt/letto/restartdatabase.sh.it-sicherung");
        if (Files.exists(skript)) Files.move(skript, sicherung);
        Files.writeString(skript, "echo Datenbank neu gestartet\n");
        try (WebClient b = browser()) {
            // The first restart runs the script and shows its output; a second one within two
            // minutes is refused with the fixed message.
            HtmlPage p = klick(klick(seite(b, "lti.xhtml"), "stopLtiService"), "restartDatabase");
            assertEquals("Datenbank neu gestartet", text(p, "configServiceMsg"));
            assertEquals("kein Neustart da der letzte Neustart innerhalb der letzten 2 Minuten erfolgte!",
                    text(klick(p, "restartDatabase"), "configServiceMsg"));
        } finally {
            if (Files.exists(sicherung)) Files.move(sicherung, skript, StandardCopyOption.REPLACE_EXISTING);
            else Files.delete(skript);
        }
    }

    /** kein Dienst und kein Startversuch (der Stand-in würde ohne Schlüssel oder Port den Ping ablehnen) */
    static void nichtGestartet(HtmlPage p) {
        assertEquals("LTI nicht verbunden!", text(p, "ltiStatus"));
        assertFalse(text(p, "msg").contains("Ping war nicht erfolgreich"));
    }

    static HtmlPage neuStarten(WebClient b) throws Exception {
        // Returns the page after the start, where ltiStatus shows the result of the current
        // settings.
        return klick(klick(seite(b, "lti.xhtml"), "stopLtiService"), "startLtiService");
    }

    static HtmlPage watchdog(HtmlPage p, String sekunden, String url) throws Exception {
        p.<HtmlTextInput>getHtmlElementById("wdSek").setValue(sekunden);
        p.<HtmlTextInput>getHtmlElementById("wdUrl").setValue(url);
        // Returns the page after startWatchdog, with its messages and started flag.
        return klick(p, "startWatchdog");
    }

    /** setzt einen globalen Eintrag über die Startseite, legt ihn an, wenn er fehlt */
    static HtmlPage wertSetzen(HtmlPage p, String name, String wert) throws Exception {
        // A missing row is inserted empty first, because speichern needs an existing row to fill.
        if (zeile(p, "glob", name) == null) {
            p.<HtmlTextInput>getHtmlElementById("insKey").setValue(name);
            p = klick(p, "insertGlobal");
        }
        return EinstellungenIT.speichern(p, "glob", name, wert);
    }
}
