/*
 * Generates RSA key pairs into PEM files and encrypts or decrypts strings with keys read back from
 * such files. A single Cipher in the singleton serves every call, and each encrypt or decrypt
 * re-initializes it with the key just read. Input is split into chunks that fit one RSA block, and
 * each chunk becomes a separate ciphertext block. The output of encrypt is the Base64 of the
 * concatenated blocks, which decrypt reverses.
 */
package com.obdenix.xnframework.app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PEMWriter;

import codec.Base64Util;

public class RsaCipher {

    /**
     * Shared by encrypt and decrypt; cipher.init resets its mode and key on each call.
     */
    private Cipher cipher;

    private RsaCipher() {
        try {
            // The BouncyCastle provider instance is passed directly, without registering it
            // globally.
            cipher=Cipher.getInstance("RSA/ECB/PKCS1Padding", new BouncyCastleProvider());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    private SecureRandom newSecureRandom() {
        return new SecureRandom();
    }

    private static class SingletonHolder {
        private static final RsaCipher instance = new RsaCipher();
    }

    public static RsaCipher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns null for an empty or missing path, or when reading or key conversion fails.
     */
    private PrivateKey readPrivateKey(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file=new File(path);
            if (!file.exists()) {
                return null;
            }

            // The parser and stream are closed in finally even if parsing throws.
            InputStream stream = new FileInputStream(path);

            final PEMParser parser = new PEMParser(new InputStreamReader(stream));
            final PEMKeyPair pemKeyPair;
            try {
                // The first PEM object must be a key pair, as PEMParser yields for a traditional
                // RSA private key block; other objects fail this cast.
                pemKeyPair = (PEMKeyPair) parser.readObject();
            } finally {
                parser.close();
                stream.close();
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The pair's private key info is re-encoded as PKCS#8 so the RSA KeyFactory can
            // rebuild it.
            final ASN1Object object = pemKeyPair.getPrivateKeyInfo();
            final PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(object.getEncoded());

            final PrivateKey aPrivate = keyFactory.generatePrivate(encodedKeySpec);
            return aPrivate;
        } catch (IOException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    private PublicKey readPublicKey(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file=new File(path);
            if (!file.exists()) {
                return null;
            }

            InputStream stream = new FileInputStream(path);

            final PEMParser parser = new PEMParser(new InputStreamReader(stream));
            final SubjectPublicKeyInfo publicKeyInfo;
            try {
                // Expects a public key block, read as SubjectPublicKeyInfo and rebuilt through an
                // X.509 key spec.
                publicKeyInfo = (SubjectPublicKeyInfo) parser.readObject();
            } finally {
                parser.close();
                stream.close();
            }
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyInfo.getEncoded()));

        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean createKeyFiles(String publicKeyFileName, String privateKeyFileName) {
        try {
            KeyPairGenerator keyPairGenerator;
            // From API 28 the default provider's RSA generator is used; earlier versions register
            // BouncyCastle and request it by name.
            if (Build.VERSION.SDK_INT >= 28) {
                keyPairGenerator=KeyPairGenerator.getInstance("RSA");
            }else {
                Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
                keyPairGenerator=KeyPairGenerator.getInstance("RSA","BC");
            }
            // The 1024-bit modulus makes each RSA block 128 bytes, which sets the chunk sizes in
            // encrypt and decrypt.
            keyPairGenerator.initialize(1024,newSecureRandom());
            KeyPair keyPair= keyPairGenerator.generateKeyPair();
            if (keyPair==null) {
                return false;
            }
            PublicKey publicKey=keyPair.getPublic();
            PrivateKey privateKey=keyPair.getPrivate();

            // The private key file is written only when the public key file was written first.
            return writeKeyFile(publicKeyFileName,publicKey) && writeKeyFile(privateKeyFileName,privateKey);

        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean writeKeyFile(String fileFullPath, Key key) {
        if (TextUtils.isEmpty(fileFullPath) || key==null) {
            return false;
        }
        try {
            // Closing the writer in finally writes the PEM text out even when writeObject throws.
            final PEMWriter writer = new PEMWriter(new FileWriter(fileFullPath));
            try {
                writer.writeObject(key);
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean generateKeys(String publicKeyFile,String privateKeyFile) {
        return this.createKeyFiles(publicKeyFile,privateKeyFile);
    }

    /**
     * Returns "" when either argument is empty, when the key file is missing, or when one of the
     * caught errors occurs.
     */
    public String decrypt(String privateFileFullPath,String content) {
        if (TextUtils.isEmpty(privateFileFullPath)) {
            return "";
        }
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        File file=new File(privateFileFullPath);
        if (!file.exists()) {
            return "";
        }
        try {
            PrivateKey priPro = this.readPrivateKey(privateFileFullPath);
            // 解密数据
            cipher.init(Cipher.DECRYPT_MODE, priPro);
            byte[] data = Base64Util.decode(content);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Each 128-byte ciphertext block is decrypted on its own. A 384-byte input gives three
            // blocks, and their plaintexts are joined in order.
            byte[] buffer=new byte[128];
            int readIdx;
            while ((readIdx = inputStream.read(buffer)) != -1) {
                byte[] inBuf = readIdx == buffer.length ? buffer : Arrays.copyOf(buffer, readIdx);
                outputStream.write(cipher.doFinal(inBuf));
            }
            // The bytes are decoded with the platform default charset, matching getBytes in
            // encrypt.
            return new String(outputStream.toByteArray());
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String encrypt(String publicFileFullPath,String value) {
        if (TextUtils.isEmpty(publicFileFullPath)) {
            return "";
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        File file=new File(publicFileFullPath);
        if (!file.exists()) {
            return "";
        }
        try {
            final PublicKey pubKey = this.readPublicKey(publicFileFullPath);

            // Encoded with the platform default charset.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(value.getBytes());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 117 is the 128-byte block minus the 11 bytes of PKCS#1 v1.5 padding. A 300-byte
            // value splits into 117, 117 and 66 bytes, giving 3×128=384 ciphertext bytes.
            byte[] buffer=new byte[117];
            int readIdx;

            // 加密数据
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            while ((readIdx = inputStream.read(buffer)) != -1) {
                byte[] inBuf = readIdx == buffer.length ? buffer : Arrays.copyOf(buffer, readIdx);
                outputStream.write(cipher.doFinal(inBuf));
            }
            // 384 ciphertext bytes become 512 Base64 characters.
            return Base64Util.encode(outputStream.toByteArray());
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
