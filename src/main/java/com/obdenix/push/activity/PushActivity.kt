/*
 * Turns a push-notification deep link into navigation. It can store the payload from the link in
 * the shared ApplicationParams, dismiss all notifications, and then open either the login route or
 * a detail screen picked from the payload. handlePushIntent runs from both onCreate and
 * onNewIntent and reads the payload back from ApplicationParams, so a payload already stored there
 * is handled even when the current intent carries none. dispatchPush maps TYPE, plus KEY_TYPE for
 * ALERT and report_type for EVENT, to one NewsContentHelper call, falling back to the message
 * route. Every return path of handlePushIntent finishes this activity.
 */
package com.obdenix.push.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.obdenix.ktframework.app.util.NewsContentHelper
import com.obdenix.ktframework.data.common.ApplicationParams
import com.obdenix.ktframework.data.model.CommonEsBean
import com.obdenix.mobile.baseui.utils.ExStringUtils
import com.obdenix.toolkit.util.ActivityTracker
import com.obdenix.toolkit.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * 跳转
 */
@Router(scheme = "sirm", host = "router", path = "/push")
class PushActivity : Activity() {

    /**
     * Clears pushJson only after a dispatch attempt for a logged-in session; on the empty,
     * cold-start and not-logged-in paths the stored payload is left as it was.
     */
    private fun handlePushIntent(intent: Intent?) {
        if (intent != null) {
            val data = intent.data
            // Only a push-scheme URI whose host equals this app's package name and whose path is
            // /myselectstock (all compared ignoring case) overwrites the stored payload. Any other
            // intent falls through and uses whatever pushJson already holds.
            if (data != null && "push".equals(data.scheme, ignoreCase = true)) {
                if (packageName.equals(data.host, ignoreCase = true) && "/myselectstock".equals(data.path, ignoreCase = true)) {
                    ApplicationParams.getInstance().pushJson = data.getQueryParameter("pushMsg")
                }
            }
        }
        // Cancels every notification this app has posted, not just the one that was tapped, and
        // does so before the payload is checked.
        val systemService = getSystemService(NOTIFICATION_SERVICE)
        if (systemService is NotificationManager) {
            systemService.cancelAll()
        }
        val instance = ApplicationParams.getInstance()
        var pushJson = instance.pushJson
        // Strips every '#' and space before parsing, including those inside values. For example,
        // {"TYPE": "news #1"} becomes {"TYPE":"news1"}.
        pushJson = pushJson?.replace("#", "")
        pushJson = pushJson?.replace(" ", "")

        // With no payload there is nothing to route, so the activity closes without opening
        // anything.
        if (StringUtils.isEmpty(pushJson)) {
            finish()
            return
        }

        // A null or empty tracked-activity list sends the user to the login route (the else branch
        // below).
        val allStack = ActivityTracker.getActivityList()
        if (allStack != null && allStack!!.size > 0) {
            if (allStack!!.size == 1) {
                val topActivity = ActivityTracker.getTopActivity()
                // If the only tracked activity is this one, the push started the app cold. The
                // login route opens instead of a detail screen, and pushJson is kept.
                if (topActivity?.javaClass?.name == PushActivity::class.java.name) {
                    NewsContentHelper.getInstance().openRouter("sirm://router/login")
                    this.finish()
                    return
                }
            }

            // Without a login flag and a non-empty session id, nothing is opened and the payload
            // stays stored; the activity still finishes below.
            if (instance.userLogin && !StringUtils.isEmpty(instance.sessionId)) {
                try {
                    val jsonObject = JSONObject(ExStringUtils.getString(pushJson))

                    val type = ExStringUtils.getString(jsonObject.opt("TYPE"))
                    val keyType = ExStringUtils.getString(jsonObject.opt("KEY_TYPE"))
                    val ifId = ExStringUtils.getString(jsonObject.opt("IF_ID"))
                    // PARAM may be an array, an object or string, or absent, and each form
                    // resolves to the object handed to dispatchPush. For example, [{"id":"42"}]
                    // yields {"id":"42"}, [] yields the whole payload, and absent also yields the
                    // whole payload.
                    val value = jsonObject.opt("PARAM")
                    val jSONObject: JSONObject?
                    if (value is JSONArray) {
                        val length = value.length()
                        // optJSONObject(0) returns null when the first element is not an object,
                        // so dispatchPush can receive null here.
                        jSONObject = if (length > 0) {
                            value.optJSONObject(0)
                        } else {
                            jsonObject
                        }
                    } else {
                        // A non-array value is turned into a string and parsed again as an object.
                        // A string that is not valid JSON throws and lands in the catch.
                        if (value != null) {
                            jSONObject = JSONObject(ExStringUtils.getString(value))
                        } else {
                            jSONObject = jsonObject
                        }
                    }
                    dispatchPush(type, keyType, ifId, jSONObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                    NewsContentHelper.getInstance().openRouter("sirm://router/message")
                }
                // Cleared after both success and failure, so the same payload is not dispatched
                // again on a later intent.
                instance.pushJson = null
            }
            this.finish()
        } else {
            NewsContentHelper.getInstance().openRouter("sirm://router/login")
            this.finish()
        }
    }

    /**
     * str is TYPE, str2 is KEY_TYPE, ifid is IF_ID and jsonObject is the resolved PARAM object.
     * Each matched branch with a usable id opens one screen and returns. Unmatched cases reach the
     * message route at the end.
     */
    private fun dispatchPush(str: String?, str2: String?, ifid: String?, jsonObject: JSONObject?) {

        var type = ExStringUtils.getString(str)
        // Matching ignores case, so "news" becomes "NEWS". Locale.ROOT keeps the result
        // independent of the device language.
        type = type.uppercase(Locale.ROOT)

        var id: String?
        when (type) {
            "REPORT" ->  // 研报
            {
                // The report id is read from the first element of the "reports" array, not from a
                // top-level "id".
                id = ""
                if (jsonObject != null) {
                    val optJSONArray = jsonObject.optJSONArray("reports")
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        val optJSONObject = optJSONArray.optJSONObject(0)
                        id = ExStringUtils.getString(optJSONObject?.opt("id"))
                    }
                }
                if (StringUtils.isEmpty(id)) {
                    NewsContentHelper.getInstance().openRouter("sirm://router/message")
                    return
                } else {
                    NewsContentHelper.getInstance().openReportDetail(null, id, ifid, null)
                    return
                }
            }

            "NEWS", "SYSTEM" ->  // 快讯
            {
                // NEWS and SYSTEM share one screen. The fifth argument is true only for NEWS, so
                // SYSTEM opens the same detail view with that flag false.
                id = ExStringUtils.getString(jsonObject?.opt("id"))
                if (StringUtils.isEmpty(id)) {
                    NewsContentHelper.getInstance().openRouter("sirm://router/message")
                    return
                } else {
                    NewsContentHelper.getInstance().openInformationDetail(
                        null,
                        id,
                        ifid,
                        false,
                        "NEWS" == type,
                        null
                    )
                    return
                }
            }

            "RTQ" ->  // 自选股行情波动
            {
                // The stock code is used as the id of the stock detail screen.
                id = ExStringUtils.getString(jsonObject?.opt("stkcode"))
                if (StringUtils.isEmpty(id)) {
                    NewsContentHelper.getInstance().openRouter("sirm://router/message")
                    return
                } else {
                    NewsContentHelper.getInstance().openSelfStockDetail(null, id, ifid, null)
                    return
                }
            }

            "CAST", "CJCAST" ->  // 会议
            {
                id = ExStringUtils.getString(jsonObject?.opt("id"))
                if (StringUtils.isEmpty(id)) {
                    NewsContentHelper.getInstance().openRouter("sirm://router/message")
                    return
                } else {
                    NewsContentHelper.getInstance().openCastDetail(null, id, ifid, null)
                    return
                }
            }

            "ALERT" ->  // 自选股异常提醒或情报或研报
            {
                // ALERT is split by KEY_TYPE, also uppercased, so "hot" matches "HOT". Unknown
                // KEY_TYPE values return without opening anything, unlike the other fallbacks.
                id = ExStringUtils.getString(str2).uppercase(Locale.ROOT)
                when (id) {
                    "HOT" ->  // 情报
                    {
                        // HOT alerts identify their content by IF_ID rather than a PARAM id, so
                        // ifid is passed as both the content id and ifid.
                        if (StringUtils.isEmpty(ifid)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            NewsContentHelper.getInstance().openNewsDetail(
                                null,
                                ifid,
                                ifid,
                                ExStringUtils.getString(jsonObject?.opt("title")),
                                "https://www.newsportal.example/ifqueue/jumpToHot.htm?id=",
                                ExStringUtils.getString(jsonObject?.opt("media")),
                                null
                            )
                            return
                        }
                    }

                    "REPORT" -> {
                        // Unlike the top-level REPORT case, the id here is read directly from
                        // PARAM rather than from a "reports" array.
                        id = ExStringUtils.getString(jsonObject?.opt("id"))
                        if (StringUtils.isEmpty(id)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            NewsContentHelper.getInstance().openReportDetail(null, id, ifid, null)
                            return
                        }
                    }


                    "STOCK" ->  // 自选股
                    {
                        id = ExStringUtils.getString(jsonObject?.opt("stkcode"))
                        if (StringUtils.isEmpty(id)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            NewsContentHelper.getInstance().openSelfStockDetail(null, id, ifid, null)
                            return
                        }
                    }

                    // 未知的提醒类型不做跳转
                    else -> return
                }
            }

            "GG" ->  // 公告
            {
                // GG always ends at the message route. The bundle carries a detail bean only when
                // ggList has an object as its first element; otherwise the bundle is empty.
                val bundle = Bundle()
                if (jsonObject != null) {
                    val jSONArray = jsonObject.optJSONArray("ggList")

                    if (jSONArray != null && jSONArray.length() > 0) {
                        val optJSONObject = jSONArray.optJSONObject(0)
                        if (optJSONObject != null) {
                            val commonEsBean = CommonEsBean()
                            commonEsBean.id = ExStringUtils.getString(optJSONObject.opt("id"))
                            commonEsBean.title = ExStringUtils.getString(optJSONObject.opt("title"))
                            commonEsBean.ifid = ifid
                            commonEsBean.setType("GG")

                            // When url is empty, the value becomes a dot plus the "type" field.
                            // For example, type "pdf" gives ".pdf".
                            var gguurl = ExStringUtils.getString(optJSONObject.opt("url"))
                            if (StringUtils.isEmpty(gguurl)) {
                                gguurl = "." + ExStringUtils.getString(optJSONObject.opt("type"))
                            }
                            commonEsBean.url = gguurl
                            bundle.putSerializable("push_message_detail", commonEsBean)
                        }
                    }
                }
                NewsContentHelper.getInstance().openRouter2("sirm://router/message", bundle)
                return
            }

            "EVENT" -> {
                // The inner type shadows the outer one and holds report_type, compared as an exact
                // string. A code not listed below leaves the when and reaches the message route.
                val reportId = ExStringUtils.getString(jsonObject?.opt("report_id"))
                val type = ExStringUtils.getString(jsonObject?.opt("report_type"))

                when (type) {
                    // 研报
                    "1" -> {
                        if (StringUtils.isEmpty(reportId)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            NewsContentHelper.getInstance().openReportDetail(null, reportId, ifid, null)
                            return
                        }
                    }
                    // 解读
                    "2" -> {
                        if (StringUtils.isEmpty(reportId)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            // Interpretation items reuse the information detail screen, with the
                            // fifth flag fixed to true.
                            NewsContentHelper.getInstance().openInformationDetail(
                                null,
                                reportId,
                                ifid,
                                false,
                                true,
                                null
                            )
                            return
                        }
                    }

                    // 观点
                    "3" -> {
                        // Viewpoint items are not opened directly. A bean with type EVENT and
                        // doctype "3" is handed to the message route, and no empty-id check is
                        // made.
                        val viewBean = CommonEsBean()
                        viewBean.id = ExStringUtils.getString(jsonObject?.opt("id"))
                        viewBean.ifid= ifid
                        viewBean.type = "EVENT"
                        viewBean.doctype= "3"

                        val bundle = Bundle()
                        bundle.putSerializable("push_message_detail", viewBean)
                        NewsContentHelper.getInstance().openRouter2("sirm://router/message", bundle)
                        return
                    }

                    // 自动新闻 显示详情
                    "4" -> {
                        if (StringUtils.isEmpty(reportId)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            // Automatic news uses report_id as the content id, event_title as the
                            // title and a fixed source label.
                            NewsContentHelper.getInstance().openNewsDetail(
                                null,
                                reportId,
                                ifid,
                                ExStringUtils.getString(jsonObject?.opt("event_title")),
                                "https://www.newsportal.example/newcjnews/getAutoNews.htm?id=",
                                "重要舆情",
                                null
                            )
                            return
                        }
                    }

                    // 图文
                    "9" -> {
                        val contentId = ExStringUtils.getString(jsonObject?.opt("id"))
                        if (StringUtils.isEmpty(contentId)) {
                            NewsContentHelper.getInstance().openRouter("sirm://router/message")
                            return
                        } else {
                            // The content id is appended to the page URL, so an empty id is
                            // rejected first.
                            NewsContentHelper.getInstance().openWebNews(
                                null,
                                contentId,
                                ExStringUtils.getString(jsonObject?.opt("event_title")),
                                "https://www.newsportal.example/zhishu/eventNodeNews.htm?eventId=$contentId",
                                null,
                                null
                            )
                            return
                        }
                    }

                    "8" -> {
                        // Code "8" opens a fixed page without checking the id, so it never falls
                        // back to the message route.
                        NewsContentHelper.getInstance().openWebNews(
                            null,
                            ExStringUtils.getString(jsonObject?.opt("id")),
                            ExStringUtils.getString(jsonObject?.opt("event_title")),
                            "https://www.newsportal.example/zhishu/jumpToZhishu.htm",
                            null,
                            null
                        )
                        return
                    }

                }
            }

            else -> {
                // Any TYPE starting with CJAUTONEWS opens auto-news detail. When id is empty,
                // control drops to the message route.
                if (type.startsWith("CJAUTONEWS")) {
                    id = ExStringUtils.getString(jsonObject?.opt("id"))
                    if (!StringUtils.isEmpty(id)) {
                        NewsContentHelper.getInstance().openNewsDetail(
                            null,
                            id,
                            ifid,
                            ExStringUtils.getString(jsonObject?.opt("title")),
                            "https://www.newsportal.example/newcjnews/getAutoNews.htm?id=",
                            ExStringUtils.getString(jsonObject?.opt("media")),
                            null
                        )
                        return
                    }
                }
            }
        }

        // Reached by every case that did not return: an unknown TYPE, an unknown report_type, or a
        // CJAUTONEWS push without an id.
        NewsContentHelper.getInstance().openRouter("sirm://router/message")
    }

    /**
     * The launch intent is handled immediately; there is no layout, since every path ends in
     * finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent(intent)
    }

    /**
     * Handles pushes delivered while an instance already exists, reusing the same flow as
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePushIntent(intent)
    }

}
