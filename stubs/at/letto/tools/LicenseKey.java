// Ersatz für die Bibliothek des Herstellers: Lesen eines Lizenzschlüssels
package at.letto.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lizenzschlüssel in der lesbaren Form "id;yyyy-MM-dd" (Lizenz-ID; Ende der Lizenz).
 * Ein leerer oder nicht lesbarer Schlüssel ist keine Lizenz: ID 0, Ende 1.1.1970.
 */
public class LicenseKey {

    private int idLicense = 0;
    private Date licenceEnd = new Date(0);

    public LicenseKey(String key) {
        try {
            String[] t = key.split(";");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            Date ende = f.parse(t[1].trim());
            idLicense = Integer.parseInt(t[0].trim());
            licenceEnd = ende;
        } catch (Exception e) { }
    }

    public int getIdLicense() { return idLicense; }

    public Date getLicenceEnd() { return licenceEnd; }
}
