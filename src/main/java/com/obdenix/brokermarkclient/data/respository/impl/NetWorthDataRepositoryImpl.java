package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.networth.NetWorthTimeResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.NetWorthDataService;
import com.obdenix.brokermarkclientv2.utils.Tool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合净值与指数走势：走势行 [日期, 值, 涨跌幅] 转为 PathDao 列表；请求失败时列表为空。
 */
public class NetWorthDataRepositoryImpl {

    private final NetWorthDataService service;

    public NetWorthDataRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(NetWorthDataService.class);
    }

    /** 组合净值的起止日期 */
    public NetWorthTimeResult getNetWorthTime(String portfolioId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getNetWorthTime(portfolioId));
    }

    public List<PathDao> getPortfolioPath(String portfolioId) {
        return toPath(HttpReqBaseApi.getInstance().executeHttpJson(service.getPortfolioPath(portfolioId)));
    }

    /** code 为指数代码，如 000001 上证指数、399006 创业板指 */
    public List<PathDao> getIndexPath(String startDate, String endDate, String code) {
        return toPath(HttpReqBaseApi.getInstance().executeHttpJson(service.getIndexPath(startDate, endDate, code)));
    }

    /** 热点标签详情，resultJson 为 {"tag": {...}, "stocks": [...], "recoms": [...]} */
    public HttpResult getHotTagDetails(String tagId) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getHotTagDetails(tagId));
    }

    private static List<PathDao> toPath(HttpResult result) {
        List<PathDao> list = new ArrayList<>();
        if (result == null || result.errorCode != 200 || result.resultJson == null) {
            return list;
        }
        try {
            JSONArray rows = new JSONObject(result.resultJson).optJSONArray("data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                PathDao point = new PathDao();
                point.setDate(row.optString(0));
                point.setTime(Tool.getInstance().parseDateToMillis(row.optString(0), "yyyyMMdd"));
                point.setData((float) row.optDouble(1, 0));
                point.setPercent((float) row.optDouble(2, 0));
                list.add(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
