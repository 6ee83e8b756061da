package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The old home and collection report lists (see ReportRowsAdapter): news rows, then reports. */
public class ReportListAdapter extends ReportRowsAdapter {

    /** The analyst reports list: titles and keyword are the list's heading and search text (not shown in rows). */
    public ReportListAdapter(int displayMode, List<String> titles, List<Map<String, Object>> reports,
                             HashMap<String, Map<String, Object>> attachImages, HashMap<String, Object> summary,
                             Context context, HashMap<String, List<Map<String, Object>>> reportAttachments,
                             String keyword, Handler handler) {
        super(context, displayMode, reports);
        this.attachImages = attachImages;
        this.summaryMap = summary;
        this.reportAttachments = reportAttachments;
    }

    /** The home / collection list: news rows (newsList) above the reports. */
    public ReportListAdapter(int readMode, List<Map<String, Object>> reports, HashMap<String, Map<String, Object>> attImageMap,
                             Map<String, Object> summaryMap, Context context,
                             Map<String, List<Map<String, Object>>> reportAttachMap, List<Map<String, Object>> newsList,
                             String lastSearchTime, Handler handler) {
        super(context, readMode, reports);
        this.attachImages = attImageMap;
        this.summaryMap = summaryMap;
        this.reportAttachments = reportAttachMap;
        setNews(newsList);
    }

    public void setNews(List<Map<String, Object>> newsList) {
        news = newsList == null ? java.util.Collections.emptyList() : newsList;
    }

    /** Same as setNews. */
    public void setNewsList(List<Map<String, Object>> newsList) {
        setNews(newsList);
    }

    public void setReports(List<Map<String, Object>> reports) {
        this.reports = reports;
    }

    /** Same as setReports. */
    public void setReportList(List<Map<String, Object>> reports) {
        setReports(reports);
    }

    public void setSummaryMap(Map<String, Object> summaryMap) {
        this.summaryMap = summaryMap;
    }

    /** Same as setSummaryMap. */
    public void setSummary(Map<String, Object> summary) {
        setSummaryMap(summary);
    }

    public void setAttImageMap(Map<String, Map<String, Object>> attImageMap) {
        this.attachImages = attImageMap;
    }

    /** Same as setAttImageMap. */
    public void setAttachImages(Map<String, Map<String, Object>> attachImages) {
        setAttImageMap(attachImages);
    }

    public void setReportAttachMap(Map<String, List<Map<String, Object>>> reportAttachMap) {
        this.reportAttachments = reportAttachMap;
    }

    /** Same as setReportAttachMap. */
    public void setReportAttachments(Map<String, List<Map<String, Object>>> reportAttachments) {
        setReportAttachMap(reportAttachments);
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }
}
