/*
 * Int identifiers for mipmap image resources, held in non-final static fields whose values
 * increase in declaration order.
 */
package com.obdenix.mine;

public final class R$mipmap {
  public static int icon_circle_selected = 2131689506;

  public static int icon_circle_unselect = 2131689507;

  public static int icon_edit = 2131689514;

  public static int icon_sort_normal_img = 2131689568;

  public static int icon_sort_sort_img = 2131689569;

  /**
   * The person_-prefixed names here also appear in R$string with different values. A mipmap id
   * can't stand in for the string id of the same name.
   */
  public static int person_collection = 2131689602;

  public static int person_feedback = 2131689603;

  public static int person_note = 2131689604;

  public static int person_permission = 2131689605;

  public static int person_read_history = 2131689606;

  public static int person_recommend_setting = 2131689607;

  private R$mipmap() {
  }
}
