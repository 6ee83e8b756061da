package com.obdenix.brokermarkclient.util;

/** Held by the old recommended-reports list; the list reads its reports itself. */
public class ReportHelper {
}
