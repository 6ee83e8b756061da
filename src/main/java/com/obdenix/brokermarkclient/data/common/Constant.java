/*
 * Holds shared constants: Intent and Bundle extra keys, request type and filter codes sent as
 * strings, page sizes, and app identifiers paired with display names. Interface fields are
 * implicitly public static final, and each one set from a literal or another constant is a
 * compile-time constant that javac copies into every class reading it, so changing a value means
 * rebuilding those classes. Many groups reuse the same strings ("1" to "5", "type", "w1"), so a
 * value only has a meaning together with the group it is compared against.
 */
package com.obdenix.brokermarkclient.data.common;

public interface Constant {

    int PAGE_SIZE_20 = 20;


    /**
     * Takes PAGE_SIZE_20's value, so it is 20 rather than 10 and follows any change to
     * PAGE_SIZE_20.
     */
    int PAGE_SIZE_10 = PAGE_SIZE_20;

    String KEY_ANALYSTS = "ANALYSTS";

    String INTENT_ID = "id";

    int NEWS_PAGE_SIZE_25 = 25;

    String INTENT_END_TIME = "end_time";

    String INTENT_START_TIME = "start_time";

    String INTENT_IS_COLUMN = "intent_is_column";

    String INTENT_DOC_COLUMN_ID = "doc_column_id";

    String INTENT_DOC_TYPE_ID = "doc_type_id";

    String INTENT_BROKER_ID = "broker_id";

    String INTENT_ANALYST_ID = "analyst_id";

    String INTENT_ANALYST_NAME = "analyst_name";

    String INTENT_STOCK_ID = "stock_id";

    String INTENT_TITLE = "title";

    String INTENT_TYPE = "type";

    String INTENT_SHARE_ID = "share_id";

    String INTENT_SHARE_TITLE = "share_title";

    String INTENT_SHARE_CONTENT = "share_content";

    String INTENT_SHARE_URL = "share_url";

    String INTENT_SHARE_IS_SHOT = "share_is_shot";

    String INTENT_MAP = "map";

    /**
     * These three keys are camelCase while most keys here are snake_case; Bundle lookups match
     * keys exactly, so callers should use the constant rather than retype the string.
     */
    String INTENT_PAGE_NUM_START = "pageNumStart";
    String INTENT_INVEST_RANK = "investRank";
    String INTENT_INDUSTRY_RANK = "industryRank";

    String INTENT_OPEN_BROWSER_URL = "open_browser_url";

    String INTENT_CLICK_FROM = "click_from";

    String INTENT_SEARCH_FIELD = "hyperSearchField";


    /**
     * Same text as the create_time column that DBUtil reads and writes with its own literal, so
     * renaming one does not rename the other.
     */
    String CREATE_TIME = "create_time";

    /**
     * Upper-case three-letter codes; String.equals is case-sensitive, so "pdf" does not match
     * ATTACH_TYPE_PDF unless the caller normalizes case first.
     */
    String ATTACH_TYPE_XLS = "XLS";

    String ATTACH_TYPE_PDF = "PDF";

    String ATTACH_TYPE_PPT = "PPT";

    String ATTACH_TYPE_TXT = "TXT";

    String ATTACH_TYPE_DOC = "DOC";

    String ATTACH_TYPE_JPG = "JPG";

    String ATTACH_TYPE_GIF = "GIF";

    String ATTACH_TYPE_BMP = "BMP";

    /**
     * These three strings are identical to TYPE_TIME_MONTH_VALUE, TYPE_TIME_WEEK_VALUE and
     * TYPE_TIME_DAY_VALUE further down, so the two sets compare equal to each other.
     */
    String HISTORY_TYPE_MONTH = "m1";

    String HISTORY_TYPE_WEEK = "w1";

    String HISTORY_TYPE_DAY = "d1";

    /**
     * Upper-case content type codes; some share a value, for example TYPE_MESSAGE_CJAUTONEWS and
     * TYPE_CJAUTONEWS are both CJAUTONEWS, and TYPE_EVENT also appears inside
     * TYPE_IMPORTANT_CONSENSUS.
     */
    String TYPE_NEWS = "NEWS";

