/*
 * Names the in-app navigation targets as string constants, grouped by feature. Each target is a
 * URI with the custom scheme "sirm", the host "router" and a single path segment. Every path
 * segment is distinct, so each route string identifies exactly one target. Some constant names do
 * not echo their segment: for example, URL_ROUTE_RESEARCH_VIEW holds "open_list" and
 * URL_ROUTE_AUTO_NEWS holds "news_detail", so trace a route by its value rather than its name. All
 * values are compile-time constants inlined into the classes that use them.
 */
package com.obdenix.ktframework.data.common;

/**
 * 路由地址
 */
public final class RouterUrls {

    /**
     * The one instance of the holder. It carries no state, since every route is static, so it
     * gives the same strings as reading them through the class name.
     */
    public static final RouterUrls INSTANCE = new RouterUrls();

    private RouterUrls() {
    }

    // 行情-通用WebView
    public static final String URL_ROUTE_COMMON_WEB = "sirm://router/common_h5";

    // 行情-生产场景欢迎页
    public static final String URL_ROUTE_MAIN = "sirm://router/main";

    // 行情-生产场景首页
    public static final String URL_ROUTE_HOME = "sirm://router/home";

    // 推送-消息队列
    public static final String URL_ROUTE_PUSH = "sirm://router/push";

    // 消息
    public static final String URL_ROUTE_MESSAGE = "sirm://router/message";

    // 个人信息
    public static final String URL_ROUTE_PERSON_INFO = "sirm://router/person_info";

    // 阅读历史记录
    public static final String URL_ROUTE_READ_HISTORY = "sirm://router/read_history";

    // 行情-隐私协议
    public static final String URL_ROUTE_POLICY = "sirm://router/policy";

    // 行情-安全中心
    public static final String URL_ROUTE_SAFE_CENTER = "sirm://router/safe_center";

    // 行情-用户反馈
    public static final String URL_ROUTE_FEEDBACK = "sirm://router/feedback";

    // 行情-PDF文件阅览
    public static final String URL_ROUTE_PDF_PREVIEW = "sirm://router/pdf_file_view";


    // 登录页
    public static final String URL_ROUTE_LOGIN = "sirm://router/login";

    // 重设密码页
    public static final String URL_ROUTE_RESET_PWD = "sirm://router/reset_pwd";

    // 修改密码页
    public static final String URL_ROUTE_MODIFY_PWD = "sirm://router/modify_pwd";

    // 忘记密码页
    public static final String URL_ROUTE_FORGET_PWD = "sirm://router/forget_pwd";


    // ---------- 聚合信息流 ----------

    // 聚合信息流
    public static final String URL_ROUTE_AGGREGATION = "sirm://router/information_search";

    // 筛选日期
    public static final String URL_ROUTE_AGGREGATION_FILTER = "sirm://router/information_search_filter";

    // 资讯详情
    public static final String URL_ROUTE_INFORMATION_DETAIL = "sirm://router/information_detail";

    // 资讯跳转列表
    public static final String URL_ROUTE_AUTO_NEWS = "sirm://router/news_detail";


    // 公司公告
    public static final String URL_ROUTE_COMPANY_NOTICE = "sirm://router/company_notice";


    // 机构观点详情
    public static final String URL_ROUTE_CONSENSUS = "sirm://router/consensus";


    // 提问跳转列表
    public static final String URL_ROUTE_ANSWER_QUESTION = "sirm://router/answer_question";


    // 产业趋势研究列表
    public static final String URL_ROUTE_RESEARCH_LIST = "sirm://router/research_list";


    // 事件库列表
    public static final String URL_ROUTE_RESEARCH_VIEW = "sirm://router/open_list";

    // 会议日历
    public static final String URL_ROUTE_MEETING_CALENDAR = "sirm://router/meeting_calendar";

    // 会议日历详情
    public static final String URL_ROUTE_MEETING_DETAIL = "sirm://router/meeting_detail";


    // 搜索
    public static final String URL_ROUTE_WHOLE_SEARCH = "sirm://router/whole_search";


    // ---------- 研报 ----------

    // 研报详情
    public static final String URL_ROUTE_REPORT_DETAIL = "sirm://router/report_detail";

    // 研报分类
    public static final String URL_ROUTE_RESEARCH_REPORT_CLASSIFY = "sirm://router/research_report_classify";

    // 研报搜索
    public static final String URL_ROUTE_RESEARCH_REPORT_SEARCH = "sirm://router/research_report_search";

    // 研究一级分类筛选
    public static final String URL_ROUTE_RESEARCH_REPORT_TYPE_FILTER = "sirm://router/research_report_type_filter";


    // ---------- 收藏夹相关 ----------

    // 收藏文件夹空间列表
    public static final String URL_ROUTE_COLLECTION_FOLDER = "sirm://router/collection_folder";

    // 收藏文件夹空间文件列表
    public static final String URL_ROUTE_COLLECTION = "sirm://router/collection";


