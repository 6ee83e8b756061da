/*
 * Loads the choice index summary and its line data from ConsultDataService through the shared
 * HttpReqBaseApi. getZQChoiceIndex parses the raw JSON itself and copies four fields into a
 * ChoiceIndexBean, returning null on any failure or rejected response. getZQChoiceIndexLine casts
 * the executeHttp result to HttpListResult and returns its dataList, or an empty list if anything
 * throws.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.index.ChoiceIndexBean;
import com.obdenix.brokermarkclient.data.net.ConsultDataService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.ConsultDataRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ConsultDataRepositoryImpl implements ConsultDataRepository {
    public static final String TAG = "HomeDataRepositoryImpl";
    private ConsultDataService mConsultDataService;

    public ConsultDataRepositoryImpl() {
        mConsultDataService = HttpReqBaseApi.getInstance().createService(ConsultDataService.class);
    }

    @Override
    public ChoiceIndexBean getZQChoiceIndex() {
        try {
            Call<ResponseBody> call = mConsultDataService.getZQChoiceIndex();
            //json解析返回结果
            HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
            if (httpResult != null && !TextUtils.isEmpty(httpResult.resultJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(httpResult.resultJson);
                    // ret defaults to -1 when missing, and only a positive ret is accepted. A ret
                    // of 0 or -1, or a missing object, falls through to the final null.
                    int ret = jsonObject.optInt("ret", -1);
                    if (ret > 0) {
                        JSONObject dataJsonObject = jsonObject.optJSONObject("object");
                        if (dataJsonObject != null) {
                            ChoiceIndexBean bean = new ChoiceIndexBean();
                            // Each value is stored exactly as opt returns it, with no conversion,
                            // and a missing key gives null.
                            bean.choiceIndex = dataJsonObject.opt("ACCRETURN_INDEX");
                            bean.choiceIndexIncrease = dataJsonObject.opt("ONERETURN");
                            bean.firstBalanceDate = dataJsonObject.opt("firstBalanceDate");
                            bean.lastBalanceDate = dataJsonObject.opt("lastBalanceDate");
                            return bean;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    @Override
    public ArrayList<List<String>> getZQChoiceIndexLine() {
        try {
            // The raw Call and the casts leave element types unchecked here. A null result or an
            // unexpected type throws inside the try, and the method returns an empty list.
            Call call = mConsultDataService.getZQChoiceIndexLine();
            HttpListResult httpResult = (HttpListResult) HttpReqBaseApi.getInstance().executeHttp(call);
            return (ArrayList) httpResult.dataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
