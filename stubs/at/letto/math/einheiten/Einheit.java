// Ersatz für die Bibliothek des Herstellers: Einheit (schlichter Platzhalter, keine Einheitenrechnung)
package at.letto.math.einheiten;

/** Einheit als geprüfter Text */
public class Einheit {

    private final String text;

    private Einheit(String text) { this.text = text; }

    /** liest eine Einheit wie "Vs/Am"; nur Buchstaben, Ziffern und * / ^ . ( ) - sind erlaubt */
    public static Einheit parseEinheit(String text) {
        String t = text == null ? "" : text.trim();
        if (!t.matches("[\\p{L}\\d*/^.() -]*")) throw new IllegalArgumentException("Einheit nicht lesbar: " + text);
        return new Einheit(t);
    }

    @Override
    public String toString() { return text; }
}
