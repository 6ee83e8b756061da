/*
 * Holds integer identifiers for the catalog menu's custom attributes; R$styleable.CatalogMenu
 * lists these same five values.
 */
package com.obdenix.mobile.mupdf;

public final class R$attr {
    public static int catalogMenuBg = 2130968755;
    public static int catalogMenuInfoColor = 2130968756;
    public static int catalogMenuInfoSize = 2130968757;
    public static int catalogMenuTitleColor = 2130968758;
    public static int catalogMenuTitleSize = 2130968759;

    private R$attr() {
    }
}
