/*
 * Reads self-selected stock data from a remote service and keeps a local search history in SQLite.
 * Most list methods put their filters into a parameter map, turn null or empty strings into "",
 * and hand the Retrofit call to HttpReqBaseApi.executeHttp, which returns the typed bean. Two
 * methods parse raw JSON themselves: the stock list reshapes "pagedresult" into a SelfStockList
 * with Gson, and the quick search maps the "stocks" array. The history methods delegate to DBUtil
 * and return its list reversed through getList.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.common.DBUtil;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.selfstock.QuickSelfStockSimple;
import com.obdenix.brokermarkclient.data.model.selfstock.SearchCache;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockList;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.SelfStockService;
import com.obdenix.brokermarkclient.data.respository.SelfStockRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SelfStockRepositoryImpl implements SelfStockRepository {
    /**
     * Each repository instance builds its own Retrofit service from the shared HttpReqBaseApi
     * singleton, and every network method below goes through it.
     */
    private SelfStockService mSelfStockService = HttpReqBaseApi.getInstance().createService(SelfStockService.class);

    public SelfStockRepositoryImpl() {
    }

    @Override
    public SelfStockList getSelfStockListResult(String industry, String changeScope, String rating, String ratingChange, String epsChange, String targetPriceIncrease, String targetPriceChange,
                                                String concernCount, String sortBy, String sortOrder, String keyword, int page, int pageSize, String cs) {
        SelfStockList data = null;
        // Each filter value is followed by its own field name as a literal string. Sort, keyword
        // and paging values go through unchanged.
        Call<ResponseBody> call = mSelfStockService.getSelfStockList(industry, "industry", changeScope, "changeScope", rating, "rating", ratingChange, "ratingChange"
                , epsChange, "epsChange", targetPriceIncrease, "targetPriceIncrease", targetPriceChange, "targetPriceChange"
                , concernCount, "concernCount", sortBy, sortOrder, keyword, page, pageSize, cs);
        String json = "";
        try {
            HttpResult result = HttpReqBaseApi.getInstance().executeHttpJson(call);
            // A null result or empty JSON skips parsing, so data stays null and the method falls
            // through to the empty-object fallback below.
            if (result != null && !TextUtils.isEmpty(result.resultJson)) {
                json = result.resultJson;
                JSONObject jsonObject = new JSONObject(json);
                // If "pagedresult" or "resultList" is missing, optJSON returns null and the next
                // dereference throws NullPointerException. The generic catch below handles it, so
                // the caller gets an empty list.
                JSONObject paged = jsonObject.optJSONObject("pagedresult");
                boolean isLastPageBl = paged.optBoolean("lastPage", false);
                JSONArray listStr = paged.optJSONArray("resultList");
                // Rebuilds a flat JSON string whose keys Gson matches against SelfStockList. For
                // example, {"pagedresult":{"lastPage":true,"resultList":[...]}} becomes
                // {"resultList":[...],"isLastPage":true}, and a missing lastPage gives false.
                String params = "{\"resultList\":" + listStr.toString() + ",\"isLastPage\":" + isLastPageBl + "}";
                Gson gson = new Gson();
                data = gson.fromJson(params, SelfStockList.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Callers never receive null here. Any network, JSON or Gson failure returns a freshly
        // constructed SelfStockList instead.
        if (data == null) {
            data = new SelfStockList();
        }
        return data;
    }

    @Override
    public ArrayList<SearchCache> getSelfStockLocalListResult(SQLiteDatabase database, String modeKey) {
        // The DB returns rows in its own order, and getList reverses them before they are
        // returned.
        return getList(DBUtil.quaryAll(database, modeKey));
    }

    @Override
    public ArrayList<SearchCache> saveSelfStockLocalResult(SQLiteDatabase database, String modeKey, String keyStr) {
        // Saves keyStr under modeKey and returns the resulting history, reversed by getList like
        // the other history reads.
        return getList(DBUtil.saveDataToDB(database, modeKey, keyStr));
    }

    @Override
    public boolean clearSelfStockLocalListResult(SQLiteDatabase database, String modeKey) {
        // Passes through DBUtil's boolean for whether the entries under modeKey were deleted.
        return DBUtil.delDB(database, modeKey);
    }

    @Override
    public ArrayList<SearchCache> updateSelfStockLocalListResult(SQLiteDatabase database, String modeKey, String keyStr, String updStr) {
        // Replaces keyStr with updStr and returns the updated history in reversed order.
        return getList(DBUtil.updateDB(database, modeKey, keyStr, updStr));
    }

    @Override
    public ArrayList<QuickSelfStockSimple> quickSelfStockListResult(String searchMode, String keyword, int stockCount, boolean mianyi) {
        final ArrayList<QuickSelfStockSimple> stockList = new ArrayList<>();
        // Only keyword, stockCount and the boolean flag are sent to the quick-search endpoint.
        Call<ResponseBody> call = mSelfStockService.getQuickSelfStockList(keyword, stockCount, mianyi);
        String json = "";
        try {
            HttpResult result = HttpReqBaseApi.getInstance().executeHttpJson(call);
            if (result != null && !TextUtils.isEmpty(result.resultJson)) {
                json = result.resultJson;
                JSONObject jsonObject = new JSONObject(json);
                JSONArray stocks = jsonObject.optJSONArray("stocks");
                // A missing "stocks" array gives null, which makes getQuickStockList throw. The
                // catches below turn that into the empty stockList.
                return getQuickStockList(stocks);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is empty, never null, when the response is empty or any parsing step fails.
        return stockList;
    }

    @Override
    public SelfStockDetailReport getSelfStockReportListResult(String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize, String sort, boolean direction, String captchaResponse) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);

        // Null and empty codes both become "", so the "stkcode" key is always present in the
        // request.
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        map.put("stkcode", cs);

        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
            // The read-document exclusions (notIds and notTypes) are sent only when sort is
            // DOCTIME or no sort is given. Any other sort value omits them, along with endDateStr.
            if ("DOCTIME".equals(sort)) {
                //排序字段为文档时间则使用已阅读文档
                if (TextUtils.isEmpty(notids)) {
                    notids = "";
                }
                map.put("notIds", notids);

                if (TextUtils.isEmpty(typecodes)) {
                    typecodes = "";
                }
                map.put("notTypes", typecodes);

                //direction为降序时才使用时间参数
                if (!direction && !TextUtils.isEmpty(m_tEndTime)) {
                    map.put("endDateStr", m_tEndTime);
                }
            }
        } else {
            //无排序字段则使用已阅读文档
            if (TextUtils.isEmpty(notids)) {
                notids = "";
            }
            map.put("notIds", notids);

            if (TextUtils.isEmpty(typecodes)) {
                typecodes = "";
            }
            map.put("notTypes", typecodes);
        }
        // "asc" is always sent: true for ascending, and false for descending, which is also what
        // allows endDateStr under DOCTIME.
        map.put("asc", direction);

        // The captcha answer is added only when the caller has one, so ordinary pages carry no
        // captcha key.
        if (!TextUtils.isEmpty(captchaResponse)) {
            map.put("j_captcha_response", captchaResponse);
        }
        @SuppressWarnings("unchecked")
        Call<SelfStockDetailReport> call = mSelfStockService.getSelfStockDetailReportList(map);
        // The typed bean comes straight from executeHttp without extra checks. What comes back on
        // failure depends on HttpReqBaseApi.
        SelfStockDetailReport result = HttpReqBaseApi.getInstance().executeHttp(call);
        return result;
    }

    @Override
    public SelfStockDetailNotice getSelfStockNoticeListResult(String type, String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        // Unlike the report query, this one sends no sort or asc keys, and endDateStr is added
        // whenever it is non-empty, with no dependence on direction.
        map.put("stkcode", cs);
        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);
        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);
        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        @SuppressWarnings("unchecked")
        Call<SelfStockDetailNotice> call = mSelfStockService.getSelfStockDetailNoticeList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SelfStockDetailActive getSelfStockActiveListResult(String type, String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // Here type is sent under "entity", while the stock code still goes under "stkcode".
        map.put("entity", type);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        map.put("stkcode", cs);

        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);
        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);
        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        @SuppressWarnings("unchecked")
        Call<SelfStockDetailActive> call = mSelfStockService.getSelfStockDetailActiveList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SelfStockDetailAnswer getSelfStockAnswerListResult(String type, String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // The parameter layout is the same as the activity query: entity, stkcode, the two
        // exclusion lists and an optional endDateStr.
        map.put("entity", type);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        map.put("stkcode", cs);

        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);
        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);
        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        @SuppressWarnings("unchecked")
        Call<SelfStockDetailAnswer> call = mSelfStockService.getSelfStockDetailAnswerList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public OneStockConsensusResultPOJO getSelfStockConsensusListResult(String type, String cs, String stkcodes, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // This endpoint uses different keys: type goes under "type", cs under "entity", and
        // stkcodes gets its own key.
        map.put("type", type);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        map.put("entity", cs);

        if (TextUtils.isEmpty(stkcodes)) {
            stkcodes = "";
        }
        map.put("stkcodes", stkcodes);

        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);

        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);
        // Two fixed values are sent on every consensus request, sortByTime=true and dayOff=90, so
        // callers cannot change them.
        map.put("sortByTime", true);
        map.put("dayOff", 90);
        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        Call<OneStockConsensusResultPOJO> call = mSelfStockService.getSelfStockDetailConsensusList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SelfStockDetailMeeting getSelfStockMeetingListResult(String type, String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);

        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // The meeting query uses the same map layout as the activity and answer queries.
        map.put("entity", type);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        map.put("stkcode", cs);

        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);
        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);
        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        @SuppressWarnings("unchecked")
        Call<SelfStockDetailMeeting> call = mSelfStockService.getSelfStockDetailMeetingList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public SelfSubscribeItemEsBean getSelfStockBidNoticeListResult(String type, String cs, String notids, String typecodes, String m_tEndTime, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        map.put("entity", type);
        if (TextUtils.isEmpty(cs)) {
            cs = "";
        }
        // The code goes under the plural "stkcodes" here, not "stkcode".
        map.put("stkcodes", cs);

        if (TextUtils.isEmpty(notids)) {
            notids = "";
        }
        map.put("notIds", notids);
        if (TextUtils.isEmpty(typecodes)) {
            typecodes = "";
        }
        map.put("notTypes", typecodes);

        // A constant cjautotypes value of 2 is sent on every bid-notice request.
        map.put("cjautotypes", 2);

        if (!TextUtils.isEmpty(m_tEndTime)) {
            map.put("endDateStr", m_tEndTime);
        }

        @SuppressWarnings("unchecked")
        Call<SelfSubscribeItemEsBean> call = mSelfStockService.getSelfStockDetailBidNoticeList(map);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    /**
     * Returns a new list in reverse order and leaves the input untouched; for example, [a, b, c]
     * becomes [c, b, a]. A null input throws NullPointerException, so DBUtil must return a list.
     */
    private ArrayList<SearchCache> getList(ArrayList<SearchCache> list) {
        ArrayList<SearchCache> newList = new ArrayList<SearchCache>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }

    /**
     * 自选股列表 json字符串转化
     */
    private ArrayList<QuickSelfStockSimple> getQuickStockList(JSONArray stockArray) {
        // Each element becomes a QuickSelfStockSimple built from lastDocDate, market, key, name,
        // mktcode and industryName, in that constructor order. Missing fields default to "", and a
        // non-object element makes optJSONObject return null and throws.
        ArrayList<QuickSelfStockSimple> list = new ArrayList<>();
        for (int i = 0; i < stockArray.length(); i++) {
            JSONObject obj = stockArray.optJSONObject(i);
            String date = obj.optString("lastDocDate", "");
            String finacode = obj.optString("market", "");
            String key = obj.optString("key", "");
            String name = obj.optString("name", "");
            String sc = obj.optString("mktcode", "");
            String inter = obj.optString("industryName", "");
            QuickSelfStockSimple simp = new QuickSelfStockSimple(date, finacode, key, name, sc, inter);
            list.add(simp);
        }
        return list;
    }

}
