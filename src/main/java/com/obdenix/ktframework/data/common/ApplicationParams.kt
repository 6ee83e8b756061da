/*
 * Keeps app-wide settings and the logged-in user's profile behind one shared object. Most values
 * are read and written straight through to two key-value stores resolved by SPUtils: a general
 * store named after the package, and a separate login store. A handful of values live only in
 * companion fields: the login flag, the broker-right, industry and stock lists, the current report
 * id, the push JSON and the show-time dialog switch. These start at their defaults on each process
 * start, while the stored values persist. Every instance reads the same companion fields and
 * stores, and unset stored strings and booleans read back as "" and false.
 */
package com.obdenix.ktframework.data.common

import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.ktframework.data.model.IndustryListResult
import com.obdenix.ktframework.data.model.UserInfoBean
import com.obdenix.toolkit.util.SPUtils
import com.obdenix.toolkit.util.Utils

import java.util.ArrayList

/**
 * APP公用数据存储.
 */
class ApplicationParams {
    /**
     * Its INSTANCE is built only when the holder is first touched through the companion's instance
     * getter, and JVM class initialization makes that creation happen once even across threads.
     */
    private object ApplicationParamsHolder {
        val INSTANCE = ApplicationParams()
    }


    /**
     * Resolves the general store through SPUtils.getInstance on every access rather than keeping a
     * reference; session, profile, cookie, privacy, base URL and PDF values go here.
     */
    private val commonSPUtils: SPUtils
        get() = SPUtils.getInstance(COMMON_SP_NAME)

    /**
     * Same per-access lookup for the separate login store, which holds only the username and the
     * forced password reset flag and hint.
     */
    private val userSPUtils: SPUtils
        get() = SPUtils.getInstance(SHARE_LOGIN_TAG)


    /**
     * Logs the user out locally by writing "" to the session and profile keys in the general store
     * and replacing the three in-memory lists with fresh empty ones. Values not listed here, such
     * as endValidity, the cookies, the base URL and everything in the login store, are left as
     * they are.
     */
    fun clearSession() {
        // Writing "" makes these keys indistinguishable from never-set ones, since every string
        // getter defaults to "".
        userLogin = false
        sessionId = ""
        secretKey = ""
        userId = ""
        realName = ""
        customerId = ""
        email = ""
        customerName = ""
        serviceNote = ""
        mobile = ""
        userType = ""
        brokerId = ""
        mobileConfirmed = ""
        nickName = ""
        address = ""
        city = ""
        department = ""
        tel = ""
        position = ""
        duty = ""
        interestArea = ""
        researchSubject = ""
        teamName = ""
        description = ""

        // New lists are assigned rather than the old ones cleared, so a caller still holding an
        // old list object keeps its contents while later readers get the empty one.
        brokerRightList = ArrayList()
        industryList = ArrayList()
        stockList = ArrayList()
    }


    /**
     * Kept only in the companion field, so it reads false after every process start even when
     * sessionId was persisted.
     */
    var userLogin: Boolean   //用户是否登录
        get() = com.obdenix.ktframework.data.common.ApplicationParams.userLogin
        set(userLogin) {
            com.obdenix.ktframework.data.common.ApplicationParams.userLogin = userLogin
        }

    /**
     * Records which privacy dialog version was accepted; agreePrivacyDialogVersion reads it back,
     * with "" meaning no version is recorded.
     */
    fun setPrivacyDialogAgreeVersion(privacyVersion: String) {
        commonSPUtils.put(IS_AGREE_PRIVACY_DIALOG_VERSION, privacyVersion)
    }
    var isPrivacyCheck: Boolean
        get() = commonSPUtils.getBoolean(IS_PRIVACY_CHECK, false)
        set(privacyCheck) = commonSPUtils.put(IS_PRIVACY_CHECK, privacyCheck)

    val agreePrivacyDialogVersion: String
        get() = commonSPUtils.getString(IS_AGREE_PRIVACY_DIALOG_VERSION, "")