    // ---------- 订阅相关 ----------

    // 我的订阅
    public static final String URL_ROUTE_SELF_SUBSCRIBE = "sirm://router/self_subscribe";

    // 热门订阅
    public static final String URL_ROUTE_SUBSCRIBE_HOT = "sirm://router/subscribe_hot";

    // 行业公告 / 中金所 / 交易所 / 行业咨询 / 行业资讯
    public static final String URL_ROUTE_SUBSCRIBE_COMMON_DETAIL = "sirm://router/subscribe_common_detail";

    // 监管问询函 / 债券公告
    public static final String URL_ROUTE_SUBSCRIBE_STOCK = "sirm://router/subscribe_stock";

    /**
     * Holds the segment "subscribe_keyword", which is a separate route from
     * URL_ROUTE_KEYWORD_SUBSCRIBE, whose segment is "self_keyword_subscribe". The two constant
     * names look alike but their values differ, so they are not interchangeable.
     */
    public static final String URL_ROUTE_SUBSCRIBE_KEYWORD = "sirm://router/subscribe_keyword";


    // ---------- 个股 ----------

    // 个股推荐
    public static final String URL_ROUTE_SELF_STOCK_VIEW = "sirm://router/self_stock_view";

    // 个股搜索
    public static final String URL_ROUTE_SELF_STOCK_SEARCH = "sirm://router/self_stock_search";

    // 个股详情
    public static final String URL_ROUTE_SELF_STOCK_DETAIL = "sirm://router/self_stock_detail";

    // 我的个股
    public static final String URL_ROUTE_MY_STOCK = "sirm://router/my_stock";

    // 我的个股搜索
    public static final String URL_ROUTE_MY_STOCK_SEARCH = "sirm://router/my_stock_search";


    // ---------- 分析师相关 ----------

    // 机构选择
    public static final String URL_ROUTE_ANALYST_VIEW = "sirm://router/analyst_view";

    // 机构搜索
    public static final String URL_ROUTE_ANALYST_ADD = "sirm://router/self_analyst_add";

    // 机构订阅
    public static final String URL_ROUTE_ANALYST_SUBSCRIBE = "sirm://router/self_analyst_subscribe";


    // ---------- 关键字订阅 ----------

    // 关键字订阅
    public static final String URL_ROUTE_KEYWORD_SUBSCRIBE = "sirm://router/self_keyword_subscribe";


    // ---------- 行业订阅 ----------

    // 订阅行业
    public static final String URL_ROUTE_SECTOR_SUBSCRIBE = "sirm://router/self_sector_subscribe";

    // 行业研究
    public static final String URL_ROUTE_SUBSCRIBE_SECTOR_INDUSTRY = "sirm://router/self_sector_industry";


    // ---------- 事件订阅 ----------

    // 事件订阅
    public static final String URL_ROUTE_PUSH_SUBSCRIBE = "sirm://router/self_push_subscribe";


    // ---------- 推荐 ----------

    // 推荐品牌（自选主题）
    public static final String URL_ROUTE_RECOMMEND = "sirm://router/recommend";


    // ---------- 笔记 ----------

    // 笔记列表
    public static final String URL_ROUTE_NOTE = "sirm://router/note";

    // 笔记详情
    public static final String URL_ROUTE_NOTE_DETAIL = "sirm://router/note_detail";

    // 笔记编辑
    public static final String URL_ROUTE_NOTE_MODIFY = "sirm://router/note_modify";


    // ---------- 网络诊断 ----------

    // 网络问题 / 网络诊断
    public static final String URL_ROUTE_NETWORK = "sirm://router/network";


    // ---------- 相关研报 ----------

    // 自选股，选择指数，选择仓位 - 个股研报
    public static final String URL_ROUTE_LOCAL_REPORT = "sirm://router/local_report";


    // ---------- 权限 ----------

    // 权限页面
    public static final String URL_ROUTE_PERMISSION = "sirm://router/permission";


    // ---------- 图片预览 ----------

    // 图片预览
    public static final String URL_ROUTE_IMAGE_PRE = "sirm://router/image_pre";


    // ---------- 主页 ----------

    // 讲座内容
    public static final String URL_ROUTE_CAST_DETAIL = "sirm://router/cast_detail";


    // ---------- 选择指数相关 ----------

    // 选择指数列表
    public static final String URL_ROUTE_CHOICE_INDEX = "sirm://router/choice_index";


    // ---------- 事件库二期 ----------

    // 事件库首页列表
    public static final String URL_ROUTE_OPEN_INFORMATION = "sirm://router/open_information";

    // 重大事件、业绩预告列表
    public static final String URL_ROUTE_HOT_LIST = "sirm://router/hot_list";


    // ---------- 城市 ----------

    // 城市列表
    public static final String URL_ROUTE_CITY_LIST = "sirm://router/city_list";
}
