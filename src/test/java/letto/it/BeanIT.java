/*
 * Checks ConfigApplication and TimerCall directly in the test process after Testserver.start has
 * run. The tests use static helpers from Testserver such as bean, feld, wert, anzahl and em, and
 * pass field names with values to feld to set up the onlineTests and schulanzahl cases without
 * touching the database. They also replace the static leTToProperties, which stays replaced for
 * later tests in the same JVM.
 */
package letto.it;

import static letto.it.Testserver.*;
import static org.junit.jupiter.api.Assertions.*;

import at.letto.config.LeTToProperties;
import at.letto.service.MicroServiceConfiguration;
import at.letto.tools.threads.TimerCall;
import daten.database.BeurteilungsartGlobal;
import daten.database.Schule;
import java.util.List;
import java.util.Map;
import letto.config.application.ConfigApplication;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Regeln, die keine Seite erreicht, auf der Bean bzw. den Klassen in der Test-JVM
 * (Einstellungsdatei und Übungsmodus, set/get, TimerCall, LeTToProperties)
 */
class BeanIT {

    @BeforeAll
    static void server() throws Exception { start(); }

    @Test
    void liestEinstellungsdateiUndUebungsmodus() throws Exception {
        ConfigApplication b = new ConfigApplication();
        MicroServiceConfiguration m = b.getMicroServiceConfiguration();
        assertEquals("https://login.example:9443", m.getLoginServiceBaseUri());
        assertEquals("geheim", m.getServerSecret()); // "auto" behält das bisherige

        // Datei über der Map: licenseGlobal der Datei gewinnt, Schlüssel nur der Map oder nur der Datei bleiben
        ConfigApplication.leTToProperties = new LeTToProperties(Map.of("licenseGlobal", "0", "startSchulstufe", "9"));
        assertTrue(b.loadBoolean("licenseGlobal"));
        assertEquals(9, b.loadInt("startSchulstufe"));
        // pathImages is set only by the file and must resolve below ZIEL.
        assertEquals(ZIEL + "/it-images", b.loadString("pathImages"));

        BeurteilungsartGlobal zwei = new BeurteilungsartGlobal(2, true), nullOffline = new BeurteilungsartGlobal(0, false),
                nullOnline = new BeurteilungsartGlobal(0, true);
        feld(b, "onlineTests", List.of(zwei, nullOffline, nullOnline));
        // Of the two zero-attempt entries, getUebungsMode must return the offline one and
        // getNonTest the online one.
        assertSame(nullOffline, b.getUebungsMode());
        assertSame(nullOnline, b.getNonTest());
        feld(b, "onlineTests", List.of(zwei));
        // Without any zero-attempt entry the test expects the only entry as practice mode and null
        // from getNonTest.
        assertSame(zwei, b.getUebungsMode());
        assertNull(b.getNonTest());
    }

    @Test
    void setUndGetGlobalOderFuerSchule() throws Exception {
        ConfigApplication b = bean();
        Schule s = Schule.find(((Number) wert("select id from schule where name=?", SCHULE)).intValue(), em());
        // Set for a school with the last flag true, the entry must leave no global row behind.
        b.set("itNurGlobal", "x", false, false, "h", false, s, true);
        assertEquals(0L, anzahl("select count(*) from globalconfig where name='itNurGlobal'"));

        b.set("itWert", "global", false, false, "h", false, null, false);
        b.set("itWert", "schule", false, false, "h", false, s, false);
        // The school's own value wins over the global one; a new Schule without its own row gets
        // the global value.
        assertEquals("schule", b.get("itWert", s).getText());
        assertEquals("global", b.get("itWert", new Schule()).getText());

        // lizenz: bei genau einer Schule gilt der Wert der Einstellungen
        ConfigApplication.leTToProperties = new LeTToProperties(Map.of("lizenz", "3;2032-01-01"));
        b.set("lizenz", "1;2030-01-01", false, false, "Lizenz-Code", false, s, false);
        feld(b, "schulanzahl", 1);
        assertEquals("3;2032-01-01", b.get("lizenz", s).getText());
        // With two schools the value stored for the school applies again.
        feld(b, "schulanzahl", 2);
        assertEquals("1;2030-01-01", b.get("lizenz", s).getText());
    }

    @Test
    void timerCallBrichtNachDerZeitgrenzeAb() {
        long t = System.currentTimeMillis();
        // The task sleeps 5000 ms against a 300 ms limit, so only a timeout result can come back.
        TimerCall.CallResult r = TimerCall.callMethode(o -> {
            try { Thread.sleep(5000); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return "zu spät";
        }, 300);
        assertEquals(TimerCall.RESULT.TIMEOUT, r.status);
        // Under 3000 ms shows that the call returns near the limit instead of waiting for the
        // sleep to end.
        assertTrue(System.currentTimeMillis() - t < 3000);
        // The calling thread must not be left with its interrupt flag set.
        assertFalse(Thread.currentThread().isInterrupted());
    }
}