    /**
     * This cookie and newsAdapterCookie below are persisted in the general store and are not reset
     * by clearSession, so they survive a local logout.
     */
    var reportSessionCookie: String
        get() = commonSPUtils.getString(REPORT_SESSION_COOKIE, "")
        set(cookie) = commonSPUtils.put(REPORT_SESSION_COOKIE, cookie)

    var newsAdapterCookie: String
        get() = commonSPUtils.getString(NEWS_ADAPTER_COOKIE, "")
        set(cookie) = commonSPUtils.put(NEWS_ADAPTER_COOKIE, cookie)

    /**
     * The forced password reset flag and its hint text live in the login store, not the general
     * one, and clearSession resets neither.
     */
    var isForceResetPwd: Boolean
        get() = userSPUtils.getBoolean(USER_RESET_PWD, false)
        set(isSendVersion) = userSPUtils.put(USER_RESET_PWD, isSendVersion)

    var forceResetPwdHint: String
        get() = userSPUtils.getString(USER_RESET_PWD_INFO, "")
        set(isSendVersion) = userSPUtils.put(USER_RESET_PWD_INFO, isSendVersion)

    /**
     * Session id and secretKey are stored exactly as given, unlike the profile fields below, which
     * go through safeToString first.
     */
    var sessionId: String
        get() = commonSPUtils.getString(USER_SESSION_ID, "")
        set(mSessionId) = commonSPUtils.put(USER_SESSION_ID, mSessionId)

    var secretKey: String
        get() = commonSPUtils.getString(USER_SECRET_KEY, "")
        set(mSecretKey) = commonSPUtils.put(USER_SECRET_KEY, mSecretKey)

    /**
     * From here on, profile setters pass the value through NewsContentHelper.safeToString before
     * storing it, and getters return the stored text or "".
     */
    var userId: String
        get() = commonSPUtils.getString(USER_ID, "")
        set(mUserId) = commonSPUtils.put(USER_ID, NewsContentHelper.getInstance().safeToString(mUserId))

    var realName: String
        get() = commonSPUtils.getString(USER_REAL_NAME, "")
        set(mRealName) = commonSPUtils.put(USER_REAL_NAME, NewsContentHelper.getInstance().safeToString(mRealName))

    var customerId: String
        get() = commonSPUtils.getString(USER_CUSTOMER_ID, "")
        set(mCustomerID) = commonSPUtils.put(USER_CUSTOMER_ID, NewsContentHelper.getInstance().safeToString(mCustomerID))

    var email: String
        get() = commonSPUtils.getString(USER_EMAIL, "")
        set(mEmail) = commonSPUtils.put(USER_EMAIL, NewsContentHelper.getInstance().safeToString(mEmail))

    var customerName: String
        get() = commonSPUtils.getString(USER_CUSTOMER_NAME, "")
        set(mCustomerName) = commonSPUtils.put(USER_CUSTOMER_NAME, NewsContentHelper.getInstance().safeToString(mCustomerName))
    var serviceNote: String
        get() = commonSPUtils.getString(USER_SERVICE_NOTE, "")
        set(mServiceNote) = commonSPUtils.put(USER_SERVICE_NOTE, NewsContentHelper.getInstance().safeToString(mServiceNote))

    var mobile: String
        get() = commonSPUtils.getString(USER_MOBILE, "")
        set(mobile) = commonSPUtils.put(USER_MOBILE, NewsContentHelper.getInstance().safeToString(mobile))
    var endValidity: String
        get() = commonSPUtils.getString(USER_END_VALIDITY, "")
        set(endValidity) = commonSPUtils.put(USER_END_VALIDITY, NewsContentHelper.getInstance().safeToString(endValidity))

    var userType: String
        get() = commonSPUtils.getString(USER_TYPE, "")
        set(userType) = commonSPUtils.put(USER_TYPE, NewsContentHelper.getInstance().safeToString(userType))

