/*
 * Pairs each server request's numeric code string with its relative path, as public static fields
 * named by feature with Code and Path suffixes: 41xx broker, 42xx roadshow, 43xx portfolio, 44xx
 * stock rest, 45xx meeting, and 4020 for QR scanning. The fields are not final, so an assignment
 * anywhere changes the value for every reader.
 */
package com.obdenix.brokermarkclientv2.utils;

public class PacketConstant {

    //投资组合详情
    public static String portfolioDetailCode = "4304";
    /**
     * Each path field follows its code field and shares its name stem; that naming is the only
     * link between the two.
     */
    public static String portfolioDetailPath = "app/portfolio/portfoliodetail";

    //投资组合注销
    public static String portfolioShutdownCode = "4305";
    public static String portfolioShutdownPath = "app/portfolio/portfolioshutdown";

    //调仓同步关联
    public static String adjustCorrelationCode = "4306";
    /**
     * The path segment adjustcorprela differs from the field name, so search by the string when
     * tracing a route.
     */
    public static String adjustCorrelationPath = "app/portfolio/adjustcorprela";

    //修改组合名称
    public static String portfolioNameAdjustCode = "4307";
    public static String portfolioNameAdjustPath = "app/portfolio/portfolionameadjust";

    public static String portfolioTclsCode = "4308";
    public static String portfolioTclsPath = "app/portfolio/portfoliotcls";

    public static String stockSubmitCode = "4401";
    public static String stockSubmitPath = "app/stockrest/submit";

    public static String stockListCode = "4402";
    public static String stockListPath = "app/stockrest/list";

    public static String stockPlaceholderCode = "4403";
    public static String stockPlaceholderPath = "";

    public static String stockEnableListCode = "4404";
    public static String stockEnableListPath = "app/stockrest/stockenablelist";

    //投资组合列表
    public static String portfolioQueryCode = "4301";
    /**
     * Codes 4301 to 4303 are declared after 4304 to 4308; declaration order has no effect, since
     * each field stands alone.
     */
    public static String portfolioQueryPath = "app/portfolio/queryportfolio";

    //创建投资组合
    public static String portfolioCreateCode = "4302";
    public static String portfolioCreatePath = "app/portfolio/createportfolio";

    //投资组合调仓
    public static String portfolioAdjustCode = "4303";
    public static String portfolioAdjustPath = "app/portfolio/portfolioadjust";

    //会议列表
    public static String meetingListCode = "4502";
    /**
     * Meeting codes run from 4501 to 4506 but are declared out of numeric order.
     */
    public static String meetingListPath = "app/meeting/list";

    public static String meetingLegacyCode = "4444";

    //会议首页
    public static String meetingEntryCode = "4501";
    public static String meetingEntryPath = "app/meeting/entry";

    //会议公司详情
    public static String meetingDetailCode = "4503";
    public static String meetingDetailPath = "app/meeting/detail";

    //会议报名确认
    public static String meetingRegistConfirmCode = "4504";
    public static String meetingRegistConfirmPath = "app/meeting/registconfirm";

    public static String meetingSignListCode = "4505";
    public static String meetingSignListPath = "app/meeting/signlist";

    //取消会议
    public static String meetingCancelCode = "4506";
    public static String meetingCancelPath = "app/meeting/cancel";

    //券商信息
    public static String brokerServeListCode = "4104";
    /**
     * This path sits directly under app/, not in a feature folder.
     */
    public static String brokerServeListPath = "app/getbrokerservelist";

    //路演，买方路演列表信息
    public static String roadshowBuyerShowListCode = "4211";
    /**
     * Roadshow paths split by side: buyer/ and seller/ folders hold the side-specific calls, and
     * the top-level roadshow/ folder holds the shared log and message calls.
     */
    public static String roadshowBuyerShowListPath = "app/roadshow/buyer/showlist";

    //路演，卖方路演列表
    public static String roadshowSellerShowListCode = "4212";
    public static String roadshowSellerShowListPath = "app/roadshow/seller/showlist";

    //路演，买方发起路演
    public static String roadshowLaunchCode = "4213";
    public static String roadshowLaunchPath = "app/roadshow/buyer/launch";

    //路演，买方编辑路演
    public static String roadshowUpdateCode = "4219";
    /**
     * Editing uses 4219, numbered after the message codes 4215 to 4218, although it is declared
     * beside the buyer calls.
     */
    public static String roadshowUpdatePath = "app/roadshow/buyer/updateroadshow";

    //路演，买方路演详情
    public static String roadshowBuyerDetailCode = "4214";
    public static String roadshowBuyerDetailPath = "app/roadshow/buyer/showdetail";

    //路演，历史日志
    public static String roadshowHistoryLogsCode = "4215";
    public static String roadshowHistoryLogsPath = "app/roadshow/historylogs";

    //路演，新消息日志
    public static String roadshowNewLogsCode = "4216";
    public static String roadshowNewLogsPath = "app/roadshow/newlogs";

    //路演，发送消息
    public static String roadshowSendMsgCode = "4217";
    /**
     * Send and revoke (4217 and 4218) share the roadshow/ folder with the log calls.
     */
    public static String roadshowSendMsgPath = "app/roadshow/sendmsg";

    //路演，撤回消息
    public static String roadshowRevokeMsgCode = "4218";
    public static String roadshowRevokeMsgPath = "app/roadshow/revokemsg";

    //路演，买方查看券商列表
    public static String roadshowBuyerBrokerListPath = "app/roadshow/buyer/brokerlist";

    public static String qrcodeScanCode = "4020";
    /**
     * Paths carry no leading slash.
     */
    public static String qrcodeScanPath = "app/qrcode/scan";

}
