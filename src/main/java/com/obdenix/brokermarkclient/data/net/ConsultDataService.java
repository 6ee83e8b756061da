/*
 * Retrofit interface for expected net yield data: the latest value as a raw body, and its trend as
 * rows of strings.
 */
package com.obdenix.brokermarkclient.data.net;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ConsultDataService {

    //getZQChoiceIndex  预期净收益率
    String GET_ZQ_CHOICE_INDEX = "research/position/position_infos_last.json";
    @POST(GET_ZQ_CHOICE_INDEX)
    Call<ResponseBody> getZQChoiceIndex();

    //getZQChoiceIndexLine  预期净收益率走势
    String GET_ZQ_CHOICE_LINE_INDEX = "research/position/position_infos.json?start=20200101";
    /**
     * The trend's starting point is fixed in the path constant. Each inner list is one row of
     * string values.
     */
    @POST(GET_ZQ_CHOICE_LINE_INDEX)
    Call<ArrayList<List<String>>> getZQChoiceIndexLine();
}
