// Ersatz für die Bibliothek des Herstellers: HTML-/XML-Hilfsfunktionen
package at.letto.tools.html;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLtool {

    /** XML- und HTML-Entities zurück in Text */
    public static String XMLToString(String text) {
        return text == null ? null : StringEscapeUtils.unescapeHtml(text.replace("&apos;", "'"));
    }
}