    String TYPE_REPORT = "REPORT";

    String TYPE_COMPANY_COUNT = "COMPANY_COUNT";

    String TYPE_INTERACTION = "INTERACTION";

    String TYPE_INVRELA = "INVRELA";

    String TYPE_REPORTCHART = "REPORTCHART";

    String TYPE_RATINGREPORT = "RATINGREPORT";

    String TYPE_CAST = "CAST";

    String TYPE_OFFICIAL = "OFFICIAL";

    String TYPE_ANALYST = "ANALYST";

    String TYPE_BULLETIN = "BULLETIN";

    String TYPE_PROMOTE = "PROMOTE";

    String TYPE_CONF = "CONF";

    String TYPE_HKMARKETGG = "HKMARKETGG";

    String TYPE_THIRDMARKETGG = "THIRDMARKETGG";

    String TYPE_EVENT = "EVENT";

    String TYPE_STOCK = "STOCK";

    String TYPE_AUTONEWS_GG = "AUTONEWS_GG";

    String TYPE_AUTO_NEWS = "AUTONEWS";

    String TYPE_CJAUTONEWS = "CJAUTONEWS";

    String TYPE_INVESTOR = "INVESTOR";

    String TYPE_CUSTOMERDOC = "CUSTOMERDOC";

    String TYPE_GG = "GG";

    String TYPE_BONDCOLLECTION = "BONDCOLLECTION";

    String TYPE_BONDGG = "BONDGG";

    String TYPE_BONDGG_2 = "BONDGG_2";

    String TYPE_TIMES = "TIMES";

    String TYPE_ALERT = "ALERT";    //提醒

    String TYPE_OPEN = "OPEN";    //公开

    /**
     * Same string as TYPE_CJAUTONEWS, so a string switch cannot list both as separate cases,
     * because duplicate case labels do not compile.
     */
    String TYPE_MESSAGE_CJAUTONEWS = "CJAUTONEWS";

    String TYPE_SYSTEM = "SYSTEM";

    /**
     * The value is CJGG, so it equals neither TYPE_BULLETIN nor STOCK_TYPE_NOTICE.
     */
    String TYPE_NOTICE = "CJGG";

    String TYPE_RTQ = "RTQ";

    String TYPE_CJCAST = "CJCAST";

    int MENUID = 23;

    String INTENT_CLASS_NAME = "class_name";

    String INTENT_KEY_WORD = "keyword";

    String INTENT_STK_CODE = "stkcode";

    String INTENT_STK_NAME = "stkname";

    String INTENT_DATE_OFF = "date_off";

    String INTENT_IS_SHOW_CHOICE = "intent_is_show_choice";

    String INTENT_STK_KEY = "stkKey";

    String INTENT_CONTENT = "content";

    String INTENT_IS_SHOW_CIRCLE = "is_show_circle";

    String INTENT_FLAG = "flag";

    String FLAG_BTN = "btn";

    String FLAG_LIST = "list";

    String INTENT_BUNDLE = "bundle";

    String INTENT_KEY_IF_ID = "ifid";

    String INTENT_CHOICE_STK_CODE = "choiceStkCode";

    String INTENT_KEYWORD_ID = "keyword_id";

    String INTENT_STOCK_GROUP_LIST = "stock_group_list";

    String INTENT_PARAMS_NAME = "params_name";

    String PARAMS_NAME_STOCK = "stock";

    String PARAMS_NAME_DOC = "doccolumnIds";

    String PARAMS_NAME_BROKER = "broker";

    String PARAMS_NAME_INDUSTRY = "industry";

    String RATING = "rating";

    String CONCERN_COUNT = "concern_count";

    String RATING_20 = "20";

    String RATING_30 = "30";

    String RATING_40 = "40";

    String RATING_50 = "50";

    String RATING_60 = "60";

    String RATING_70 = "70";

    String RATING_80 = "80";

