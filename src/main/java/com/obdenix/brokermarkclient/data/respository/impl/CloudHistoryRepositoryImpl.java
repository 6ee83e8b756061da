/*
 * Reads and edits the read history kept on the server. getReadHistory fetches the raw JSON and
 * builds a CloudHistory by hand. It maps the pr object with Gson and copies searchTime and finish.
 * Each key of the reports object becomes one CloudHistoryBean, whose details are that key's array
 * and whose date is the key. The remove and clear methods pass their ids or product type through
 * and return the executeHttp result unchanged.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistory;
import com.obdenix.brokermarkclient.data.model.cloudhistory.CloudHistoryBean;
import com.obdenix.brokermarkclient.data.net.CloudHistoryService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.CloudHistoryRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CloudHistoryRepositoryImpl implements CloudHistoryRepository{
    private CloudHistoryService mCloudHistoryService;

    public CloudHistoryRepositoryImpl() {
        mCloudHistoryService = HttpReqBaseApi.getInstance().createService(CloudHistoryService.class);
    }

    @Override
    public CloudHistory getReadHistory(String productType, String searchtime, String searchTime, String pageCount, String userName) {
        // searchtime and searchTime are both forwarded as given, and a fixed false is passed as
        // the fifth service argument.
        Call<ResponseBody> call = mCloudHistoryService.getReadHistory(productType, searchtime, searchTime, pageCount,  false, userName);
        //json解析返回结果
        CloudHistory cloudHistory = new CloudHistory();
        List<CloudHistoryBean> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
            if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
                JSONObject jsonObject = new JSONObject(httpResult.resultJson);
                JSONObject reportAttachMap = null;
                // finish defaults to false, so a response without the key reads as not finished.
                boolean finish = false;
                if (jsonObject.has("reports")) {
                    reportAttachMap = jsonObject.optJSONObject("reports");
                }
                JSONObject prObj = null;
                if (jsonObject.has("pr")) {
                    prObj = jsonObject.optJSONObject("pr");
                }
                if (jsonObject.has("finish")) {
                    finish = jsonObject.optBoolean("finish", false);
                }

                // Without a pr object, the PrBean is left unset on the result.
                if (prObj != null) {
                    CloudHistory.PrBean prBean = gson.fromJson(prObj.toString(),
                            CloudHistory.PrBean.class);
                    cloudHistory.setPr(prBean);
                }

                // optString gives an empty string when searchTime is missing.
                cloudHistory.setSearchTime(jsonObject.optString("searchTime"));
                cloudHistory.setFinish(finish);

                // each key of "reports" is a date holding that day's entries
                if (reportAttachMap != null) {
                    Iterator<String> reportAttachMapIterator = reportAttachMap.keys();
                    while (reportAttachMapIterator.hasNext()) {
                        String key = reportAttachMapIterator.next();
                        JSONArray reportAttachMapArray = reportAttachMap.optJSONArray(key);
                        // Each day's array is wrapped as {"details":[...]} so Gson can map it to
                        // CloudHistoryBean. Example: key "d1" holding two entries becomes one bean
                        // with two details and date "d1".
                        String obj = "{\"details\":" +
                                reportAttachMapArray.toString() + "}";
                        CloudHistoryBean cloudHistoryBean = gson.fromJson(obj, CloudHistoryBean.class);
                        cloudHistoryBean.setDateTime(key);
                        list.add(cloudHistoryBean);
                    }
                }
                cloudHistory.setReports(list);
            }
        } catch (JSONException e) {
            // A JSONException keeps any fields already set, but reports is assigned only if
            // parsing reached the end.
            e.printStackTrace();
        }
        // The CloudHistory created before the request is always returned, even when the call or
        // parsing failed.
        return cloudHistory;

    }

    @Override
    public HttpResult removeReadHistory(String mFieldId, String mfileId) {
        Call<HttpResult> call = mCloudHistoryService.removeReadHistory(mFieldId, mfileId);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }

    @Override
    public HttpResult clearReadHistory(String productType) {
        Call<HttpResult> call = mCloudHistoryService.clearReadHistory(productType);
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        return httpResult;
    }


}
