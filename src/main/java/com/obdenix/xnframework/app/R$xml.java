/*
 * Holds the integer id of one XML resource, read by id at run time through Resources.
 */
package com.obdenix.xnframework.app;

public final class R$xml {

  public static int file_paths = 0x7f140000;

  private R$xml() {}
}