    /**
     * Same string as VALUE_DOWN.
     */
    String FEEL_VALUE_OK = "-1";

    /**
     * Holds two codes joined by a comma, CJGOVNEWS and EVENT, so it is a list value and splitting
     * on ',' yields two items; MKT_CODE below has the same form.
     */
    String TYPE_IMPORTANT_CONSENSUS = "CJGOVNEWS,EVENT";

    String TYPE_HOT = "hotDaily";

    String TYPE_COLD = "coldDaily";

    String TYPE_HIGH = "highDaily";

    String TYPE_ALL = "allDaily";

    String TYPE_STOCK_SH = "sh";

    String TYPE_STOCK_SZ = "sz";

    String TYPE_STOCK_HK = "hk";

    String TYPE_STOCK_US = "us";

    /**
     * Codes in the numbered groups TARGET_INCREASE, EPS_CHANGE, TARGET_CHANGE, CHANGE_SCOPE and
     * RATING_CHANGE overlap across groups, e.g. "1" is the first member of all five, so the group
     * must be known before a code is interpreted.
     */
    String TARGET_INCREASE_1 = "1";   //上调
    String TARGET_INCREASE_2 = "2";   //维持
    String TARGET_INCREASE_3 = "3";   //下调
    String TARGET_INCREASE_4 = "4";   //首次
    String TARGET_INCREASE_5 = "5";   //中止

    String EPS_CHANGE_1 = "1";
    String EPS_CHANGE_2 = "2";
    String EPS_CHANGE_3 = "3";

    String TARGET_CHANGE_1 = "1";    //买入和卖出
    String TARGET_CHANGE_2 = "2";    //买入和中性
    String TARGET_CHANGE_3 = "3";    //卖出和中性

    String CHANGE_SCOPE_1 = "1";
    String CHANGE_SCOPE_2 = "2";
    String CHANGE_SCOPE_3 = "3";
    String CHANGE_SCOPE_4 = "4";

    String RATING_CHANGE_1 = "1";
    String RATING_CHANGE_2 = "2";
    String RATING_CHANGE_3 = "3";
    String RATING_CHANGE_4 = "4";

    String STOCK_TYPE_REPORT = "report";  //报告

    String STOCK_TYPE_ANSWER = "answer";  //问答

    String STOCK_TYPE_MEETING = "meeting";   //会议

    String STOCK_TYPE_BID_NOTICE = "bid_notice"; //招标公告

    String STOCK_TYPE_NOTICE = "notice";   //公司公告

    String STOCK_TYPE_ACTIVE = "active";   //项目活动

    String STOCK_TYPE_CONSENSUS = "consensus";    //待核实消息

    String STOCK_TYPE_IMPORT_CONSENSUS = "import_consensus";    //重要消息

    String SEARCH_CONTENT = "search_content";      //我的搜索--搜索内容key

    /**
     * Same value as INTENT_TYPE, so putting both keys into one Bundle writes a single entry, and
     * the later put wins.
     */
    String SELF_STOCK_TYPE = "type";   //自选股搜索的类型

    String CONCERN_COUNT_1 = "1";   //0-5家
    String CONCERN_COUNT_2 = "2";   //6-10家
    String CONCERN_COUNT_3 = "3";   //11-20家
    String CONCERN_COUNT_4 = "4";   //21-30家
    String CONCERN_COUNT_5 = "5";   //31家以上

    String SELF_STOCK_HISTORY_TABLE = "self_stock_search_history";

    String SEARCH_RANG_ALL = "all";//搜索全部
    String SEARCH_RANG_TITLE = "title";//只搜索标题

    String SEARCH_NAME = "search_name";//搜索名称

    /**
     * Matches a '<', one or more characters other than '>', then '>'; with replaceAll(REGEX_HTML,
     * "") the text "<p>a<b>b</b></p>" becomes "ab". A '<' with no later '>', as in "1 < 2", is not
     * matched and stays.
     */
    String REGEX_HTML = "<[^>]+>"; //正则表达式

