// Ersatz für die Bibliothek des Herstellers: Verschlüsselung, Prüfsummen und Schlüssel
package at.letto.tools;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ENCRYPT {

    /** Passphrase, mit der die Bibliothek eigene Einstellungen (restKey) verschlüsselt */
    private static final char[] INTERN = "letto-einstellungen".toCharArray();
    private static final SecureRandom ZUFALL = new SecureRandom();
    private static final String ZEICHEN = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** MD5 des Textes (UTF-8) als Hex-String mit 32 Zeichen */
    public static String md5falsch(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** entschlüsselt eine verschlüsselt gespeicherte Einstellung, "" wenn sie leer oder nicht lesbar ist */
    public static String dec(String text) {
        if (text == null || text.isBlank()) return "";
        try {
            return decrypt(text.trim(), INTERN);
        } catch (Exception e) {
            return "";
        }
    }

    /** AES-GCM, Schlüssel per PBKDF2 aus key; Ergebnis Base64 aus Salt, IV und Chiffre */
    public static String encrypt(String text, char[] key) {
        if (text == null) return null;
        try {
            byte[] salt = new byte[16], iv = new byte[12];
            ZUFALL.nextBytes(salt);
            ZUFALL.nextBytes(iv);
            Cipher c = cipher(Cipher.ENCRYPT_MODE, key, salt, iv);
            byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(28 + enc.length).put(salt).put(iv).put(enc).array());
        } catch (Exception e) {
            throw new IllegalStateException("Text kann nicht verschlüsselt werden", e);
        }
    }

    /** Gegenstück zu encrypt; wirft IllegalArgumentException, wenn der Text nicht entschlüsselt werden kann */
    public static String decrypt(String text, char[] key) {
        if (text == null) return null;
        try {
            byte[] d = Base64.getDecoder().decode(text);
            Cipher c = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(d, 16), java.util.Arrays.copyOfRange(d, 16, 28));
            return new String(c.doFinal(d, 28, d.length - 28), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Text kann nicht entschlüsselt werden", e);
        }
    }

    private static Cipher cipher(int mode, char[] key, byte[] salt, byte[] iv) throws Exception {
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(key, salt, 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    /** zufälliger alphanumerischer Schlüssel mit n Zeichen */
    public static String generateKey(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ZEICHEN.charAt(ZUFALL.nextInt(ZEICHEN.length())));
        return sb.toString();
    }

    /** neues RSA-Schlüsselpaar mit 2048 Bit */
    public static KeyPair generateRSAkeypair() throws NoSuchAlgorithmException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return g.generateKeyPair();
    }

    public static String publicKeyBase64FromRSAkeypair(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public static String privateKeyBase64FromRSAkeypair(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }
}
