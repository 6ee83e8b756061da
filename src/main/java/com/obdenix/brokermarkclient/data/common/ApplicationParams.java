/*
 * Keeps app-wide settings and session values behind static getters and setters, with Prefs as the
 * persistent store keyed by the string constants below. Most settings go straight to Prefs on
 * every call, so this class keeps no copy of them and they survive restarts. The secret key,
 * session id, customer id, token and public key are also cached in static fields: each setter
 * writes the field and Prefs together, and each getter reloads from Prefs only while the field is
 * empty. The login flag, private key and server public key live only in memory and reset when the
 * process restarts. Changing the base URL also makes HttpReqBaseApi refresh its host.
 */
package com.obdenix.brokermarkclient.data.common;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;

import java.util.ArrayList;
import java.util.List;

public class ApplicationParams {

    /**
     * Public, mutable and shared by every caller; nothing in this class fills, clears or persists
     * it.
     */
    public static List<String> localPathList = new ArrayList<>();
    /**
     * An empty value means not loaded yet, and only in that state does getRsaPubKey fall back to
     * Prefs.
     */
    private static String rsa_pub_key = ""; //本地公钥
    /**
     * Held only in memory and never written to Prefs, so it is empty again after a restart until
     * setRsaPriKey runs.
     */
    private static String rsa_pri_key = ""; //本地私钥
    /**
     * These three fields and iRexToken start empty, so the first getter call loads the value saved
     * by an earlier run.
     */
    private static String secretKey = "";
    private static String sessionid = "";
    private static String customerId = "";
    /**
     * In memory only, false on every process start; setIsLogin does not persist it.
     */
    private static boolean isLogin = false;
    private static String iRexToken = "";
    /**
     * Public flag kept only in memory, separate from the persisted X5_DOWNLOAD_STATE value.
     */
    public  static boolean x5HasLoad = false;
    /**
     * Starts as null rather than empty and has no Prefs backing, so getRsaServerPublicKey returns
     * null until setRsaServerPublicKey is called.
     */
    private static String rsaServerPublicKey;
    private static String infoCentenNum = "";//资讯中心列表+自定义推送栏目数量

    private static String infoCentenAlert = "";//自定义推送栏目数量
    private static boolean isReadSubscribes = false;//资讯中心是否已读（自定义推送栏目数）
    private static boolean isStockRead = false;//(自定义股票栏目数)

    /**
     * Each string value is the key stored in Prefs; changing one leaves data saved under the old
     * key unreachable, even where the value differs from the constant name.
     */
    private static final String USER_SESSION_ID = "USER_SESSION_ID";
    private static final String USER_SECRET_KEY = "USER_SECRET_KEY";
    private static final String USER_CUSTOMER_ID = "USER_CUSTOMER_ID";
    private static final String USER_IREX_TOKEN = "USER_IREX_TOKEN";
    private static final String APP_INFO_CENTEN_NUM = "APP_INFO_CENTEN_NUM";
    private static final String APP_INFO_CENTEN_ALERT_NUM = "APP_INFO_CENTEN_ALERT_NUM";
    private static final String APP_INFO_CENTEN_ISREADSUBSCRIBES = "APP_INFO_CENTEN_ISREADSUBSCRIBES";
    private static final String APP_INFO_CENTEN_ISREADSTOCK = "APP_INFO_CENTEN_ISREADSTOCK";
    private static final String RSA_PUB_KEY = "RSA_PUB_KEY";

    private static final String FLIP_STYLE = "FLIPSTYLE";//默认是false 是垂直的，true为水平的
    private static final String SPEAK_SPEED = "SPEAK_SPEED";//语速
    private static final String SPEAK_TONE = "SPEAK_TONE";//音调
    private static final String SPEAK_ON_OFF_LINE = "ON_OFF_LINE";//在线合成/离线合成
    private static final String CHOICE_PEOPLE_VOICE = "CHOICE_PEOPLE_VOICE";//发音人选择


    private static final String APK_VERSION_CODE = "APK_VERSION_CODE";

    private static final String H5_VERSION_CODE = "H5_VERSION_CODE";