    String CHANNEL_READ = "channel_read";//浏览渠道，即从哪进入到搜索页面

    // 推荐接口
    String RECOMMEND_STOCK = "myStockEntity";//自选股
    String RECOMMEND_HOT = "hotEntity";//热门
    String RECOMMEND_GUESS = "guessLikeEntity";//猜你喜欢
    String RECOMMEND_BY_TIME = "descByTime";//时间
    String RECOMMEND_RANDOM = "random";//随机

    // 重磅推荐 实体类别
    String ENTITY_TYPE_HOT = "HOT";           //热门
    String ENTITY_TYPE_GUESSLIKE = "GUESSLIKE";       //猜你喜欢
    String ENTITY_TYPE_MY_STOCK = "MYSTOCK";        //自选股公司
    String ENTITY_TYPE_MY_BONDISSUER = "MYBONDISSUER";        //自选债券 发行人
    String ENTITY_TYPE_GS = "GS";
    String ENTITY_TYPE_SSGS = "SSGS"; //上市挂所
    String ENTITY_TYPE_PERSONAL = "PERSONAL";
    String ENTITY_TYPE_EMPTY = "EMPTY";
    String ENTITY_TYPE_EVENT_POS_NEG_UP_1 = "POS_NEG_UP_1";
    String ENTITY_TYPE_EVENT_POS_NEG_UP_2 = "POS_NEG_UP_2";
    String ENTITY_TYPE_EVENT_POS_NEG_DOWN = "POS_NEG_DOWN";
    String ENTITY_TYPE_EVENT_POS_NEG_NONE = "POS_NEG_NONE";
    String ENTITY_TYPE_EVENT_HOT = "EVENT_HOT";
    String ENTITY_TYPE_OPEN_ID = "OPENDID";
    String INTENT_IS_SEARCH_LIST = "isSearchList";
    int ENTITY_SIZE = 12;
    String MKT_CODE = "1,2";
    String RULE_BROKERNAME = "BROKERNAME";//打分
    String RULE_DOCTIME = "DOCTIME";//时间
    String RULE_TITLE = "TITLE";//标题
    boolean IS_SHOW_HOME_BANNER = false;//首页banner / 图片轮播

    int TYPE_HOME_AD_LOCATION = 13;//首页广告位置

    String INTENT_FILTER_OPEN = "filter_open";

    String INTENT_TYPE_SORT = "type_sort";

    /**
     * Unlike most codes here these are ints, so they are compared with == rather than
     * String.equals.
     */
    int ENTITY_TYPE_EVENT_TYPE_NEW_DEFAULT = 0;    // 0:默认类型
    int ENTITY_TYPE_EVENT_TYPE_NEW_ATTENTION = 1;  // 1:那些股票谁新关注
    int ENTITY_TYPE_EVENT_TYPE_NEW_HOT = 2;        // 2:哪家券商热议多
    /**
     * VALUE_DOWN is the same string as FEEL_VALUE_OK.
     */
    String VALUE_UP = "1";
    String VALUE_DOWN = "-1";

    /**
     * Ids pair with a _NAME display string where one exists; APP_ID_PHONE and APP_ID_WEB_1 are
     * both "1", so the id alone cannot tell those two apart.
     */
    String APP_ID_WEB = "0";//网站
    String APP_ID_PHONE = "1";


    String APP_ID_IPAD = "2";//IPAD


    String APP_ID_WX = "3";//微信
    String APP_ID_WX_NAME = "微信";
    String APP_ID_WX_31 = "31";

    String APP_ID_WX_32 = "32";
    String APP_ID_WX_34 = "34";

    String APP_ID_APP_33 = "33";
    String APP_ID_APP_NAME = "知丘客户端";


    String APP_ID_IPHONE_10 = "10";//APP
    String APP_ID_IPHONE_10_NAME = "iPhone";

    String APP_ID_IPAD_11 = "11";
    String APP_ID_IPAD_11_NAME = "iPad";


