package com.obdenix.brokermarkclient.tool;

import com.obdenix.brokermarkclient.dao.Reports;
import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 进程内缓存：最近一篇报告的分析师列表，以及研报 JSON 数组的解析。
 */
public class AnalystCache {

    private static final AnalystCache INSTANCE = new AnalystCache();

    private List<Map<String, Object>> analysts = new ArrayList<>();

    public static AnalystCache getInstance() {
        return INSTANCE;
    }

    public List<Map<String, Object>> getAnalysts() {
        return analysts;
    }

    public void setAnalysts(List<Map<String, Object>> analysts) {
        this.analysts = analysts == null ? new ArrayList<Map<String, Object>>() : analysts;
    }

    /** 研报 JSON 数组转为 Reports 列表 */
    public List<Reports> parseReportList(String json) {
        return JsonConvertor.jsonToList(json, Reports.class);
    }
}