    private static final String OPEN_IREX = "OPEN_IREX";
    private static final String HTTP_BASE_URL = "HTTP_BASE_URL";
    private static final String LOGIN_DOMAIN = "LOGIN_DOMAIN";
    private static final String LOGIN_CUSTOMER_NAME = "LOGIN_CUSTOMER_NAME";
    private static final String LOCAL_NAME = "LOCAL_NAME";
    private static final String HAS_LOGO = "HAS_LOGO";

    private static final String NEWSADAPTER_COOKIE = "NEWSADAPTER_COOKIE";
    private static final String REPORT_SESSION_COOKIE = "REPORT_SESSION_COOKIE";
    private static final String IS_PRIVACY_CHECK = "IS_PRIVACY_CHECK";//隐私协议

    private static final String IS_SHOW_GUIDE = "IS_SHOW_GUIDE";//是否显示引导页
    private static final String IS_SHOW_TIME = "IS_SHOW_TIME_NEW";

    private static final String PDF_NAME = "PDF_NAME";
    private static final String PDF_DOCID = "PDF_DOCID";
    private static final String PDF_OBJID = "PDF_OBJID";
    private static final String PDF_PATH = "PDF_PATH";
    private static final String PDF_LOCK = "PDF_LOCK";


    private static final String IS_AGREE_PRIVACY_DIALOG_VERSION = "AGREE_PRIVACY_DIALOG_VERSION";
    private static final String X5_DOWNLOAD_STATE = "X5_DOWNLOAD_STATE";

    public static void setX5DownloadState(boolean isDownload){
        Prefs.putBoolean(X5_DOWNLOAD_STATE,isDownload);
    }

    public static boolean  getX5DownloadState(){
        // Defaults to true when nothing has been saved, so a fresh install reports the download
        // state as set.
        return  Prefs.getBoolean(X5_DOWNLOAD_STATE,true);
    }




    /**
     * 搜索接口 data
     */
    private static final String PREFIXLIST = "prefixlist";
    private static final String STOCK_LIST = "stock_list";

    /**
     * The JSON is stored as given; the matching getters return an empty string when nothing has
     * been saved.
     */
    public static void setPrefixlistData(String json){
        Prefs.putString(PREFIXLIST,json);
    }

    public static void setStockListData(String json){
        Prefs.putString(STOCK_LIST,json);
    }

    public static String getPrefixlistData(){
        return Prefs.getString(PREFIXLIST, "");
    }

    public static String getStockListData(){
        return Prefs.getString(STOCK_LIST, "");
    }

    /**
     * 设置版本号
     * @param version
     */
    public static void setVersionCode(String version){
        Prefs.putString(APK_VERSION_CODE,version);
    }

    /**
     * 获取版本号
     */
    public static String getApkVersionCode(){
        return Prefs.getString(APK_VERSION_CODE,"");
    }

    public static void setH5VersionCode(String version){
        Prefs.putString(H5_VERSION_CODE,version);
    }

    public static String getH5VersionCode(){
        // Defaults to "0.0" rather than empty when no H5 version has been saved, unlike
        // getApkVersionCode.
        return Prefs.getString(H5_VERSION_CODE,"0.0");
    }

    /**
     * 获取网络访问的 secretkey
     *
     * @return SecretKey
     */
    public static String getSecretKey() {
        // Lazy load: an empty field triggers a Prefs read, and if Prefs also holds nothing the
        // field stays empty and the next call reads again. A null field, after setSecretKey(null),
        // does not match here and is returned as null.
        if ("".equals(secretKey)) {
            // 从本地获取
            secretKey = Prefs.getString(USER_SECRET_KEY, "");
        }
        return secretKey;
    }

    /**
     * 设置 secretkey
     *
     * @param secretKey
     */
    public static void setSecretKey(String secretKey) {
        // Memory and Prefs are updated together so later getter calls and later process starts see
        // the same value.
        ApplicationParams.secretKey = secretKey;
        Prefs.putString(USER_SECRET_KEY, ApplicationParams.secretKey);
    }




    /**
     * 获取网络访问的 sessionid
     *
     * @return sessionid
     */
    public static String getSessionid() {
        // Same lazy load as getSecretKey: reloads from Prefs only while the field equals the empty
        // string.
        if ("".equals(sessionid)) {
            // 从本地获取
            sessionid = Prefs.getString(USER_SESSION_ID, "");
        }
        return sessionid;
    }

