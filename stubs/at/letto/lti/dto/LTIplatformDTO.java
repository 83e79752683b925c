// Stand-in für den LTI-Service: LTI-Plattform (z.B. Moodle)
package at.letto.lti.dto;

public class LTIplatformDTO {

    /** Issuer, die URL der Plattform */
    private String iss = "";
    private String oidcEndpoint = "";
    private String jwksEndpoint = "";
    private String oauth2TokenUrl = "";

    public String getIss() { return iss; }
    public void setIss(String iss) { this.iss = iss; }
    public String getOidcEndpoint() { return oidcEndpoint; }
    public void setOidcEndpoint(String oidcEndpoint) { this.oidcEndpoint = oidcEndpoint; }
    public String getJwksEndpoint() { return jwksEndpoint; }
    public void setJwksEndpoint(String jwksEndpoint) { this.jwksEndpoint = jwksEndpoint; }
    public String getOauth2TokenUrl() { return oauth2TokenUrl; }
    public void setOauth2TokenUrl(String oauth2TokenUrl) { this.oauth2TokenUrl = oauth2TokenUrl; }
}
