/*
 * Gathers the network addresses the app requests as string constants on one holder that cannot be
 * instantiated from outside, grouped by feature. The values come in three forms: absolute https
 * addresses that carry their own host, bare paths such as "user/login.json" with no scheme or host
 * that the caller must join onto a base, and a few paths beginning with "/" used for in-app web
 * pages. Values ending in "=", such as "?id=" or "&id=", expect an identifier to be appended.
 * Every value is a compile-time constant that javac copies into the classes that read it, so an
 * edited address takes effect there only after those classes are recompiled.
 */
package com.obdenix.ktframework.data.common;

/**
 * 请求网络地址
 */
public final class HttpUrls {

    public static final HttpUrls INSTANCE = new HttpUrls();

    private HttpUrls() {
    }

    /**
     * 注意： 行情类地址需要全路径
     */
    private static final String URL_QUOTE_BASE = "https://quote.research-portal.example/";

    // ---------- 公共类 ----------

    // 行情-版本升级
    public static final String URL_VERSION = URL_QUOTE_BASE + "check_android.json";

    // 手动上传日志地址
    public static final String URL_LOG_UPLOAD = "crash/upload_report.json";

    // 应用安装包下载
    public static final String URL_APP_DOWNLOAD = "app/android/zhiqiu.apk";

    // 获取验证码图片
    public static final String URL_VERIFY_CODE = "jcaptcha";

    // 附件验证码图片
    public static final String URL_ATTACH_VERIFY_CODE = "imageserver/jcaptcha";

    // 获取登录公钥
    public static final String URL_PUBLIC_KEY = "user/loginPre.json";

    // 登录
    public static final String URL_LOGIN = "user/login.json";

    // 检验登录状态
    public static final String URL_CHECK_LOGIN = "user/loginCheck.json";

    // 我的页面，获取个人信息
    public static final String URL_USER_INFO = "user/index.json?newweb=true";

    // 用户头像
    public static final String URL_USER_HEAD = "https://www.research-portal.example/imageserver/avatar.htm?size=120&user_id=";

    // 根据session获取用户信息
    public static final String URL_CHECK_SESSION = "user/loginPost.json";

    // 修改用户信息
    public static final String URL_USER_MODIFY = "user/saveContact.json";

    // 忘记密码-验证验证码
    public static final String URL_FORGET_PWD_CHECK = "user/resetPasswordCheck.json";

    // 忘记密码-获取短信验证码
    public static final String URL_FORGET_PWD_SEND_MSG = "user/forgetPasswordMobilePost.json";

    // 忘记密码-重置并保存密码
    public static final String URL_FORGET_PWD_SAVE = "user/resetPasswordPost.json";

    // 提交反馈信息
    public static final String URL_FEED_BACK = "user/saveFeedback.json";

    // 修改密码
    public static final String URL_MODIFY_PWD = "user/changePassword.json";

    // 用户协议
    public static final String URL_USER_AGREEMENT = "https://www.research-portal.example/terms.html";

    // 隐私政策
    public static final String URL_USER_PRIVACY = "https://www.research-portal.example/privacy.html";

    // 站点消息
    public static final String URL_SITE_INFO = "site/message.json";

    // 推送网关站点消息
    public static final String URL_PUSH_GATE = "https://push.push-service.example/pushgate/site/siteMessages.json";

    // 网络安全检测
    public static final String URL_CHECK_NETWORK_SAFE = "websocket/support/probe.json";


    // ---------- 注销 ----------

    // 退出登陆
    public static final String URL_LOGOUT = "user/logoff.json";

    // 注销用户账号
    public static final String URL_USER_CANCEL = "user/cancelUser.json";

    // 检查当前用户是否处于注销状态
    public static final String URL_CHECK_LICENCE = "customer/checkLicense.json";


    // ---------- 聚合信息流 ----------

    // 聚合信息流列表
    public static final String URL_FULLTEXT_SEARCH = "newsadapter/fulltextsearch/fulltext_search.json";

    // ES资讯列表
    public static final String URL_ES_NEWS_LIST = "newsadapter/cjnews/fulltext_news_search.json";

    // ES自动资讯列表
    public static final String URL_ES_AUTO_NEWS_LIST = "newsadapter/cjautonews/fulltext_autonews_search.json";

