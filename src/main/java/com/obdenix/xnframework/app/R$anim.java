/*
 * Holds integer ids of two animation resources, each one loaded by id at run time.
 */
package com.obdenix.xnframework.app;

public final class R$anim {

  public static int cycle_7 = 0x7f010018;
  public static int edit_shake = 0x7f01001d;

  private R$anim() {}
}
