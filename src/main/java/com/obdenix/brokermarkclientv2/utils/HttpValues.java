/*
 * Holds the server addresses the app uses, each a base URL plus a fixed path. Every address is a
 * static field computed once from HttpReqBaseApi.API_BASE_URL when the class is first loaded;
 * setApiHost later rewrites the shared base URL in HttpConfig and HttpReqBaseApi and then
 * recomputes every field from it. baseUrl alone is read from the app's string resources and is
 * never touched by setApiHost.
 */
package com.obdenix.brokermarkclientv2.utils;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.common.HttpConfig;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

/**
 * Static initializers run in textual order on first use of the class, starting with baseUrl, so
 * MyApplication.getAppContext() must return a context by then or the class fails to load. The
 * other fields take whatever HttpReqBaseApi.API_BASE_URL holds at that moment; if it were null
 * each would begin with the text "null". Strings held elsewhere are not updated, so code that
 * copied an address before setApiHost ran keeps the old host. Adding an address takes two edits, a
 * field below and a matching line in setApiHost, or it keeps the first base URL after a host
 * change.
 */
public class HttpValues {
    /**
     * baseUrl
     */
    public final static String baseUrl = MyApplication.getAppContext().getString(R.string.base_url);

    public static void setApiHost(String host) {

        // The same string is stored in both classes, so code reading either one sees the new host.
        HttpConfig.API_BASE_URL = "https://" + host + "/";

        // Every assignment below reads HttpReqBaseApi.API_BASE_URL, so this copy must come before
        // them, or the addresses would be rebuilt from the previous host.
        HttpReqBaseApi.API_BASE_URL = HttpConfig.API_BASE_URL;
        //图片获取地址
        HttpValues.analystImageUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/images/analysts/";
        //搜索股票代码
        HttpValues.stockSearchUrl = HttpReqBaseApi.API_BASE_URL  + "report/search/stocks.json";
        //通过关键字搜索员工
        HttpValues.userSearchUrl = HttpReqBaseApi.API_BASE_URL  + "expect/user_search.json";
        //通过关键字搜索投资者
        HttpValues.customerSearchUrl = HttpReqBaseApi.API_BASE_URL  + "expect/customer_search.json";
        //通过关键字搜索投资者
        HttpValues.openSearchUrl = HttpReqBaseApi.API_BASE_URL + "expect/open_search.json";
        //经纪商图标地址
        HttpValues.brokerLogoUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/brokerLogo.htm?v=2&broker=";
        //经纪商图标地址
        HttpValues.brokerLogoUrlV2 = HttpReqBaseApi.API_BASE_URL + "imageserver/brokerLogo.htm?v=2&broker=";
        //朝阳新闻获取新闻的图标
        HttpValues.newsFileUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/cjnews/news_file.htm?size=200&cover_image=true&id=";
        //登陆验证码图片地址
        HttpValues.captchaUrl = HttpReqBaseApi.API_BASE_URL + "jcaptcha";
        //研报验证码图片地址
        HttpValues.reportDetailCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "jcaptcha?CAPTCHA_SESSION_KEY=REPORT_DETAIL_CHECK_SESSION&t=extended";
        //朝阳新闻验证码图片地址
        HttpValues.newsCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/jcaptcha";
        //头像验证码图片地址
        HttpValues.imageCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/jcaptcha";
        //检测登陆验证码是否正确
        HttpValues.loginCheckUrl = HttpReqBaseApi.API_BASE_URL + "user/loginCheck.json";
        //登陆
        HttpValues.loginUrl = HttpReqBaseApi.API_BASE_URL + "user/login.json";
        //开放专家观点聊天记录
        HttpValues.detailSpeakUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter2/detail_speak.json";
        //头像
        HttpValues.avatarUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/avatar.htm?size=120&user_id=";
        //开放专家观点下次浏览时间
        HttpValues.userOpenUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/open/user_open.json";
        //下载研报时请求
        HttpValues.downloadUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm";
        //下载会议附件
        HttpValues.confAttachUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm?loadType=confattach&id=";
        //转发次数统计
        HttpValues.confUsageChartUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/count/conf_usage_mobile_chart.htm";
        //阅读次数统计
        HttpValues.reportUsageChartUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/count/report_usage_mobile_chart.htm";
        //获取客户信息
        HttpValues.customerInfoUrl = HttpReqBaseApi.API_BASE_URL + "customer/getCustomerInfoByDeCode.json";
        //客户端准入合规申报登记首页
        HttpValues.webIndexUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/index.html";
        //客户端准入合规申报登记首页产品列表
        HttpValues.hotProductListUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/index.html#/hotProductList";
        //分析师详情
        HttpValues.analystDetailUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/#/analystDetail?analystId=";
        //朝阳新闻列表
        HttpValues.newsListUrl = HttpReqBaseApi.API_BASE_URL + "cjnews/list.json";
        //朝阳新闻查看
        HttpValues.findNewsUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/publish/find_news.json";
        //200尺寸的图片
        HttpValues.image200Url = HttpReqBaseApi.API_BASE_URL + "imageserver/image.htm?size=200&square=true&id=";
        //600尺寸的图片
        HttpValues.image600Url = HttpReqBaseApi.API_BASE_URL + "imageserver/image.htm?size=600&square=true&id=";
        //推荐一览历史
        HttpValues.recommendDetailUrl = HttpReqBaseApi.API_BASE_URL + "pages/recommend/recommendDetail?type=CONF&id=";
        //股市资讯点击统计
        HttpValues.ggClickUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/cjgg/click.htm?ggid=";
        //股市资讯评级下载
        HttpValues.ratingDownloadUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm?loadType=rating&id=";
        //债券资讯点击统计
        HttpValues.bondClickUrl = HttpReqBaseApi.API_BASE_URL + "cjbondgg/click.htm?ggid=";
        //股市资讯活动图片
        HttpValues.invrelaDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/invrela/download.htm?id=";
        //债券资讯活动图片
        HttpValues.bondDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/bond/download.htm?id=";
        //下载研报
        HttpValues.reportDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/report/download/handler.app?nuc=1&id=";
        //股票关联
        HttpValues.stockRelationUrl = HttpReqBaseApi.API_BASE_URL + "new/view/stock/stock_relation.jsp";
        //阅读记录图片
        HttpValues.readLogUrl = HttpReqBaseApi.API_BASE_URL + "newweb/images/readlog/";
        //广告专题图片
        HttpValues.adTopicUrl = HttpReqBaseApi.API_BASE_URL + "adtopic/get_ad_topic_pic.htm?pic=";
    }