    /**
     * 设置 sessionid
     *
     * @param sessionid
     */
    public static void setSessionid(String sessionid) {
        ApplicationParams.sessionid = sessionid;
        Prefs.putString(USER_SESSION_ID, ApplicationParams.sessionid);
    }

    /**
     * 获取  customerId
     *
     * @return customerId
     */
    public static String getCustomerId() {
        // Unlike the other lazy getters, TextUtils.isEmpty also treats a null field as unloaded,
        // so a null field triggers the Prefs read too.
        if (TextUtils.isEmpty(customerId)) {
            // 从本地获取
            customerId = Prefs.getString(USER_CUSTOMER_ID, "");
        }
        return customerId;
    }

    /**
     * 设置 customerId
     *
     * @param customerId
     */
    public static void setCustomerId(String customerId) {
        ApplicationParams.customerId = customerId;
        Prefs.putString(USER_CUSTOMER_ID, ApplicationParams.customerId);
    }


    /**
     * 获取  IRExToken
     *
     * @return IRExToken
     */
    public static String getIRExToken() {
        if ("".equals(iRexToken)) {
            iRexToken = Prefs.getString(USER_IREX_TOKEN, "");

        }
        return iRexToken;
    }

    /**
     * 设置 IRExToken
     *
     * @param iRExToken
     */
    public static void setIRExToken(String iRExToken) {
        ApplicationParams.iRexToken = iRExToken;
        Prefs.putString(USER_IREX_TOKEN, ApplicationParams.iRexToken);
    }

    /**
     * 获取islogin
     */
    public static boolean getIsLogin() {

        return isLogin;
    }

    /**
     * 设置是否登录
     *
     * @param isLogin
     */
    public static void setIsLogin(boolean isLogin) {
        ApplicationParams.isLogin = isLogin;
    }


    /**
     * 获取 RsaPubKey
     *
     * @return RsaPubKey
     */
    public static String getRsaPubKey() {
        if ("".equals(rsa_pub_key)) {
            // 从本地获取
            rsa_pub_key = Prefs.getString(RSA_PUB_KEY, "");
        }
        return rsa_pub_key;
    }

    /**
     * 设置 RsaPubKey
     *
     * @param rsaPubKey
     */
    public static void setRsaPubKey(String rsaPubKey) {
        ApplicationParams.rsa_pub_key = rsaPubKey;
        Prefs.putString(RSA_PUB_KEY, rsaPubKey);
    }

    /**
     * 获取 RsaPriKey
     *
     * @return RsaPriKey
     */
    public static String getRsaPriKey() {
        // There is no Prefs fallback here, so callers get an empty string until setRsaPriKey runs
        // in this process.
        return rsa_pri_key;
    }

    /**
     * 设置 RsaPriKey
     *
     * @param rsaPriKey
     */
    public static void setRsaPriKey(String rsaPriKey) {
        ApplicationParams.rsa_pri_key = rsaPriKey;
    }

    /**
     * 获取 RsaServerPublicKey
     *
     * @return RsaServerPublicKey
     */
    public static String getRsaServerPublicKey() {
        return rsaServerPublicKey;
    }

    /**
     * 设置 RsaServerPublicKey
     *
     * @param rsaServerPublicKey
     */
    public static void setRsaServerPublicKey(String rsaServerPublicKey) {
        ApplicationParams.rsaServerPublicKey = rsaServerPublicKey;
    }

    /**
     * 获取infoCentenNum
     *
     * @return infoCentenNum
     */
    public static String getAppInfoCentenNum() {
        // Always reads Prefs and refreshes the field, unlike the lazy getters above; returns an
        // empty string when nothing was saved.
        infoCentenNum = Prefs.getString(APP_INFO_CENTEN_NUM,"");
        return infoCentenNum;
    }

    public static String getAppInfoCentenAlertNum() {
        infoCentenAlert = Prefs.getString(APP_INFO_CENTEN_ALERT_NUM,"");
        return infoCentenAlert;
    }

