/*
 * Home screen data is fetched through a service created once from HttpReqBaseApi, with each call
 * run through executeHttp or executeHttpJson. Typed calls are cast to their result classes. List
 * endpoints unwrap HttpListResult.dataList on errorCode 200 and otherwise fall back to an empty
 * list. The unread-count and raw endpoints read the body text, which getMessageUnreadNum parses
 * with the shared Gson instance.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.BannerKeywordResult;
import com.obdenix.brokermarkclient.data.model.home.HomeBannerListResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.home.InfoCenterResult;
import com.obdenix.brokermarkclient.data.model.home.NewsItemResult;
import com.obdenix.brokermarkclient.data.model.home.NewsResult;
import com.obdenix.brokermarkclient.data.model.home.ReportItemResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.net.HomeDataService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.HomeDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class HomeDataRepositoryImpl implements HomeDataRepository {

    public static final String TAG = "HomeDataRepositoryImpl";

    private HomeDataService mHomeDataService;

    /**
     * This single Gson instance is reused by getMessageUnreadNum for each parse instead of
     * creating one per call.
     */
    private Gson gson;

    public HomeDataRepositoryImpl() {
        gson = new Gson();
        mHomeDataService = HttpReqBaseApi.getInstance().createService(HomeDataService.class);
    }

    @Override
    public NewsResult getNewsBanner() {
        // Creating the call is wrapped so that an exception is printed and swallowed; executeHttp
        // is then still invoked with the call left null.
        Call<NewsResult> call = null;
        try {
            call = mHomeDataService.getNewsBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (NewsResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ArrayList<BannerKeywordResult> getNewsBannerKeyword() {
        Call<ArrayList<BannerKeywordResult>> call = mHomeDataService.getNewsBannerKeyword();
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        // Only errorCode 200 yields the server list; any other code returns a new empty list.
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public NewHomePage getNewHomePageData(String page, String pageSize, String types, String notTypes, String notIds, String startDateStr, String seed) {
        // Unlike getAllContentData, this map holds strings only. page and pageSize go in as given,
        // while the three filter values become an empty string when null.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        // The types argument is sent under the singular key "type".
        maps.put("type", types == null ? "" : types);
        maps.put("notTypes", notTypes == null ? "" : notTypes);
        maps.put("notIds", notIds == null ? "" : notIds);
        // The startDateStr argument is sent under the key "endDateStr", and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(startDateStr)) {
            maps.put("endDateStr", startDateStr);
        }
        if (!TextUtils.isEmpty(seed)) {
            maps.put("seed", seed);
        }
        Call<NewHomePage> call = mHomeDataService.getNewHomePageData(maps);
        return (NewHomePage) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public NewsItemResult getInformation(String infoId, String author) {
        Call<NewsItemResult> call = mHomeDataService.getInformation(infoId, author);
        return (NewsItemResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ReportItemResult getReport(String id, String author) {
        Call<ReportItemResult> call = mHomeDataService.getReport(id, author);
        return (ReportItemResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public ArrayList<List<String>> getKanYanBaoIndex() {
        // The inner lists are string rows, and the raw ArrayList cast on success relies on
        // dataList being an ArrayList at runtime.
        Call<List<List<String>>> call = mHomeDataService.getKanYanBaoIndex();
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public ArrayList<List<String>> getKanYanBaoIndexPercent() {
        Call<List<List<String>>> call = mHomeDataService.getKanYanBaoIndexPercent();
        // This follows the same 200-or-empty-list rule as getKanYanBaoIndex.
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttp(call);
        if (httpResult.errorCode == 200) {
            HttpListResult httpListResult = (HttpListResult) httpResult;
            return (ArrayList) httpListResult.dataList;
        }
        return new ArrayList<>();
    }

    @Override
    public MyMessageUnreadCountBean getMessageUnreadNum() {
        Call<ResponseBody> call = mHomeDataService.getMessageUnreadNum();
        HttpResult httpResult = HttpReqBaseApi.getInstance().executeHttpJson(call);
        // A null result and an empty body both yield a default-constructed bean; only non-empty
        // text is parsed by Gson.
        if (httpResult != null) {
            String result = httpResult.resultJson;
            if (TextUtils.isEmpty(result)) {
                return new MyMessageUnreadCountBean();
            } else {
                return gson.fromJson(result, MyMessageUnreadCountBean.class);
            }
        }
        return new MyMessageUnreadCountBean();
    }

    @Override
    public InfoCenterResult getInfoCenterResult() {
        Call<InfoCenterResult> call = mHomeDataService.getInfoCenterData();
        return (InfoCenterResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult getSiteMessageData() {
        Call<ResponseBody> call = mHomeDataService.getSiteMessageData();
        // The raw HttpResult is returned unparsed, so callers read resultJson themselves.
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HttpResult getCheckLicenseData() {
        Call<ResponseBody> call = mHomeDataService.getCheckLicenseData();
        return HttpReqBaseApi.getInstance().executeHttpJson(call);
    }

    @Override
    public HomeStartPageResult getHomeStartPage() {
        Call<HomeStartPageResult> call = mHomeDataService.getStartUpImage();
        return (HomeStartPageResult) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public RecommendSettings getRecommendSettings() {
        Call<RecommendSettings> call = mHomeDataService.getRecommendSettings();
        return (RecommendSettings) HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult removeDislike(String title, String type, int sourceType, String docId, String author, String position) {
        // author must be an integer string, because Integer.parseInt turns "12" into 12 but throws
        // NumberFormatException for null or "abc" before any request is made.
        Call<HttpResult> call = mHomeDataService.removeDislike(title, type, sourceType, docId, Integer.parseInt(author), position);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public HttpResult getBannerList(int bannerType) {
        // The typed banner-list call is returned as a plain HttpResult without a cast, so callers
        // must narrow it to HomeBannerListResult themselves.
        Call<HomeBannerListResult> call = mHomeDataService.getBannerList(bannerType);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
