/*
 * Local HomeDataRepository in which every method returns null and reads none of its arguments. A
 * caller that receives this implementation gets null from each home-screen, news, report, banner,
 * settings and message query. It must check for null before using any result, including the
 * list-returning methods, which give no empty list.
 */
package com.obdenix.brokermarkclient.data.local.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.BannerKeywordResult;
import com.obdenix.brokermarkclient.data.model.home.HomeStartPageResult;
import com.obdenix.brokermarkclient.data.model.home.InfoCenterResult;
import com.obdenix.brokermarkclient.data.model.home.NewsItemResult;
import com.obdenix.brokermarkclient.data.model.home.NewsResult;
import com.obdenix.brokermarkclient.data.model.home.ReportItemResult;
import com.obdenix.brokermarkclient.data.model.index.NewHomePage;
import com.obdenix.brokermarkclient.data.model.index.RecommendSettings;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageUnreadCountBean;
import com.obdenix.brokermarkclient.data.respository.HomeDataRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放本地实现
 */

public class HomeDataLocalRepositoryImpl implements HomeDataRepository {

    /**
     * Returns null rather than an HttpResult, so no error code or message is available to the
     * caller.
     */
    @Override
    public HttpResult getCheckLicenseData() {
        return null;
    }

    @Override
    public HttpResult getSiteMessageData() {
        return null;
    }

    /**
     * All seven string arguments, the token among them, are ignored, and the result is null
     * whatever they hold.
     */
    @Override
    public NewHomePage getNewHomePageData(String geloudispatchUrl, String androidSwitch, String contentVersion, String token, String isOpen, String scene, String platform) {
        return null;
    }

    @Override
    public NewsResult getNewsBanner() {
        return null;
    }

    @Override
    public RecommendSettings getRecommendSettings() {
        return null;
    }

    /**
     * Takes the item's id, type, numeric adequacy and other details but removes nothing and
     * returns null instead of updated settings.
     */
    @Override
    public RecommendSettings removeDislike(String id, String contentType, int adequacy, String lan, String sceneType, String deleteContent) {
        return null;
    }

    @Override
    public HomeStartPageResult getHomeStartPage() {
        return null;
    }

    @Override
    public InfoCenterResult getInfoCenterResult() {
        return null;
    }

    /**
     * The newsModule number is not read; any value, such as 0 or 3, gives null.
     */
    @Override
    public HttpResult getBannerList(int newsModule) {
        return null;
    }

    /**
     * Returns null, not an empty ArrayList, so iterating the result without a check throws a
     * NullPointerException.
     */
    @Override
    public ArrayList<List<String>> getKanYanBaoIndex() {
        return null;
    }

    @Override
    public ArrayList<List<String>> getKanYanBaoIndexPercent() {
        return null;
    }

    @Override
    public NewsItemResult getInformation(String type, String subKeywordType) {
        return null;
    }

    /**
     * Null rather than an empty keyword list, as with the other list methods here.
     */
    @Override
    public ArrayList<BannerKeywordResult> getNewsBannerKeyword() {
        return null;
    }

    /**
     * Neither the industry code nor the sub-keyword code is used; the result is always null.
     */
    @Override
    public ReportItemResult getReport(String industry_code, String subKeywordCode) {
        return null;
    }

    /**
     * Null means no unread count object exists, so a caller cannot read a count of 0 from it.
     */
    @Override
    public MyMessageUnreadCountBean getMessageUnreadNum() {
        return null;
    }
}
