/*
 * Holds int identifiers for the report module's style resources, one public static field per name.
 */
package com.obdenix.report;

public final class R$style {
  private R$style() {
  }

  public static int FilterText = 2131886395;

  public static int ReportDetailContent = 2131886442;

  public static int ReportDetailOtherContent = 2131886443;

  public static int ReportDetailOtherTitle = 2131886444;
}