    // 自动资讯详情
    public static final String URL_AUTO_NEWS = "https://www.research-portal.example/newcjnews/getAutoNews.htm?id=";

    // 资讯详情
    public static final String URL_INFORMATION_DETAIL = "newsadapter/cjnews/read_news.json";

    // H5页面 资讯详情
    public static final String URL_H5_READ_NEWS = "/newsadapter/newcjnews/read_news.htm";

    // 资讯封面
    public static final String URL_INFO_COVER = "https://www.research-portal.example/newsadapter/cjnews/news_file.htm?size=600&cover_image=true&id=";

    // 资讯分享链接
    public static final String URL_INFORMATION_SHARE = "https://www.research-portal.example/newsadapter/cjnews/read_news.htm?id=";

    // 搜索验证码
    public static final String URL_ES_VERIFY_CODE = "newsadapter/jcaptcha";


    // ---------- 公司公告 ----------

    // 股票公告（消息盒子-公告）
    public static final String URL_COMPANY_NOTICE_LIST = "newcjgg/list_gg.json";

    // 债券公告（消息盒子-公告）
    public static final String URL_COMPANY_NOTICE_BOND_LIST = "newcjgg/list_bondgg.json";

    // 股票公告搜索
    public static final String URL_ES_NOTICE_LIST = "newsadapter/cjgg/fulltext_cjgg_search.json";

    // 公告/债券公告相同的标签名字
    public static final String URL_EVENT_TYPE = "newsadapter/cjgg/click.htm";

    // 公司公告文件下载
    public static final String URL_DOWNLOAD_NOTICE = "newsadapter/cjgg/click.htm?ggid=";

    // 债券公告文件下载
    public static final String URL_DOWNLOAD_BOND_NOTICE = "cjbondgg/click.htm?ggid=";


    // ---------- 投资者关系研报 ----------

    // 投资者关系研报列表
    public static final String URL_ES_INVESTOR_LIST = "newsadapter/investor/fulltext_investor_search.json";

    // 投资者关系研报下载
    public static final String URL_DOWNLOAD_INVEST = "imageserver/invrela/download.htm?id=";


    // ---------- 投资者关系研报排行榜 ----------

    // 投资者关系研报排行榜列表
    public static final String URL_RANKING_RESEARCH_LIST = "invrela/stats.json";


    // ---------- 评级报告 ----------

    // 机构评级列表
    public static final String URL_BROKER_LIST = "report/brokers_ab.json";

    // 股票评级列表
    public static final String URL_STOCK_LIST = "report/stocks_dict.json";

    // 股票栏目列表
    public static final String URL_STOCK_COLUMN_LIST = "report/stocks_ab.json";

    // 研报栏目列表
    public static final String URL_REPORT_COLUMN_LIST = "report/columns.json";

    // 评级报告列表
    public static final String URL_REPORT_RATING = "newreport/newIndexSearchResultSnip.json";

    // ES研报列表
    public static final String URL_ES_REPORT_LIST = "newsadapter/report/fulltext_report_search.json";

    // 研报详情
    public static final String URL_REPORT_DETAIL = "report/detail.json";

    // 评级报告搜索文件验证码
    public static final String URL_REPORT_VERIFY_CODE = "jcaptcha?CAPTCHA_SESSION_KEY=REPORT_DETAIL_CHECK_SESSION&t=extended";

    // 评级报告下载
    public static final String URL_DOWNLOAD_RATING_REPORT = "newsadapter/uploader/download.htm?loadType=rating&id=";

    // 评级报告分享图标
    public static final String URL_REPORT_COVER = "https://www.research-portal.example/imageserver/image.htm?size=600&id=";

    // 评级报告分享链接
    public static final String URL_REPORT_SHARE = "https://www.research-portal.example/report/detail_share.htm?docid=";

    // 研报小程序分享路径
    public static final String URL_REPORT_APPLICATION_SHARE = "pages/report/reportDetail?id=";

    // 评级报告图片分享
    public static final String URL_REPORT_CHART_IMG = "https://www.research-portal.example/newsadapter/uploader/download.htm?loadType=chartpicture&size=600&id=";

    // ---------- 本地研报/PDF文件 ----------

    // PDF阅读接口
    public static final String URL_H5_READ_REPORT = "/newreport/detail.htm";

    // 查看PDF页面 阅读次数接口
    public static final String URL_SET_DOWNLOAD = "newsadapter/log/saveAttachDocReadLog.json";


