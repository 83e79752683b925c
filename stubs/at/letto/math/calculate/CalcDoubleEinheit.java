// Ersatz für die Bibliothek des Herstellers: Zahl mit Einheit (schlichter Platzhalter, keine Rechenmaschine)
package at.letto.math.calculate;

import at.letto.math.einheiten.Einheit;

public class CalcDoubleEinheit {

    private final double wert;
    private final Einheit einheit;

    public CalcDoubleEinheit(double wert, Einheit einheit) {
        this.wert = wert;
        this.einheit = einheit;
    }

    @Override
    public String toString() { return wert + (einheit == null ? "" : " " + einheit); }
}
