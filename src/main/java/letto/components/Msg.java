/*
 * Adds a message of the chosen severity to the current JSF request through the common add method;
 * outside a request there is no FacesContext, so summary and detail are printed to standard
 * output.
 */
package letto.components;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/** JSF-Meldungen für die aktuelle Anfrage */
public class Msg {

    public static void err(String summary, String detail)  { add(FacesMessage.SEVERITY_ERROR, summary, detail); }
    public static void info(String summary, String detail) { add(FacesMessage.SEVERITY_INFO, summary, detail); }
    public static void warn(String summary, String detail) { add(FacesMessage.SEVERITY_WARN, summary, detail); }

    private static void add(FacesMessage.Severity s, String summary, String detail) {
        FacesContext fc = FacesContext.getCurrentInstance();
        // A null client id makes it a global message, not one bound to a component.
        if (fc != null) fc.addMessage(null, new FacesMessage(s, summary, detail));
        else System.out.println(summary + " " + detail);
    }
}