    var brokerId: String
        get() = commonSPUtils.getString(USER_BROKER_ID, "")
        set(brokerId) = commonSPUtils.put(USER_BROKER_ID, NewsContentHelper.getInstance().safeToString(brokerId))

    var mobileConfirmed: String
        get() = commonSPUtils.getString(USER_MOBILE_CONFIRMED, "")
        set(mobileConfirmed) = commonSPUtils.put(USER_MOBILE_CONFIRMED, NewsContentHelper.getInstance().safeToString(mobileConfirmed))

    var nickName: String
        get() = commonSPUtils.getString(USER_NICK_NAME, "")
        set(nickName) = commonSPUtils.put(USER_NICK_NAME, NewsContentHelper.getInstance().safeToString(nickName))

    var address: String
        get() = commonSPUtils.getString(USER_ADDRESS, "")
        set(address) = commonSPUtils.put(USER_ADDRESS, NewsContentHelper.getInstance().safeToString(address))
    var city: String
        get() = commonSPUtils.getString(USER_CITY, "")
        set(city) = commonSPUtils.put(USER_CITY, NewsContentHelper.getInstance().safeToString(city))
    var department: String
        get() = commonSPUtils.getString(USER_DEPARTMENT, "")
        set(department) = commonSPUtils.put(USER_DEPARTMENT, NewsContentHelper.getInstance().safeToString(department))
    var tel: String
        get() = commonSPUtils.getString(USER_TEL, "")
        set(tel) = commonSPUtils.put(USER_TEL, NewsContentHelper.getInstance().safeToString(tel))
    var position: String
        get() = commonSPUtils.getString(USER_POSITION, "")
        set(position) = commonSPUtils.put(USER_POSITION, NewsContentHelper.getInstance().safeToString(position))
    var duty: String
        get() = commonSPUtils.getString(USER_DUTY, "")
        set(duty) = commonSPUtils.put(USER_DUTY, NewsContentHelper.getInstance().safeToString(duty))

    var interestArea: String
        get() = commonSPUtils.getString(USER_INTEREST_AREA, "")
        set(interestArea) = commonSPUtils.put(USER_INTEREST_AREA, NewsContentHelper.getInstance().safeToString(interestArea))

    var researchSubject: String
        get() = commonSPUtils.getString(USER_RESEARCH_SUBJECT, "")
        set(researchSubject) = commonSPUtils.put(USER_RESEARCH_SUBJECT, NewsContentHelper.getInstance().safeToString(researchSubject))

    var teamName: String
        get() = commonSPUtils.getString(USER_TEAM_NAME, "")
        set(teamName) = commonSPUtils.put(USER_TEAM_NAME, NewsContentHelper.getInstance().safeToString(teamName))

    var description: String
        get() = commonSPUtils.getString(USER_DESCRIPTION, "")
        set(description) = commonSPUtils.put(USER_DESCRIPTION, NewsContentHelper.getInstance().safeToString(description))


    /**
     * The getter hands out the shared companion list itself, not a copy, so adding to the returned
     * list changes what every other caller sees; the setter replaces that shared reference.
     */
    var brokerRightList:ArrayList<UserInfoBean.RightlistBean>
        get() = com.obdenix.ktframework.data.common.ApplicationParams.brokerRightList
        set(brokerRightList){
            if (brokerRightList!=null){
                com.obdenix.ktframework.data.common.ApplicationParams.brokerRightList = brokerRightList
            }
        }

    /**
     * Same shared-reference behaviour as brokerRightList.
     */
    var industryList:ArrayList<IndustryListResult.IndustriesBean>
        get() = com.obdenix.ktframework.data.common.ApplicationParams.industryList
        set(industryList){
            if (industryList!=null){
                com.obdenix.ktframework.data.common.ApplicationParams.industryList = industryList
            }
        }

    /**
     * Same shared-reference behaviour as brokerRightList.
     */
    var stockList:ArrayList<CommonEsBean.StockBean>
        get() = com.obdenix.ktframework.data.common.ApplicationParams.stockList
        set(stockList){
            if (stockList!=null){
                com.obdenix.ktframework.data.common.ApplicationParams.stockList = stockList
            }
        }

