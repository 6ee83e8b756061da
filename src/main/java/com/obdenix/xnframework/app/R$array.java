/*
 * Holds integer ids of two array resources, fetched by id at run time through Resources.
 */
package com.obdenix.xnframework.app;

public final class R$array {

  public static int array_type = 0x7f03000d;
  public static int filter_search_range = 0x7f030010;

  private R$array() {}
}
