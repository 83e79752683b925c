// Ersatz für die Bibliothek des Herstellers: Verbindung zu den Micro-Services
package at.letto.service;

public class MicroServiceConfiguration {

    private final String loginServiceBaseUri;
    private final String serverSecret;

    public MicroServiceConfiguration(String loginServiceBaseUri, String serverSecret) {
        this.loginServiceBaseUri = loginServiceBaseUri;
        this.serverSecret = serverSecret;
    }

    public String getLoginServiceBaseUri() { return loginServiceBaseUri; }
    public String getServerSecret() { return serverSecret; }
}
