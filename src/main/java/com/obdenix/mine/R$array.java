/*
 * Int identifiers for array resources. The fields aren't final, so they aren't compile-time
 * constants, and code reading them gets the current runtime value.
 */
package com.obdenix.mine;

public final class R$array {
  /**
   * These six values run consecutively, one apart in declaration order.
   */
  public static int array_read_device = 2130903047;

  public static int array_read_time = 2130903048;

  public static int array_read_type = 2130903049;

  public static int array_recommend_content_type = 2130903050;

  public static int array_recommend_preference = 2130903051;

  public static int array_recommend_type = 2130903052;

  private R$array() {
  }
}