    /**
     * Passed through safeToString like the profile fields, but written to the login store instead
     * of the general one.
     */
    var userName: String
        get() = userSPUtils.getString(SHARE_LOGIN_USERNAME, "")
        set(userName) = userSPUtils.put(SHARE_LOGIN_USERNAME, NewsContentHelper.getInstance().safeToString(userName))

    /**
     * Nullable and held in memory only, so it is null until set and again after a process restart;
     * clearSession does not reset it.
     */
    var currentReportId: String?
        get() = com.obdenix.ktframework.data.common.ApplicationParams.currentReportId
        set(val_currentReportId){
            com.obdenix.ktframework.data.common.ApplicationParams.currentReportId = val_currentReportId
        }


    /**
     * The server base URL the user saved (UserOwnHostDialog); "" when none is saved, in which case
     * HttpRequestClient keeps the built-in one.
     */
    fun getBaseUrl(): String = commonSPUtils.getString(BASE_URL, "")

    /**
     * Passing "" makes getBaseUrl report that no URL is saved, since "" is also its default.
     */
    fun setBaseUrl(baseUrl: String) {
        commonSPUtils.put(BASE_URL, baseUrl)
    }

    //是否启用pdf锁屏
    fun getPDFLock(): Boolean = commonSPUtils.getBoolean(PDF_LOCK, false)

    fun setPDFLock(pdfLock: Boolean) {
        commonSPUtils.put(PDF_LOCK, pdfLock)
    }

    //pdf 翻页风格
    val pdfFlipStyle: String
        get() = if (commonSPUtils.getBoolean(FLIP_STYLE, false)) "横屏" else "竖屏"

    /**
     * The three flip-style getters read one FLIPSTYLE flag. After setPdfFlipStyle(true) they give
     * "横屏", true and 0; when the flag is false or was never set they give "竖屏", false and 1.
     */
    val pdfFlipStyleHorizontal: Boolean
        get() = (commonSPUtils.getBoolean(FLIP_STYLE, false))

    val pdfFlipStylePosition: Int
        get() = if (commonSPUtils.getBoolean(FLIP_STYLE, false)) 0 else 1

    /**
     * Writes the single flag behind pdfFlipStyle, pdfFlipStyleHorizontal and pdfFlipStylePosition.
     */
    fun setPdfFlipStyle(style: Boolean) {
        commonSPUtils.put(FLIP_STYLE, style)
    }

    /**
     * Persisted under IS_SHOW_TIME_NEW and defaulting to false; it is separate from the in-memory
     * switch set by setShowTimeDialog.
     */
    var isShowTime: Boolean
        get() = commonSPUtils.getBoolean(IS_SHOW_TIME, false)
        set(showTime) = commonSPUtils.put(IS_SHOW_TIME, showTime)

    /**
     * Only the companion field changes, so the switch goes back to true on each process start.
     */
    fun setShowTimeDialog(showTimeDialog: Boolean) {
        showTimeDialogSwitch = showTimeDialog
    }

    /**
     * Returns true until setShowTimeDialog(false) is called in the current process.
     */
    fun showTimeDialog(): Boolean = showTimeDialogSwitch


    /**
     * Held in memory only, with null meaning no payload; nothing here parses it.
     */
    var pushJson: String?
        get() = com.obdenix.ktframework.data.common.ApplicationParams.pushJson
        set(pushJson) {
            com.obdenix.ktframework.data.common.ApplicationParams.pushJson = pushJson
        }

