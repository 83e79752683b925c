// Stand-in für den Lizenzserver: Adresse des Lizenzservers
package at.letto.lettolicense.dto;

public class Endpoint {

    /** URI des Lizenzservers (Einstellung licenseserver); der Stand-in verbindet sich nicht */
    public static String requestURI = "";
}
