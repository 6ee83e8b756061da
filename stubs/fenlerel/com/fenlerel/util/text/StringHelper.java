// Stand-in for the maker's string helper (com.fenlerel.a.b), whose source is not in the tree.
package com.fenlerel.a.b;

/** String checks. */
public final class b_2 {
    private b_2() {
    }

    /** true when the text is null, empty or only white space. */
    public static boolean a(CharSequence text) {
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
