// Stand-in server's RSA keys: hands out its public key as PEM and reads/writes the block format of the app's RsaCipher.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The app encrypts the user name and password with the server key in 117-byte chunks (RSA/ECB/PKCS1Padding),
 * each giving one key-sized block, and sends the blocks as one Base64 text. The secret key handed back at
 * login travels the same way under the public key the app uploads.
 */
final class RsaKeys {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final KeyPair pair;

    RsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // 1024 bits gives the 128-byte blocks the app's RsaCipher reads and writes.
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** X.509 SubjectPublicKeyInfo in PEM, the form the app's PEMParser reads. */
    String publicKeyPem() {
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(pair.getPublic().getEncoded());
        return "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----\n";
    }

    /** Decrypts a Base64 text made by the app under {@link #publicKeyPem()}. */
    String decrypt(String base64) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(base64.trim());
        if (data.length == 0) {
            throw new GeneralSecurityException("empty cipher text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        int block = ((RSAPublicKey) pair.getPublic()).getModulus().bitLength() / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.writeBytes(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Encrypts text under a PEM public key sent by the app, in the app's chunk format, as Base64. */
    static String encrypt(String publicKeyPem, String text) throws GeneralSecurityException {
        StringBuilder body = new StringBuilder();
        for (String line : publicKeyPem.split("\\r?\\n")) {
            if (!line.startsWith("-----")) {
                body.append(line.trim());
            }
        }
        RSAPublicKey key;
        try {
            key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(body.toString())));
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not a PEM public key", e);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int chunk = key.getModulus().bitLength() / 8 - 11;
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += chunk) {
            out.writeBytes(cipher.doFinal(plain, i, Math.min(chunk, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
