// Stand-in für den LTI-Service: RSA-Schlüssel
package at.letto.lti.dto;

public class LtiRsaKeyDTO {

    /** Key-ID */
    private String kid = "";
    /** Schlüssel des Tools (sonst einer Plattform) */
    private boolean tool;
    private String privateKey = "";
    private String publicKey = "";

    public LtiRsaKeyDTO() { }

    public LtiRsaKeyDTO(String kid, boolean tool, String privateKey, String publicKey) {
        this.kid = kid;
        this.tool = tool;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public String getKid() { return kid; }
    public void setKid(String kid) { this.kid = kid; }
    public boolean isTool() { return tool; }
    public void setTool(boolean tool) { this.tool = tool; }
    public String getPrivateKey() { return privateKey; }
    public void setPrivateKey(String privateKey) { this.privateKey = privateKey; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
}