    /**
     * 图片获取地址
     */
    public static String analystImageUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/images/analysts/";

    /**
     * 搜索股票代码
     */
    public static String stockSearchUrl = HttpReqBaseApi.API_BASE_URL + "report/search/stocks.json";

    /**
     * 通过关键字搜索员工
     */
    public static String userSearchUrl = HttpReqBaseApi.API_BASE_URL + "expect/user_search.json";


    /**
     * 通过关键字搜索投资者
     */
    public static String customerSearchUrl = HttpReqBaseApi.API_BASE_URL + "expect/customer_search.json";

    /**
     * 通过关键字搜索投资者
     */
    public static String openSearchUrl = HttpReqBaseApi.API_BASE_URL + "expect/open_search.json";

    /**
     * 经纪商图标地址
     */
    public static String brokerLogoUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/brokerLogo.htm?v=2&broker=";

    //经纪商图标地址
    public static String brokerLogoUrlV2 = HttpReqBaseApi.API_BASE_URL + "imageserver/brokerLogo.htm?v=2&broker=";
    //朝阳新闻获取新闻的图标
    public static String newsFileUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/cjnews/news_file.htm?size=200&cover_image=true&id=";

    /**
     * 登陆验证码图片地址
     */
    public static String captchaUrl = HttpReqBaseApi.API_BASE_URL + "jcaptcha";

