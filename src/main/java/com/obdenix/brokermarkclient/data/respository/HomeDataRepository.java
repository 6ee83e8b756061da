/*
 * Home screen contract: info center, unread message count, the paged home feed, removing disliked
 * items, system messages, start page, recommendation settings, index series, news banners and
 * keywords, single report or news fetches, the license check and the banner list. Results come
 * back as parsed models or HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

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

import java.util.ArrayList;
import java.util.List;

public interface HomeDataRepository {

    InfoCenterResult getInfoCenterResult();

    /**
     * 获取未读消息*
     */
    MyMessageUnreadCountBean getMessageUnreadNum();

    /**
     * All paging and date arguments are Strings.
     */
    NewHomePage getNewHomePageData(String type, String startDate, String endDate, String page, String pageSize, String keyword, String sortField);


    /**
     * 删除不喜欢的首页动态数据*
     */
    HttpResult removeDislike(String url, String sourceType, int departLevel, String departValue, String sourceValue, String analystValue);

    /**
     * 获取首页系统消息*
     */
    HttpResult getSiteMessageData();

    HomeStartPageResult getHomeStartPage();

    RecommendSettings getRecommendSettings();

    /**
     * This and the percentage variant return rows of strings, the same shape as the index
     * line-chart data.
     */
    ArrayList<List<String>> getKanYanBaoIndex();

    ArrayList<List<String>> getKanYanBaoIndexPercent();

    NewsResult getNewsBanner();

    ArrayList<BannerKeywordResult> getNewsBannerKeyword();

    /**
     * A report is fetched by id plus source; the news item below by id plus type.
     */
    ReportItemResult getReport(String reportid, String source);

    NewsItemResult getInformation(String newsid, String type);

    HttpResult getCheckLicenseData();

    /**
     * advertorial is an int flag sent with the banner request.
     */
    HttpResult getBannerList(int advertorial);


}