    /**
     * 获取IsReadSubscribes
     *
     * @return isreadsubscribes
     */
    public static boolean getIsReadSubscribes() {
        isReadSubscribes = Prefs.getBoolean(APP_INFO_CENTEN_ISREADSUBSCRIBES, false);
        return isReadSubscribes;
    }

    /**
     * 获取IsStockRead
     *
     * @return isstockread
     */
    public static boolean getIsStockRead() {
        // Reads the fourth flag written by setAppInfoCentenNum, defaulting to false when it was
        // never saved.
        isReadSubscribes = Prefs.getBoolean(APP_INFO_CENTEN_ISREADSTOCK, false);
        return isReadSubscribes;
    }

    /**
     * 设置infocentennum  infocentenalert  isReadSubscribes  isStockRead
     */
    public static void setAppInfoCentenNum(String infocentennum,String infocentenalert, boolean isreadsubscribes,boolean isstockread) {
        // All four values are saved in one call, so updating one means passing the current values
        // of the other three, for example taken from the matching getters.
        ApplicationParams.infoCentenNum = infocentennum;
        ApplicationParams.infoCentenAlert = infocentenalert;

        Prefs.putString(APP_INFO_CENTEN_NUM, ApplicationParams.infoCentenNum);
        Prefs.putString(APP_INFO_CENTEN_ALERT_NUM, ApplicationParams.infoCentenAlert);
        Prefs.putBoolean(APP_INFO_CENTEN_ISREADSUBSCRIBES, isreadsubscribes);
        Prefs.putBoolean(APP_INFO_CENTEN_ISREADSTOCK, isstockread);
    }

    /**
     * 获取设置页面翻页方式
     */
    public static boolean getFilpPageStyle(){
        // Returns false until setFilpPageStyleHorizontal has been called; only these two setters
        // write this key, each with a fixed value.
        return Prefs.getBoolean(FLIP_STYLE,false);
    }

    /**
     * 保存设置页面翻页方式为水平的
     */
    public static void setFilpPageStyleHorizontal(){
        Prefs.putBoolean(FLIP_STYLE,true);
    }

    /**
     * 保存设置页面翻页方式为垂直的
     */
    public static void setFilpPageStyleVertical(){
        Prefs.putBoolean(FLIP_STYLE,false);
    }

    /**
     * 语音播放相关设置getter setter
     */
    //语速
    public static int getSpeakSpeed() {
        // Each speech setting defaults to 5 when unset, and its setter stores the int as given,
        // with no range check.
        return Prefs.getInt(SPEAK_SPEED,5);
    }

    public static void setSpeakSpeed(int speakSpeed) {
        Prefs.putInt(SPEAK_SPEED,speakSpeed);
    }

    //音调
    public static int getSpeakTone() {
        return Prefs.getInt(SPEAK_TONE,5);
    }

    public static void setSpeakTone(int speakTone) {
        Prefs.putInt(SPEAK_TONE,speakTone);
    }

    //在线合成/离线合成
    public static int getOnOrOffLine() {
        return Prefs.getInt(SPEAK_ON_OFF_LINE,5);
    }

    public static void setOnOrOffLine(int onOrOffLine) {
        Prefs.putInt(SPEAK_ON_OFF_LINE,onOrOffLine);
    }

    //选择发音人
    public static int getPeopleVoice() {
        return Prefs.getInt(CHOICE_PEOPLE_VOICE,5);
    }

    public static void setPeopleVoice(int peopleVoice) {
        Prefs.putInt(CHOICE_PEOPLE_VOICE,peopleVoice);
    }

    public static void setOpenIrexTag(String tag){
        Prefs.putString(OPEN_IREX,tag);
    }

    public static String getOpenIrexTag(){
        return Prefs.getString(OPEN_IREX,"");
    }



    public static String getHttpBaseUrl(){
        // Fallback host returned until setHttpBaseUrl saves one.
        return Prefs.getString(HTTP_BASE_URL,"www.research-portal.example");
    }

    public static void setHttpBaseUrl(String httpBaseUrl){
        // The URL is saved first and setHost is called after it, so the host refresh happens once
        // the new value is already in Prefs.
        Prefs.putString(HTTP_BASE_URL,httpBaseUrl);
        HttpReqBaseApi.getInstance().setHost();
    }

