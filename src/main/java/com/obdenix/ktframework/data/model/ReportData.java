package com.obdenix.ktframework.data.model;

/**
 * One report row of a search result list (the element type of ReportSearchView results).
 */
public class ReportData {
}
