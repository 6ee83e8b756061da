// Stand-in for the maker's signing helper (com.fenlerel.util.sign), whose source is not in the tree.
package com.fenlerel.util.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes request signatures: the SHA-256 of the text, as lower-case hex. */
public final class SignDigest {
    private static MessageDigest digest;

    private SignDigest() {
    }

    /** Makes the digest once. */
    public static synchronized void init() {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The SHA-256 of the text (UTF-8), as lower-case hex. */
    public static synchronized String sha256Hex(String text) {
        init();
        byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
