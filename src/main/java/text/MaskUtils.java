/*
 * Builds strings in which some characters are replaced by asterisks. The public log methods return
 * at once on empty input and otherwise pass their values to the private builders. maybeMask copies
 * or masks one value, appendMasked joins an unmasked prefix with a masked suffix, and mask
 * replaces every other character that matches WORD_PATTERN.
 */
package text;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class MaskUtils {
    private static final Pattern WORD_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * Returns only when both parts are empty. If just one is empty, appendMasked skips it, so an
     * empty first part with "ab" builds "a*".
     */
    public static void logPair(final String label, final String firstPart, final String secondPart) {
        if (TextUtils.isEmpty(firstPart) && TextUtils.isEmpty(secondPart)) {
            return;
        }

        appendMasked(firstPart, secondPart);
    }

    /**
     * Like logSingle, passes maskOutput false, so the value is copied without masking.
     */
    public static void logPlain(final String label, final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        maybeMask(value, false);
    }

    public static void logSingle(final String label, final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        maybeMask(value, false);
    }

    private static String maybeMask(final String value, final boolean maskOutput) {
        final StringBuilder stringBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(value)) {
            if (maskOutput) {
                stringBuilder.append(mask(value));
            } else {
                stringBuilder.append(value);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * For example, "id:" and "1234" give "id:1*3*": the prefix is kept as is and only the suffix
     * goes through mask.
     */
    private static String appendMasked(final String prefix, final String suffix) {
        final StringBuilder stringBuilder = new StringBuilder(512);
        if (!TextUtils.isEmpty(prefix)) {
            stringBuilder.append(prefix);
        }

        if (!TextUtils.isEmpty(suffix)) {
            stringBuilder.append(mask(suffix));
        }

        return stringBuilder.toString();
    }

    /**
     * Returns empty or null input unchanged, and any one-character input as a single '*'. For
     * "ab-cd" the hyphen does not match and leaves index alone, so a stays, b becomes '*', c stays
     * and d becomes '*', giving "a*-c*".
     */
    private static String mask(final String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        final int length = input.length();
        if (1 == length) {
            return String.valueOf('*');
        }

        final StringBuilder stringBuilder = new StringBuilder(length);
        char maskCharacter;

        // Every second matching character is replaced, starting with the second one.
        int index = 1;
        for (int i = 0; i < length; i++) {
            final char origin = input.charAt(i);
            final String comparison = String.valueOf(origin);
            maskCharacter = origin;
            if (WORD_PATTERN.matcher(comparison).matches()) {
                if (0 == index % 2) {
                    maskCharacter = '*';
                }
                index++;
            }

            stringBuilder.append(maskCharacter);
        }

        return stringBuilder.toString();
    }
}