    public static void setLoginDomain(String loginDomain){
        Prefs.putString(LOGIN_DOMAIN,loginDomain);
    }

    public static void setLoginCustomerName(String name){
        Prefs.putString(LOGIN_CUSTOMER_NAME,name);
    }

    public static String getLoginCustomerName(){
        // Fallback display name used when none has been saved.
        return Prefs.getString(LOGIN_CUSTOMER_NAME,"资讯平台");
    }

    public static void setLocalName(String loginDomain){
        Prefs.putString(LOCAL_NAME,loginDomain);
    }

    public static String getLocalName(){
        return Prefs.getString(LOCAL_NAME,"");
    }

    public static void sethasLogo(boolean gethasLogo){
        Prefs.putBoolean(HAS_LOGO,gethasLogo);
    }

    public static boolean gethasLogo(){
        return Prefs.getBoolean(HAS_LOGO,false);
    }

    public static void setNewsAdapterCookie(String session){
        // Cookie values are stored as plain strings and read back unchanged, with an empty string
        // when absent.
        Prefs.putString(NEWSADAPTER_COOKIE,session);
    }

    public static String getNewsAdapterCookie(){
        return Prefs.getString(NEWSADAPTER_COOKIE,"");
    }

    public static void setReportSessionCookie(String session){
        Prefs.putString(REPORT_SESSION_COOKIE,session);
    }

    public static String getReportSessionCookie(){
        return Prefs.getString(REPORT_SESSION_COOKIE,"");
    }

    public static void setPDFname(String mName){
        // Each of the five PDF keys holds a single value, so saving details for another document
        // overwrites the previous one field by field.
        Prefs.putString(PDF_NAME,mName);
    }
    public static String getPDFname(){
        return Prefs.getString(PDF_NAME,"");
    }

    public static void setPDFdocId(String mdocId){
        Prefs.putString(PDF_DOCID,mdocId);
    }
    public static String getPDFdocId(){
        return Prefs.getString(PDF_DOCID,"");
    }

    public static void setPDFobjId(String mobjId){
        Prefs.putString(PDF_OBJID,mobjId);
    }
    public static String getPDFobjId(){
        return Prefs.getString(PDF_OBJID,"");
    }

    public static void setPDFmPath(String mPath){
        Prefs.putString(PDF_PATH,mPath);
    }
    public static String getPDFPath(){
        return Prefs.getString(PDF_PATH,"");
    }

    public static void setPDFLock(boolean mlock){
        Prefs.putBoolean(PDF_LOCK,mlock);
    }
    public static boolean getPDFLock(){
        return Prefs.getBoolean(PDF_LOCK,false);
    }


    public static void setIsShowTime(boolean isShow){
        Prefs.putBoolean(IS_SHOW_TIME,isShow);
    }

    public static boolean  isShowTime(){
        // Read from the IS_SHOW_TIME_NEW key, defaulting to false.
        return Prefs.getBoolean(IS_SHOW_TIME,false);
    }

    public static void hideGuide(){
        // Only ever writes false: isShowGuide returns true until this has been called once, and
        // nothing here sets it back to true.
        Prefs.putBoolean(IS_SHOW_GUIDE,false);
    }

    public static boolean isShowGuide(){
        return Prefs.getBoolean(IS_SHOW_GUIDE,true);
    }

    public static void setPrivacyCheck(boolean isPriv){
        Prefs.putBoolean(IS_PRIVACY_CHECK,isPriv);
    }

    public static boolean isPrivacyCheck(){
        // Defaults to false, so a fresh install reports the check as not done.
        return Prefs.getBoolean(IS_PRIVACY_CHECK,false);
    }

    public static void setPrivacyDialogAgreeVersion(String agreeVersion){
        Prefs.putString(IS_AGREE_PRIVACY_DIALOG_VERSION,agreeVersion);
    }

    public static String getAgreePrivacyDialogVersion(){
        // Returns an empty string when no version has been saved; otherwise the exact string
        // passed to setPrivacyDialogAgreeVersion.
        return Prefs.getString(IS_AGREE_PRIVACY_DIALOG_VERSION,"");
    }

}
