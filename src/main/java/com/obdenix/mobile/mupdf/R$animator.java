/*
 * Holds the integer identifier for one animator resource, looked up by name.
 */
package com.obdenix.mobile.mupdf;

public final class R$animator {
    public static int info = 2130837513;

    private R$animator() {
    }
}
