/*
 * Fetches news lists and news type lists through a NegativeNewsService created by the
 * HttpReqBaseApi singleton. The two list methods turn their many parameters into a HashMap of
 * request fields and pass it to the service. Null Strings become "" so those keys are always
 * present. Some keys are added only under conditions, and a few are fixed constants.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.negative.NegativeNews;
import com.obdenix.brokermarkclient.data.model.negative.TypeResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.NegativeNewsService;
import com.obdenix.brokermarkclient.data.respository.NegativeNewsRepository;

import java.util.HashMap;

import retrofit2.Call;

public class NegativeNewsRepositoryImpl implements NegativeNewsRepository {
    private NegativeNewsService mNegativeNewsService;

    public NegativeNewsRepositoryImpl() {
        mNegativeNewsService = HttpReqBaseApi.getInstance().createService(NegativeNewsService.class);
    }

    @Override
    public NegativeNews getNegativeNewsList(String type, String entity, String feel, boolean sortByTime, String searchText, String industrycodes, String doccolumns, boolean isMyInfo, int page, int pageSize, String notIds, String sources, String endDateStr) {
        // Values mix Integer, Boolean and String, hence the Object value type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", type == null ? "" : type);
        // isMyInfo swaps the entity filter for three my-stock fields. When isMyInfo is true,
        // entity2GS is never sent, even if entity is set.
        if (isMyInfo) {
            map.put("mystocksEntityBool", true);
            map.put("mystock", -1);
            map.put("mybondissuers",-1);
        } else {
            map.put("entity2GS", entity == null ? "" : entity);
        }
        // feel is omitted entirely when null or empty, rather than being sent as "".
        if(!TextUtils.isEmpty(feel)){
            map.put("feel", feel);
        }
        map.put("sortByTime", sortByTime);
        map.put("searchText", searchText == null ? "" : searchText);
        map.put("industrycodes", industrycodes == null ? "" : industrycodes);
        map.put("doccolumns", doccolumns == null ? "" : doccolumns);
        map.put("highlightLevel", "1");
        map.put("mobile", true);
        map.put("dayOff", 360);
        map.put("notIds", notIds == null ? "" : notIds);
        // The sources argument is sent under the key notTypes.
        map.put("notTypes", sources == null ? "" : sources);
        // endDateStr is sent only when sorting by time and the string is non-empty. With
        // sortByTime false it is dropped even if given.
        if(sortByTime && !TextUtils.isEmpty(endDateStr)){
            map.put("endDateStr", endDateStr);
        }
        Call<NegativeNews> api = mNegativeNewsService.getNegativeNewsList(map);
        NegativeNews result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public NegativeNews getImportantConsensusList(String searchText, boolean isMyInfo, String impSearchType, int page, int pageSize, String notIds, String sources, String endDateStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("searchText", searchText == null ? "" : searchText);
        map.put("impSearchType", impSearchType == null ? "" : impSearchType);
        // The type and sortByTime are fixed here, unlike in getNegativeNewsList.
        map.put("type", "CJGOVNEWS,EVENT");
        map.put("sortByTime", true);
        // dayOff depends on both flags. isMyInfo true gives 360. Otherwise an empty searchText
        // gives 7 and a non-empty one gives 360. For example, isMyInfo false with searchText ""
        // sends dayOff 7.
        if (isMyInfo) {
            map.put("mystocksEntityBool", true);
            map.put("mystock", -1);
            map.put("mybondissuers",-1);
            map.put("dayOff", 360);
        }else{
            map.put("dayOff", TextUtils.isEmpty(searchText) ? 7 : 360);
        }
        map.put("highlightLevel", "1");
        map.put("notIds", notIds == null ? "" : notIds);
        map.put("notTypes", sources == null ? "" : sources);
        // Because sortByTime is always true here, only emptiness decides whether endDateStr is
        // sent.
        if(!TextUtils.isEmpty(endDateStr)){
            map.put("endDateStr", endDateStr);
        }
        Call<NegativeNews> api = mNegativeNewsService.getImportantConsensusList(map);
        NegativeNews result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }

    @Override
    public TypeResult getImportantConsensusTypeList() {
        // Takes no parameters and returns the TypeResult unchecked.
        Call<TypeResult> api = mNegativeNewsService.getImportantConsensusTypeList();
        TypeResult result = HttpReqBaseApi.getInstance().executeHttp(api);
        return result;
    }
}
