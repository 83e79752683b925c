// Stand-in für den Lizenzserver: Status einer Antwort des Lizenzservers
package at.letto.lettolicense.dto;

public class RestStatusDTO {

    public enum RESTSTATUS { OK, CREATED, NOTFOUND, DELETED, FORBIDDEN, INKONSISTENT, NOCONNECTION, RESTKEYFAIL, UNDEFINED, UNIQUEFAIL, UPDATED }

    private final RESTSTATUS reststatus;
    private final String message;

    public RestStatusDTO(RESTSTATUS reststatus, String message) {
        this.reststatus = reststatus;
        this.message = message;
    }

    public RESTSTATUS getReststatus() { return reststatus; }
    public String getMessage() { return message; }
}