    //研报验证码图片地址
    public static String reportDetailCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "jcaptcha?CAPTCHA_SESSION_KEY=REPORT_DETAIL_CHECK_SESSION&t=extended";

    //朝阳新闻验证码图片地址
    public static String newsCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/jcaptcha";

    //头像验证码图片地址
    public static String imageCaptchaUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/jcaptcha";

    /**
     * 检测登陆验证码是否正确
     */
    public static String loginCheckUrl = HttpReqBaseApi.API_BASE_URL + "user/loginCheck.json";

    /**
     * 登陆
     */
    public static String loginUrl = HttpReqBaseApi.API_BASE_URL + "user/login.json";
    /**
     * 开放专家观点聊天记录
     */
    public static String detailSpeakUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter2/detail_speak.json";

    //头像
    public static String avatarUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/avatar.htm?size=120&user_id=";

    /**
     * 开放专家观点下次浏览时间
     */
    public static String userOpenUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/open/user_open.json";

    /**
     * 下载研报时请求
     */
    public static String downloadUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm";

    //下载会议附件
    public static String confAttachUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm?loadType=confattach&id=";

    //转发次数
    public static String confUsageChartUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/count/conf_usage_mobile_chart.htm";

    //阅读次数
    public static String reportUsageChartUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/count/report_usage_mobile_chart.htm";

    //获取客户信息
    public static String customerInfoUrl = HttpReqBaseApi.API_BASE_URL + "customer/getCustomerInfoByDeCode.json";

    //客户端准入合规申报登记首页
    public static String webIndexUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/index.html";
    //客户端准入合规申报登记首页产品列表
    public static String hotProductListUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/index.html#/hotProductList";
    //分析师详情
    public static String analystDetailUrl = HttpReqBaseApi.API_BASE_URL + "newweb/zqweb/#/analystDetail?analystId=";
    //朝阳新闻列表
    public static String newsListUrl = HttpReqBaseApi.API_BASE_URL + "cjnews/list.json";
    //朝阳新闻查看
    public static String findNewsUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/publish/find_news.json";
    //200尺寸的图片
    public static String image200Url = HttpReqBaseApi.API_BASE_URL + "imageserver/image.htm?size=200&square=true&id=";
    //600尺寸的图片
    public static String image600Url = HttpReqBaseApi.API_BASE_URL + "imageserver/image.htm?size=600&square=true&id=";
    //推荐一览历史
    public static String recommendDetailUrl = HttpReqBaseApi.API_BASE_URL + "pages/recommend/recommendDetail?type=CONF&id=";
    //股市资讯点击统计
    public static String ggClickUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/cjgg/click.htm?ggid=";
    //股市资讯评级下载
    public static String ratingDownloadUrl = HttpReqBaseApi.API_BASE_URL + "newsadapter/uploader/download.htm?loadType=rating&id=";
    //债券资讯点击统计
    public static String bondClickUrl = HttpReqBaseApi.API_BASE_URL + "cjbondgg/click.htm?ggid=";
    //股市资讯活动图片
    public static String invrelaDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/invrela/download.htm?id=";
    //债券资讯活动图片
    public static String bondDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/bond/download.htm?id=";
    //下载研报
    public static String reportDownloadUrl = HttpReqBaseApi.API_BASE_URL + "imageserver/report/download/handler.app?nuc=1&id=";
    //股票关联
    public static String stockRelationUrl = HttpReqBaseApi.API_BASE_URL + "new/view/stock/stock_relation.jsp";
    //阅读记录图片
    public static String readLogUrl = HttpReqBaseApi.API_BASE_URL + "newweb/images/readlog/";
    //广告专题图片
    public static String adTopicUrl = HttpReqBaseApi.API_BASE_URL + "adtopic/get_ad_topic_pic.htm?pic=";
}
