package codec;

import android.util.Base64;

/**
 * Base64 text for binary data such as RSA cipher blocks.
 */
public final class Base64Util {

    private Base64Util() {
    }

    /**
     * One line of standard Base64, with no line breaks.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Accepts text with or without line breaks. Throws IllegalArgumentException for text that is
     * not Base64.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