    // ---------- 研究观点 ----------

    // 机构观点列表
    public static final String URL_CONSENSUS_LIST = "newsadapter/fulltextsearch/fulltext_search_simple.json";

    // 机构观点类型列表
    public static final String URL_CONSENSUS_TYPE_LIST = "impnews/searchTypes.json";

    // 舆情观点列表
    public static final String URL_OPINION_SEARCH = "newsadapter/opinion/fulltext_opinion_search.json";


    // ---------- 研究列表 ----------

    // 研究列表 - mine
    public static final String URL_SELF_STOCK_LIST = "newreport/dailyreport.json";

    // 成分股调整记录列表
    public static final String URL_STOCK_LOGS = "stock/stockLogs.json";

    // 全文检索下的个股研究列表
    public static final String URL_SELF_STOCK_DETAIL_REPORT_LIST = "newsadapter/report/fulltext_stockReport_search.json";

    // 成分股调整 - 个股列表
    public static final String URL_SELF_KEYWORD_STOCK_LIST = "newStock/myStockList.json";

    // 钟点报 - 添加个股到自选
    public static final String URL_SELF_KEYWORD_ADD = "keywordSub/dealKeywordSub.json";

    // 关键字订阅类型列表
    public static final String URL_SELF_KEYWORD_TYPE_LIST = "newsubscribe/getSubscribeTypes.json";


    // ---------- 选择指数列表 ----------

    // 选择指数列表-有最近交易日
    public static final String URL_CHOICE_INDEX = "research/position/position_infos_last.json";

    // 选择指数/仓位/基金-曲线所需的数据
    public static final String URL_CHOICE_INDEX_LINE = "research/position/position_infos.json";

    // 创业板净值行情
    public static final String URL_NET_WORTH_GEM = "websocket/dq/index_quotes_pfl.json";


    // ---------- 产业趋势研究 ----------

    // 产业趋势研究列表
    public static final String URL_INDUSTRY_LIST = "newreport/industries.json";

    // 沪深三百行业列表
    public static final String URL_INDUSTRY_COLUMN_LIST = "report/industries.json";


    // ---------- 路演 ----------

    // 路演详情
    public static final String URL_CAST_DETAIL = "cjcast/read.json";


    // ---------- 事件库 ----------

    // 事件标题
    public static final String URL_EVENT_TITLE = "event/getEventTypeCHG.json";

    // 事件列表
    public static final String URL_EVENT_STOCK_LIST = "event/getSameStockEvent.json";

    // 事件详情
    public static final String URL_EVENT_DETAIL = "event/getEventtAttachmentDetail.json";

    // ---------- 事件库二期 ----------

    // 事件一级标题（8 + Tag）
    public static final String URL_EVENT_INDUSTRY_8 = "https://www.research-portal.example/zhishu/jumpToZhishu.htm";

    // 事件一级标题（9 + Tag）
    public static final String URL_EVENT_INDUSTRY_9 = "https://www.research-portal.example/zhishu/eventNodeNews.htm?eventId=";

    // 行业研究列表
    public static final String URL_SELF_STOCK_DETAIL = "newExpect/stock.json";

    // H5页面 行业研究详情
    public static final String URL_H5_READ_STOCK = "/newExpect/stock.htm";

    // 个股图表
    public static final String URL_SELF_STOCK_CHART = "https://www.research-portal.example/newweb/newzqweb/index.html#/Ipad/stock/chart";

    // 个股关系图
    public static final String URL_RELATION = "https://www.research-portal.example/newstocktree/stockRelation.htm";


    // ---------- 重大事件、业绩预告 ----------

    // 重大事件/业绩预告列表
    public static final String URL_OPEN_LIST = "newOpen/openList.json";

    // 重大事件/业绩预告订阅修改
    public static final String URL_OPEN_SUBSCRIBE_MODIFY = "subscribe/saveordelete_open_sub.json";

    // 重大事件/业绩预告点评列表
    public static final String URL_REMARK_LIST = "newOpen/getOpenRemarks.json";

    // H5页面 重大事件/业绩预告详情相关研报列表
    public static final String URL_H5_READ_RELATION = "/newreport/index.htm";

    // H5页面 全部研报页
    public static final String URL_H5_READ_ALL_REPORT = "/newreport/search.htm";

