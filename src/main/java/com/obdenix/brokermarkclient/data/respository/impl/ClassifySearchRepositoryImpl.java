/*
 * Loads paged report lists filtered by column, broker, industry or stock. Each public method only
 * builds its service call and hands it to getReportList. getReportList reads the raw JSON and
 * copies attachment details into each report. It then rebuilds a smaller JSON object holding only
 * pagedresult, news_pr, reports and news, which Gson maps to AnalystAllReport. Missing sections
 * become empty objects or arrays, and a failed call or a JSON parse error yields an empty
 * AnalystAllReport rather than null.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;
import com.obdenix.brokermarkclient.data.net.ClassifySearchService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.ClassifySearchRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ClassifySearchRepositoryImpl implements ClassifySearchRepository {
    private ClassifySearchService classifySearchService;

    public ClassifySearchRepositoryImpl() {
        this.classifySearchService = HttpReqBaseApi.getInstance().createService(ClassifySearchService.class);
    }

    @Override
    public AnalystAllReport getDocColumnReportList(int pageNo, int limit, String keyword, String docColumn) {
        Call<ResponseBody> call = classifySearchService.getDocColumnReportList(pageNo, limit, keyword, docColumn);
        return getReportList(call);
    }

    @Override
    public AnalystAllReport getBrokerReportList(int pageNo, int limit, String keyword, String docColumn) {
        Call<ResponseBody> call = classifySearchService.getBrokerReportList(pageNo, limit, keyword, docColumn);
        return getReportList(call);
    }

    @Override
    public AnalystAllReport getIndustryReportList(int pageNo, int limit, String keyword, String docColumn) {
        Call<ResponseBody> call = classifySearchService.getIndustryReportList(pageNo, limit, keyword, docColumn);
        return getReportList(call);
    }

    @Override
    public AnalystAllReport getStockReportList(int pageNo, int limit, String keyword, String docColumn) {
        Call<ResponseBody> call = classifySearchService.getStockReportList(pageNo, limit, keyword, docColumn);
        return getReportList(call);
    }


    /**
     * Shared by all four list methods; their arguments shape only the request, not this parsing.
     */
    private AnalystAllReport getReportList(Call<ResponseBody> call) {
        AnalystAllReport result = null;
        Gson gson = new Gson();
        try {
            HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
            if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
                JSONObject jsonObject = new JSONObject(httpResult.resultJson);
                JSONObject pagedResultObj = null;
                JSONObject prObj = null;
                JSONObject reportAttachMap = null;
                JSONArray reportArrayObj = null;
                // Absent pagedresult and news_pr keys become {} so that the concatenated string
                // below stays well-formed.
                if (jsonObject.has("pagedresult")) {
                    pagedResultObj = jsonObject.optJSONObject("pagedresult");
                } else {
                    pagedResultObj = new JSONObject();
                }
                if (jsonObject.has("news_pr")) {
                    prObj = jsonObject.optJSONObject("news_pr");
                } else {
                    prObj = new JSONObject();
                }
                // reportAttachMap stays null when the key is absent, which skips the attachment
                // loop below.
                if (jsonObject.has("reportAttachMap")) {
                    reportAttachMap = jsonObject.optJSONObject("reportAttachMap");
                }
                if (jsonObject.optJSONArray("reports") != null) {
                    reportArrayObj = jsonObject.optJSONArray("reports");
                } else {
                    reportArrayObj = new JSONArray();
                }
                // copy page count and file type of the first attachment into each report
                if (reportArrayObj != null && reportAttachMap != null) {
                    try {
                        // Reports are changed in place inside reportArrayObj, so the array
                        // serialised later already carries the added fields. Example: OBJID "42"
                        // with an attachment entry {"42":[{"PAGENUM":8,"FILETYPE":"pdf"}]} gains
                        // PAGENUM 8 and FILETYPE pdf. A report whose OBJID has no entry, or only
                        // an empty array, is left unchanged.
                        for (int i = 0; i < reportArrayObj.length(); i++) {
                            JSONObject reportObj = reportArrayObj.optJSONObject(i);
                            String objId = reportObj.optString("OBJID", "");
                            JSONArray attachMapArray = reportAttachMap.optJSONArray(objId);
                            if (attachMapArray != null && attachMapArray.length() > 0) {
                                JSONObject attachMapObj = attachMapArray.optJSONObject(0);
                                reportObj.put("PAGENUM", attachMapObj.optInt("PAGENUM"));
                                reportObj.put("FILETYPE", attachMapObj.optString("FILETYPE"));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception inside the loop stops enrichment of the remaining reports,
                        // but parsing and result building continue.
                        e.printStackTrace();
                    }

                }

                JSONArray newsArraySObj = null;
                if (jsonObject.optJSONArray("news") != null) {
                    newsArraySObj = jsonObject.optJSONArray("news");
                } else {
                    newsArraySObj = new JSONArray();
                }
                // Only these four keys reach Gson; every other top-level field in the response is
                // dropped.
                String obj = "{\"pagedresult\":" + pagedResultObj +
                        ",\"news_pr\":" + prObj +
                        ",\"reports\":" + reportArrayObj.toString() +
                        ",\"news\":" + newsArraySObj.toString() + "}";

                result = gson.fromJson(obj, AnalystAllReport.class);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same fallback covers a null HttpResult, an empty body and a JSONException.
        if (result == null) {
            result = new AnalystAllReport();
        }

        return result;
    }



}
