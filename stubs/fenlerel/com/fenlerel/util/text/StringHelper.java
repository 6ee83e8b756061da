// Stand-in for the maker's string helper (com.fenlerel.util.text), whose source is not in the tree.
package com.fenlerel.util.text;

/** String checks. */
public final class StringHelper {
    private StringHelper() {
    }

    /** true when the text is null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