    // 重大事件/业绩预告点评报告
    public static final String URL_NOTE_EXPORT = "newNote/downLoadNote.htm";


    // ---------- 会议日历 ----------

    // 会议类型
    public static final String URL_CONF_TYPE_LIST = "calendar/getConfType.json";

    // 会议日历列表
    public static final String URL_CONF_LIST = "calendar/events.json";

    // ES会议日历列表
    public static final String URL_ES_CONF_LIST = "newsadapter/conf/fulltext_conf_search.json";

    // 会议日历列表（相邻日期）
    public static final String URL_CONF_FIND_DATE_LIST = "newsadapter/conf/find_conf_date.json";

    // 会议日历详情
    public static final String URL_CONF_DETAIL = "calendar/event.json";

    // 会议日历附件下载
    public static final String URL_CONF_ATTACH = "newsadapter/uploader/download.htm?loadType=confattach&id=";


    // ---------- 搜索 ----------

    // 搜索热词列表
    public static final String URL_SEARCH_HOT_LIST = "report/hotsearches.json";

    // 搜索历史记录列表
    public static final String URL_SEARCH_HISTORY_LIST = "report/userSearchLogs.json";

    // 搜索历史记录清除
    public static final String URL_SEARCH_HISTORY_CLEAR = "report/removeUserSearchLogs.json";


    // ---------- 首页推广 ----------

    // 首页推广列表
    public static final String URL_HOME_SPREAD_LIST = "tuiguangTopic/get_tuiguang_topic.json";

    // 首页推广图片
    public static final String URL_SPREAD_IMG = "https://www.research-portal.example/adtopic/get_ad_topic_pic.htm?pic=";

    // 首页推广跳转地址
    public static final String URL_AD_TOPIC = "https://www.research-portal.example/adtopic/read_ad_topic.htm?id=";


    // ---------- 首页推荐 ----------

    // 首页推荐列表
    public static final String URL_HOME_RECOMMEND_LIST = "newsadapter/fulltextsearch/fulltext_recommend_search.json";

    // 推荐设置获取
    public static final String URL_RECOMMEND_SETTING = "newsadapter/recomParam/getUserRecomParam.json";

    // 推荐设置保存
    public static final String URL_RECOMMEND_SETTING_UPDATE = "newsadapter/recomParam/saveOrUpdateUserRecomParam.json";


    // ---------- 收藏 ----------

    // 收藏文件夹列表
    public static final String URL_COLLECTION_LIST = "newCollect/collectList.json";

    // 收藏文件夹列表修改
    public static final String URL_COLLECTION_MODIFY = "newCollect/addCollectList.json";

    // 收藏文件夹移动列表
    public static final String URL_COLLECTION_MOVE_LIST = "newCollect/moveSnip.json";

    // 获取收藏文件夹详情
    public static final String URL_COLLECTION_DETAIL_LIST = "newsadapter/savedList/findMyCollect.json";

    // 收藏文件夹详情移动
    public static final String URL_COLLECTION_DETAIL_MOVE = "newCollect/moveReports.json";

    // 收藏文件夹详情删除
    public static final String URL_COLLECTION_DETAIL_DELETE = "list/deleteListDetails.json";

    // 收藏文件夹详情添加笔记
    public static final String URL_COLLECTION_DETAIL_NOTE_MODIFY = "newCollect/writeNote.json";

    // 查询收藏状态
    public static final String URL_CHECK_COLLECT = "list/docSaved.json";

    // 收藏文件夹添加
    public static final String URL_COLLECTION_ADD = "list/add.json";

    // 研报收藏添加
    public static final String URL_COLLECTION_ADD_DOC = "list/addList.json";

    // 收藏文件夹删除
    public static final String URL_COLLECTION_DELETE = "list/removeList.json";

    // 收藏文件移除
    public static final String URL_COLLECTION_REMOVE = "list/remove.json";

    // ---------- 笔记 ----------

    // 笔记列表
    public static final String URL_NOTE_LIST = "notes/list.json";

    // 笔记列表删除报告关联
    public static final String URL_NOTE_DELETE_REPORT = "newNote/deleteNoteReport.json";

    // 笔记保存
    public static final String URL_NOTE_ADD = "notes/save.json";

    // 笔记修改
    public static final String URL_NOTE_MODIFY = "notes/update.json";

