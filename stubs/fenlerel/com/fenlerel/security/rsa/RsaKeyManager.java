// Stand-in for the maker's RSA key store (com.fenlerel.security.rsa), whose source is not in the tree.
package com.fenlerel.security.rsa;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Makes the app's own RSA key pair (PEM: public key as SubjectPublicKeyInfo, private key as
 * PKCS#8) in the given files when they are not there yet. The server's public key file is
 * written by the login, not here.
 */
public final class RsaKeyManager {
    private RsaKeyManager() {
    }

    public static synchronized void init(String serverKeyFile, String publicKeyFile, String privateKeyFile) {
        if (new File(publicKeyFile).isFile() && new File(privateKeyFile).isFile()) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            write(publicKeyFile, "PUBLIC KEY", pair.getPublic().getEncoded());
            write(privateKeyFile, "PRIVATE KEY", pair.getPrivate().getEncoded());
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    private static void write(String path, String type, byte[] der) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        String pem = "-----BEGIN " + type + "-----\n" + Base64.encodeToString(der, Base64.DEFAULT)
                + "-----END " + type + "-----\n";
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(pem.getBytes(StandardCharsets.US_ASCII));
        }
    }
}
