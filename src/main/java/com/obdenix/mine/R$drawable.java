/*
 * Int identifiers for three drawable resources, kept in non-final static fields.
 */
package com.obdenix.mine;

public final class R$drawable {
  public static int selector_circle_status = 2131230959;

  public static int selector_sort = 2131230976;

  public static int shape_note_bg = 2131231031;

  private R$drawable() {
  }
}