    /**
     * These fields back the in-memory values and hold the preference keys, and they are shared by
     * every ApplicationParams object.
     */
    companion object {
        private var currentReportId: String? = null
        private var pushJson: String? = null
        /**
         * Built from the application's package name plus "_preferences", the pattern Android uses
         * for its default preferences file. It is computed when the class is initialized, so
         * Utils.getApp() must already be usable at that moment.
         */
        private val COMMON_SP_NAME =
            Utils.getApp().packageName + "_preferences"
        private val SHARE_LOGIN_TAG: String = "MAP_SHARE_LOGIN_TAG"
        private val SHARE_LOGIN_USERNAME: String = "MAP_LOGIN_USERNAME"

        /**
         * Starts true, unlike the persisted isShowTime, which starts false.
         */
        private var showTimeDialogSwitch = true


        private val IS_PRIVACY_CHECK: String = "IS_PRIVACY_CHECK"
        private val IS_AGREE_PRIVACY_DIALOG_VERSION = "AGREE_PRIVACY_DIALOG_VERSION"
        private val REPORT_SESSION_COOKIE: String = "REPORT_SESSION_COOKIE"
        private val NEWS_ADAPTER_COOKIE: String = "NEWSADAPTER_COOKIE"
        private val USER_RESET_PWD: String = "USER_RESET_PWD"
        private val USER_RESET_PWD_INFO: String = "USER_RESET_PWD_INFO"
        private val USER_TYPE: String = "USER_TYPE"
        private val USER_SESSION_ID: String = "USER_SESSION_ID"
        private val USER_SECRET_KEY: String = "USER_SECRET_KEY"
        private val USER_ID: String = "USER_ID"
        private val USER_REAL_NAME: String = "USER_REAL_NAME"
        private val USER_CUSTOMER_ID: String = "USER_CUSTOMER_ID"
        private val USER_EMAIL: String = "USER_EMAIL"
        private val USER_CUSTOMER_NAME: String = "USER_CUSTOMER_NAME"
        private val USER_SERVICE_NOTE: String = "USER_SERVICE_NOTE"
        private val USER_MOBILE: String = "USER_MOBILE"
        private val USER_END_VALIDITY: String = "USER_END_VALIDITY"

        private val USER_BROKER_ID: String = "USER_BROKER_ID"
        private val USER_MOBILE_CONFIRMED: String = "USER_MOBILE_CONFIRMED"
        private val USER_NICK_NAME: String = "USER_NICK_NAME"

        private val USER_ADDRESS: String = "USER_ADDRESS"
        private val USER_CITY: String = "USER_CITY"
        private val USER_DEPARTMENT: String = "USER_DEPARTMENT"
        private val USER_TEL: String = "USER_TEL"
        private val USER_POSITION: String = "USER_POSITION"
        private val USER_DUTY: String = "USER_DUTY"

        private val USER_INTEREST_AREA: String = "USER_INTEREST_AREA"
        private val USER_RESEARCH_SUBJECT: String = "USER_RESEARCH_SUBJECT"
        private val USER_TEAM_NAME: String = "USER_TEAM_NAME"
        private val USER_DESCRIPTION: String = "USER_DESCRIPTION"

        /**
         * The stored key is IS_SHOW_TIME_NEW, so a value saved under any other key is not read.
         */
        private val IS_SHOW_TIME: String = "IS_SHOW_TIME_NEW"


        private val BASE_URL = "BASE_URL"

        //是否有pdf解锁
        private val PDF_LOCK = "PDF_LOCK"
        //pdf 翻页风格设置
        private val FLIP_STYLE = "FLIPSTYLE"

        private var userLogin = false

        private var brokerRightList = ArrayList<UserInfoBean.RightlistBean>()
        private var industryList = ArrayList<IndustryListResult.IndustriesBean>()
        private var stockList = ArrayList<CommonEsBean.StockBean>()

        /**
         * JvmName gives the Java getter the name instance(), which keeps it from clashing on the
         * JVM with the explicit getInstance() function below.
         */
        @get:JvmName("instance")
        val instance: com.obdenix.ktframework.data.common.ApplicationParams
            get() = com.obdenix.ktframework.data.common.ApplicationParams.ApplicationParamsHolder.INSTANCE

        /**
         * Callers can use either this function or the instance property; both return the same
         * holder object.
         */
        fun getInstance(): com.obdenix.ktframework.data.common.ApplicationParams = instance
    }

}