    // 笔记详情
    public static final String URL_NOTE_DETAIL = "notes/get.json";

    // 笔记删除
    public static final String URL_NOTE_DELETE = "notes/delete.json";


    // ---------- 订阅 ----------

    // 订阅展示列表
    public static final String URL_SELF_SUBSCRIBE_SECTOR_LIST = "user/mySubscribes.json";

    // 我的订阅列表
    public static final String URL_SELF_SUBSCRIBE_LIST = "newsubscribe/mysubscribes.json";

    // 订阅修改
    public static final String URL_SELF_SUBSCRIBE_SECTOR_MODIFY = "newsubscribe/create_search.json";

    // 订阅消息置顶
    public static final String URL_STOCK_TOP = "newStock/gotoTop.json";

    // 订阅删除
    public static final String URL_SELF_SUBSCRIBE_DELETE = "newsubscribe/deleteSubscribe.json";

    // 订阅全文检索列表
    public static final String URL_SELF_SUBSCRIBE_KEYWORD_LIST = "newsadapter/fulltextsearch/new_fulltext_search.json";


    // ---------- 行业 ----------

    // 行业列表
    public static final String URL_INDUSTRY_SECTOR_LIST = "sector/sectors.json";


    // ---------- 事件订阅 ----------

    // 修改股票-事件订阅
    public static final String URL_SELF_SUBSCRIBE_PUSH_STOCK_SAVE = "subscribe/save_allsub_mystock.json";

    // 公告相关订阅修改
    public static final String URL_SELF_SUBSCRIBE_SAVE_SUB = "ifqueue/save_sub.json";


    // ---------- 订阅推送 ----------

    // 产业趋势推送开关修改
    public static final String URL_SELF_SUBSCRIBE_PUSH_STATE_SAVE = "report/saveDeliveryStatus.json";

    // 关注/自选一线专享订阅开关修改
    public static final String URL_SELF_SUBSCRIBE_PUSH_RTQ_SAVE = "report/saveAlertSubStatus.json";

    // 修改行业-事件订阅
    public static final String URL_SELF_SUBSCRIBE_PUSH_INFO = "newsubscribe/editPush.json";

    // 钟点报个股列表
    public static final String URL_SELF_SUBSCRIBE_PUSH_STOCK_INFO = "newStock/getMyStockList.json";

    // 其它类型订阅消息接收开关修改
    public static final String URL_SELF_SUBSCRIBE_PUSH_TYPE_SAVE = "user/togglePush.json";

    // 订阅-全部模块推送开关
    public static final String URL_SELF_SUBSCRIBE_PUSH_KEYWORD_SAVE = "keywordSub/togglePush.json";


    // ---------- 全市场推送通知 ----------

    // 全市场推送通知列表
    public static final String URL_MESSAGE_LIST = "ifqueue/list.json";

    // 全市场推送通知类型列表
    public static final String URL_MESSAGE_TYPE_LIST = "ifqueue/index.json";

    // 全市场推送类型链接
    public static final String URL_MESSAGE_HOT = "https://www.research-portal.example/ifqueue/jumpToHot.htm?id=";

    // 全市场推送通知全部已读
    public static final String URL_MESSAGE_ALL_READ = "newifqueue/updateReadStatusBySource1.json";

    // 全市场推送通知未读数量
    public static final String URL_MESSAGE_UNREAD_COUNT = "ifqueue/unread_count.json";


    // ---------- 提问 ----------

    // 查看个股是否存在公开互动提问板块
    public static final String URL_ENTITY = "aiRet/get_aiRet.json";

    // ES 搜索提问
    public static final String URL_ES_ANSWER = "newsadapter/interaction/fulltext_interaction_search.json";


    // ---------- 分析师 ----------

    // 全部分析师列表
    public static final String URL_ALL_ANALYST_LIST = "expect/analyst_search.json";

    // 热门分析师列表
    public static final String URL_HOT_ANALYST_LIST = "newAnalyst/hotAnalyst.json";

    // 自选分析师列表
    public static final String URL_SELF_ANALYST_LIST = "user/searchSave.json";

    // 分析师搜索列表
    public static final String URL_SELF_ANALYST_SEARCH_LIST = "analyst/list.json";

    // 分析师列表
    public static final String URL_SELF_ANALYST_XCF_LIST = "expect/xcf_analysts.json";