    String APP_ID_IPHONE_12 = "12";
    String APP_ID_IPHONE_12_NAME = "iPhone商店版";

    String APP_ID_IPAD_13 = "13";
    String APP_ID_IPAD_13_NAME = "iPad商店版";


    String APP_ID_ANDROID_19 = "19";
    String APP_ID_ANDROID_19_NAME = "知丘Android";

    String APP_ID_IPHONE_17 = "17";
    String APP_ID_IPHONE_17_NAME = "知丘iPhone";

    String APP_ID_IPAD_18 = "18";
    String APP_ID_IPAD_18_NAME = "知丘iPad";


    String APP_ID_ANDROID_20 = "20";
    String APP_ID_ANDROID_20_NAME = "看研报Android";


    String APP_ID_IPHONE_40 = "40";
    String APP_ID_IPHONE_40_NAME = "iPhone IM";


    String APP_ID_IPHONE_41 = "41";
    String APP_ID_IPHONE_41_NAME = "iPhone IM 商店版";


    String APP_ID_ANDROID_45 = "45";
    String APP_ID_ANDROID_45_NAME = "Android IM";

    String APP_ID_WEB_1 = "1";
    String APP_ID_WEB_1_NAME = "后台管理";

    String APP_ID_WEB_NAME = "网站";

    /**
     * Being null, this is not a compile-time constant; calling a method on it throws
     * NullPointerException, so compare it with == or Objects.equals.
     */
    String SUBSCRIBE_OPEN_SORT = null;

    String TARGET_PRICE_INCREASE = "target_price_increase";
    String TYPE_STOCK_OC = "oc";


    String TYPE_REPORT_COVER = "cover";
    String TYPE_REPORT_HOT = "hot";
    String TYPE_REPORT_RATING = "rating";
    String TYPE_REPORT_RESEARCH = "research";
    String INTENT_SUBSCRIBE_ID = "subscribe_id";
    String INTENT_IS_ATTENTION = "is_attention";
    String INTENT_INDUSTRY_ID = "industry_id";
    /**
     * Four-digit codes with a leading zero, kept as strings; parsing them to int would turn "0201"
     * into 201 and lose the match.
     */
    String INDUSTRY_0201 = "0201";
    String INDUSTRY_0202 = "0202";
    String INDUSTRY_0203 = "0203";
    String INDUSTRY_0204 = "0204";
    String INDUSTRY_0205 = "0205";
    String INDUSTRY_0206 = "0206";
    String INDUSTRY_0207 = "0207";
    String INDUSTRY_0208 = "0208";
    String INDUSTRY_0209 = "0209";
    String INDUSTRY_0210 = "0210";


    String TYPE_REPOST = "REPOST";

    String FLAG_CJCAST = "cjCast";

    String FLAG_OVERSEAS_POINT = "overseasPoint";

    String FLAG_AUTO_NEWS = "autoNews";

    // 历史记录 type
    String TYPE_TIME_WEEK_VALUE = "w1";
    /**
     * Short period codes next to the DATE_LIMIT_ names below; the two forms are different strings,
     * so a value from one set never equals one from the other, and TYPE_TIME_HALF_YEAR_VALUE has
     * no DATE_LIMIT_ counterpart.
     */
    String TYPE_TIME_MONTH_VALUE = "m1";
    String TYPE_TIME_HALF_YEAR_VALUE = "m6";
    String TYPE_TIME_YEAR_VALUE = "y1";
    String TYPE_TIME_DAY_VALUE = "d1";
    String TYPE_TIME_WEEK = "DATE_LIMIT_WEEK";
    String TYPE_TIME_MONTH = "DATE_LIMIT_MONTN";
    String TYPE_TIME_YEAR = "DATE_LIMIT_YEAR";
    String TYPE_TIME_DAY = "DATE_LIMIT_DAY";
    String INTENT_KEY_USE_WX_URL = "useWXUrl";
    String INTENT_SCREEN_SHOOT_PATH = "screen_shoot_path";
    String INTENT_SHARE_APPLICATION_PATH = "share_application_path";
}
