package com.obdenix.xnframework.app;

/**
 * Holds the integer id of one menu resource, inflated by id at run time.
 */
public final class R$menu {

  public static int base_toolbar_menu = 0x7f0e0000;

  private R$menu() {}
}