    // 订阅分析师
    public static final String URL_ANALYST_SUB = "analyst/subAnalyst.json";

    // 取消订阅分析师
    public static final String URL_ANALYST_CANCEL_SUB = "analyst/cancelSubAnalyst.json";

    // 查询分析师订阅状态
    public static final String URL_CHECK_ANALYST_SUB = "list/checkAnalystSub.json";

    // 分析师详情
    public static final String URL_ANALYST_DETAIL = "https://www.research-portal.example/newweb/zqweb/#/analystDetail?analystId=";

    // 分析师详情路径
    public static final String URL_ANALYST_DETAIL_BASE = "newweb/zqweb/#/analystDetail";

    // 分析师头像
    public static final String URL_ANALYST_HEADER = "https://www.research-portal.example/imageserver/analystPic.htm?id=";


    // ---------- 自选股 ----------

    // 自选股分组列表
    public static final String URL_SELECT_STOCK_GROUP_LIST = "stock/get_lists.json";

    // 自选股列表
    public static final String URL_SELECT_STOCK_LIST = "stock/get_list.json";

    // 全部自选股
    public static final String URL_SELECT_STOCK_LIST_ALL = "stock/get.json";

    // 添加股票
    public static final String URL_STOCK_ADD = "stock/add.json";

    // 删除股票
    public static final String URL_STOCK_DELETE = "stock/delete.json";

    // 添加分组
    public static final String URL_STOCK_GROUP_ADD = "stock/create_list.json";

    // 删除分组
    public static final String URL_STOCK_GROUP_DELETE = "stock/delete_list.json";

    // 修改分组名称
    public static final String URL_STOCK_GROUP_UPDATE = "stock/update_list_name.json";

    // 自选股全文检索列表
    public static final String URL_STOCK_ES_LIST = "newsadapter/fulltextsearch/fulltext_mystock_search.json";

    // 股票快速搜索
    public static final String URL_STOCK_QUICK_LIST = "expect/stock_search.json";

    // 股票搜索
    public static final String URL_STOCK_SEARCH = "report/search/stocks.json";


    // ---------- 阅读历史记录 ----------

    // 阅读历史记录列表
    public static final String URL_READ_HISTORY = "newmemberCenter/moreHistory.json";

    // 阅读历史记录列表清除
    public static final String URL_READ_HISTORY_CLEAR = "newmemberCenter/cleanReadLogs.json";

    // 阅读历史记录列表删除
    public static final String URL_READ_HISTORY_DELETE = "report/removeReadLogsByDoc.json";

    // 阅读历史记录默认图片
    public static final String URL_READ_HISTORY_IMG_DEFAULT = "https://www.research-portal.example/newweb/images/readlog/";


    // ---------- 排行榜 ----------

    // 机构评级排行榜
    public static final String URL_RANKING_STATS_LIST = "newbigdata/mostreadStats.json";

    // 评级报告排行榜
    public static final String URL_REPORT_FIRST = "newreport/newIndexFirstSnip.json";

    // 评级报告热搜
    public static final String URL_REPORT_HOT = "newreport/newHotIndexRecResultSnip.json";


    // ---------- 投资热点 ----------

    // 大数据热点
    public static final String URL_BIG_DATA = "https://www.research-portal.example/newweb/zqweb/index.html#/hotProductList";


    // ---------- H5聚合信息流 ----------

    // 详情相关聚合信息流
    public static final String URL_AGGREGATION = "https://www.research-portal.example/newweb/zqweb/index.html";

    // 详情相关聚合信息流（夜间模式）
    public static final String URL_AGGREGATION_NIGHT = "https://www.research-portal.example/newweb/zqweb/#/?isBack=true";


    // ---------- 上市公告报表 ----------

    // 上市公告报表
    public static final String URL_DOWNLOAD_REPORT = "imageserver/report/download/handler.app?nuc=1&id=";

    // 上市公告报表确认码
    public static final String URL_DOWNLOAD_ACK = "imageserver/report/download/ack.json";


    // ---------- 债券公告报表 ----------

    // 债券公告报表附件下载
    public static final String URL_DOWNLOAD_BOND_COLLECT = "imageserver/bond/download.htm?id=";


    // 获取IP
    public static final String URL_GET_NETWORK_IP = "http://txt.go.sohu.com/ip/soip";

}
