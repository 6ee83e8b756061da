/*
 * Groups the catalog menu's attribute identifiers into one array with index constants for its
 * positions.
 */
package com.obdenix.mobile.mupdf;

public final class R$styleable {
    public static int[] CatalogMenu = {2130968755, 2130968756, 2130968757, 2130968758, 2130968759};
    /**
     * Each index picks a slot in CatalogMenu, e.g. CatalogMenu_catalogMenuTitleSize = 4 selects
     * 2130968759, the value of R$attr.catalogMenuTitleSize.
     */
    public static int CatalogMenu_catalogMenuBg = 0;
    public static int CatalogMenu_catalogMenuInfoColor = 1;
    public static int CatalogMenu_catalogMenuInfoSize = 2;
    public static int CatalogMenu_catalogMenuTitleColor = 3;
    public static int CatalogMenu_catalogMenuTitleSize = 4;

    private R$styleable() {
    }
}
