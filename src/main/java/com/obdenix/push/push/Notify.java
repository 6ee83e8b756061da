/*
 * Turns a push payload in JSON into either a tray notification or a screen launch. notification
 * pulls TYPE, KEY_TYPE, IF_ID, title, message and an optional PARAM map out of the payload. With
 * isShowNotify true it posts a notification whose tap broadcast carries the raw JSON back; with it
 * false, openInfoData picks a target activity by type and startActivity launches it. When the app
 * has no task, or has no session id, the payload is parked in MyApplication.pushJson and
 * MyApplication.isShowNotify. initPushJson replays it later, from any screen other than the login
 * activity, once a session exists.
 */
package com.obdenix.push.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obdenix.MyApplication;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.activity.NewsGatherActivity;
import com.obdenix.brokermarkclient.activity.OriginalDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportDetailActivity;
import com.obdenix.brokermarkclient.activity.ReportPushActivity;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.myself.MyMessageBean;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.presentation.ui.myself.activity.MyMessageActivity;
import com.obdenix.brokermarkclientv2.selfStock.ui.activity.SelfStockDetailActivity;
import com.obdenix.hwPush.util.NotifyUtil;
import com.obdenix.push.reveive.NotificationBroadcastReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification通知
 *
 */
public class Notify {

    /**
     * Replays a parked payload for the screen named by className. It returns early on an empty
     * name or the login activity, so the payload waits until after login. It clears pushJson after
     * the call so the same payload is not replayed on the next screen.
     */
    public static void initPushJson(Context context, String className) {
        if (TextUtils.isEmpty(className)) return;
        if (className.equals("com.obdenix.brokermarkclient.activity.LoginActivity")) return;
        if (canToPushDetail(MyApplication.pushJson)) {
            notification(context, MyApplication.pushJson, MyApplication.isShowNotify);
            MyApplication.pushJson = "";
        }
    }

    /**
     * Needs both a non-empty payload and a session id; for example a parked payload with an empty
     * session id gives false, and the payload stays parked.
     */
    public static boolean canToPushDetail(String json) {
        return !TextUtils.isEmpty(json) && !TextUtils.isEmpty(ApplicationParams.getSessionid());
    }

    /**
     * Every field defaults to "", so a missing key reaches openInfoData as an empty string. Any
     * exception while parsing is logged and ends the call, so nothing is shown or opened.
     */
    public static void notification(Context context, String json, boolean isShowNotify) {
        String type = "";
        String keyType = "";
        String id = "";
        String title = "";
        String message = "";
        Map<String, Object> param = null;
        Intent intent = null;
        try {
            Map map = JsonConvertor.getMap(json);
            // If getMap gives null, every field stays empty and param stays null.
            if (map != null) {
                if (map.get("TYPE") != null) {
                    type = Tool.instance().getString(map.get("TYPE"));
                }
                if (map.get("KEY_TYPE") != null) {
                    keyType = Tool.instance().getString(map.get("KEY_TYPE"));
                }
                if (map.get("IF_ID") != null) {
                    id = Tool.instance().getString(map.get("IF_ID"));
                }
                if (map.get("title") != null) {
                    title = Tool.instance().getString(map.get("title"));
                }
                if (map.get("message") != null) {
                    message = Tool.instance().getString(map.get("message"));
                }
                // This pre-built intent only survives as the result in two cases: GG with no
                // usable ggList entry, and ALERT with a KEY_TYPE other than REPORT, HOT or STOCK.
                // Every other type branch reassigns it, and SUBSCRIBE_NEW sets it to null.
                if (map.get("new_subscribe_count") != null && isRunning(context)) {
                    intent = Tool.instance().getNotificationIntent(map);
                }
                // Without a PARAM entry the top-level map is used as parameters
                param = map;
                // PARAM is read first as a JSON object; if that gives null or an empty map, it is
                // read as an array and element 0 is used. For example "[{\"id\":\"7\"}]" yields
                // param {id=7}.
                if (!TextUtils.isEmpty(Tool.instance().getString(map.get("PARAM")))) {
                    String object = Tool.instance().getString(map.get("PARAM"));
                    Map tm = JsonConvertor.getMap(Tool.instance().getString(map.get("PARAM")));
                    if (tm == null || tm.size() == 0) {
                        // A PARAM that is neither an object nor an array makes this constructor
                        // throw a JSONException. The catch below then aborts the whole push.
                        JSONArray array = new JSONArray(object);
                        if (array != null && array.length() > 0) {
                            tm = JsonConvertor.getMap(Tool.instance().getString(array.get(0)));
                        }
                    }
                    // A PARAM that parses to a map replaces the top-level map entirely, so top-level
                    // keys are not visible to openInfoData.
                    if (tm != null) {
                        param = tm;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A push that arrives (isShowNotify) is shown in the notification tray; tapping it comes back
        // here through NotificationBroadcastReceiver with isShowNotify false and opens its screen.
        if (isShowNotify) {
            // Passes the raw json rather than the parsed fields, so a tap makes the receiver run
            // notification again, and the payload is parsed a second time.
            showNotification(context, json, title, message);
            return;
        }
        openInfoData(context, json, intent, type, keyType, id, title, message, param, isShowNotify);
    }

    /**
     * Posts the push on channel "channel_push"; the tap and the dismissal go to
     * NotificationBroadcastReceiver with the payload and the notification id.
     */
    private static void showNotification(Context context, String json, String title, String message) {
        // Masking keeps the lower 28 bits of the clock, so the id is never negative and notifyId +
        // 1 cannot overflow. The id is also the request code of the click pending intent.
        int notifyId = (int) (System.currentTimeMillis() & 0x0FFFFFFF);
        // Notification channels exist only from Android O on. The lookup creates "channel_push"
        // once and reuses it afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel("channel_push") == null) {
                nm.createNotificationChannel(new NotificationChannel("channel_push", "推送消息", NotificationManager.IMPORTANCE_HIGH));
            }
        }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the same
        // request code. Android 12 and later require a mutability flag, and FLAG_IMMUTABLE
        // supplies it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent click = new Intent(context, NotificationBroadcastReceiver.class);
        click.setAction(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CLICK);
        click.putExtra(NotificationBroadcastReceiver.MESSAGE, json);
        // The extra key TYPE carries the notification id, not the push type. The receiver gets the
        // id from this key.
        click.putExtra(NotificationBroadcastReceiver.TYPE, notifyId);
        Intent cancel = new Intent(context, NotificationBroadcastReceiver.class);
        cancel.setAction(NotificationBroadcastReceiver.ACTION_NOTIFICATION_CANCEL);
        cancel.putExtra(NotificationBroadcastReceiver.TYPE, notifyId);
        // The click and cancel broadcasts use different request codes, notifyId and notifyId + 1,
        // as well as different actions. This keeps the two pending intents separate.
        NotifyUtil.newInstance().notify(context, title, message,
                PendingIntent.getBroadcast(context, notifyId, click, flags),
                PendingIntent.getBroadcast(context, notifyId + 1, cancel, flags),
                R.drawable.logo_push_58, title, notifyId, true, true, true);
    }


    private static void openInfoData(Context mContext, String json, Intent intent, String type, String keyType, String ifId,
                                     String title, String message, Map<String, Object> params
            , boolean isShowNotify) {
        // Only the type is upper-cased, so "report" matches REPORT. keyType is compared as it
        // arrives, so ALERT subtypes must match case exactly.
        String typeStr = (type == null) ? "" : type.toUpperCase();
        //判断是否运行在前台
        if (isRunning(mContext)) {
            // When the app is running without a session id, the payload is parked and nothing
            // opens. initPushJson replays it once canToPushDetail sees a session.
            if (TextUtils.isEmpty(ApplicationParams.getSessionid())) {
                MyApplication.pushJson = json;
                MyApplication.isShowNotify = isShowNotify;
                return;
            }
            switch (typeStr) {
                case "REPORT":
                    //点击单个研报推送结果,取到id参数后跳转到相应的研报,如果没有点击id参数,就跳转到点击标题对应的消息列表
                    String pushReports = Tool.instance().getString(params.get("reports"));
                    String docId = null;
                    try {
                        if (!TextUtils.isEmpty(pushReports)) {
                            JSONArray reports = new JSONArray(pushReports);
                            if (reports != null && reports.length() > 0) {
                                docId = Tool.instance().getString(reports.optJSONObject(0).opt("id"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(docId)) {
                        intent = new Intent(mContext, ReportDetailActivity.class);
                        intent.putExtra("docid", docId);
                    } else {
                        intent = toMessageActivity(mContext, typeStr);
                    }
                    break;
                // NEWS and SYSTEM build the same original-article screen; only NEWS adds the
                // useWXUrl extra.
                case "NEWS":
                case "SYSTEM":
                    //点击单个原创推送结果,取到id参数后跳转到相应的原创,如果没有点击id参数,就跳转到点击标题对应的消息列表
                    String id = Tool.instance().getString(params.get("id"));
                    if (!TextUtils.isEmpty(id)) {
                        intent = new Intent(mContext, OriginalDetailActivity.class);
                        OriginalBean bean = new OriginalBean();
                        bean.setTitle(Tool.instance().getString(params.get("title")));
                        bean.docId = Tool.instance().getString(params.get("id"));
                        bean.setOpenId(Tool.instance().getString(params.get("openId")));
                        if ("NEWS".equals(typeStr)) {
                            intent.putExtra("useWXUrl", true);
                        }
                        intent.putExtra("bean", bean);
                    } else {
                        intent = toMessageActivity(mContext, typeStr);
                    }
                    break;
                case "GG":
                    // Only the first entry of ggList is used, and it opens a message detail built
                    // from its title, id and time plus the push's IF_ID.
                    String ggs = Tool.instance().getString(params.get("ggList"));
                    if (!TextUtils.isEmpty(ggs)) {
                        try {
                            JSONArray array = new JSONArray(ggs);
                            if (array != null && array.length() > 0) {
                                JSONObject obj = array.optJSONObject(0);
                                // A first entry that is not an object breaks out of the outer
                                // switch. The intent then stays whatever was passed in.
                                if (obj == null) break;
                                String mTitle = Tool.instance().getString(obj.opt("title"));
                                String mId = Tool.instance().getString(obj.opt("id"));
                                long mTime = Tool.instance().getLong(obj.opt("time"));
                                String Url = Tool.instance().getString(obj.opt("url"));
                                String PageUrl;
                                // Without a url, the page url becomes a dot plus the entry's type;
                                // for example type "pdf" gives ".pdf".
                                if (TextUtils.isEmpty(Url))
                                    PageUrl = "." + Tool.instance().getString(obj.opt("type"));
                                else PageUrl = Url;
                                intent = new Intent(mContext, MyMessageActivity.class);
                                MyMessageBean messageBean = new MyMessageBean(ifId, mTitle, typeStr, mTime);
                                messageBean.setPageUrl(PageUrl);
                                messageBean.setDownloadTitle(mTitle);
                                messageBean.setId(mId);
                                intent.putExtra("push_message_detail", messageBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "EVENT":
                    String reportType = Tool.instance().getString(params.get("report_type"));
                    String report_id = Tool.instance().getString(params.get("report_id"));
                    // report_type is matched as a string. An empty or unknown value goes to the
                    // default branch and opens the message list.
                    switch (reportType) {
                        case "1": //研报
                            if (!TextUtils.isEmpty(report_id)) {
                                intent = new Intent(mContext, ReportDetailActivity.class);
                                intent.putExtra("docid", report_id);
                            } else {
                                intent = toMessageActivity(mContext, typeStr);
                            }
                            break;
                        case "2": //原创
                            if (!TextUtils.isEmpty(report_id)) {
                                intent = new Intent(mContext, OriginalDetailActivity.class);
                                OriginalBean bean = new OriginalBean();
                                bean.setTitle(Tool.instance().getString(params.get("event_title")));
                                bean.docId = report_id;
                                bean.setOpenId(Tool.instance().getString(params.get("openId")));
                                intent.putExtra("useWXUrl", true);
                                intent.putExtra("bean", bean);
                            } else {
                                intent = toMessageActivity(mContext, typeStr);
                            }
                            break;
                        case "3": //公告
                            // This branch ignores report_id and passes the PARAM id to the message
                            // screen under the extra "id".
                            intent = new Intent(mContext, MyMessageActivity.class);
                            intent.putExtra("push_is_event_gg", true);
                            intent.putExtra("id", Tool.instance().getString(params.get("id")));
                            break;
                        case "4": //网页newsgather
                            if (!TextUtils.isEmpty(report_id)) {
                                // For example report_id "55" and IF_ID "9" give NEWS_GATHER_URL
                                // followed by "55&ifid=9".
                                String Url = ApiUrls.NEWS_GATHER_URL + report_id + "&ifid=" + ifId;
                                intent = new Intent(mContext, NewsGatherActivity.class);
                                intent.putExtra("URL", Url);
                                intent.putExtra("TITLE", Tool.instance().getString(params.get("event_title")));
                                intent.putExtra("id", report_id);
                                intent.putExtra("source", "重要舆情");
                            } else {
                                intent = toMessageActivity(mContext, typeStr);
                            }
                            break;
                        default:
                            intent = toMessageActivity(mContext, typeStr);
                            break;
                    }
                    break;
                case "SUBSCRIBE_NEW":
                    // Clearing the intent makes startActivity do nothing, which discards any
                    // intent built from new_subscribe_count.
                    intent = null;
                    break;
                case "PUSH_DOWN":
                    intent = new Intent(mContext, ReportPushActivity.class);
                    // The dialog receives the ReportPushActivity intent, and the same non-null
                    // intent is still passed to startActivity after the switch.
                    Tool.instance().showNotificationDownloadDialog(message, intent);
                    break;
                case "ALERT":
                    // There is no default here, so any other keyType leaves the incoming intent
                    // unchanged, which may be null.
                    switch (keyType) {
                        case "REPORT":
                            String reportId = Tool.instance().getString(params.get("id"));
                            if (!TextUtils.isEmpty(reportId)) {
                                intent = new Intent(mContext, ReportDetailActivity.class);
                                intent.putExtra("docid", reportId);
                            } else {
                                intent = toMessageActivity(mContext, typeStr);
                            }
                            break;
                        case "HOT":
                            if (!TextUtils.isEmpty(ifId)) {
                                // HOT builds its url and id from IF_ID rather than from the PARAM
                                // id.
                                String url = ApiUrls.HOT_NEWS_URL + ifId;
                                intent = new Intent(mContext, NewsGatherActivity.class);
                                intent.putExtra("URL", url);
                                intent.putExtra("TITLE", Tool.instance().getString(params.get("title")));
                                intent.putExtra("id", ifId);
                                intent.putExtra("source", Tool.instance().getString(params.get("media")));
                            } else {
                                intent = toMessageActivity(mContext, typeStr);
                            }
                            break;
                        case "STOCK"://自选股
                            intent = new Intent(mContext, SelfStockDetailActivity.class);
                            intent.putExtra("stkcode", Tool.instance().getString(params.get("stkcode")));
                            intent.putExtra("stkname", Tool.instance().getString(params.get("stkname")));
                            break;
                    }
                    break;
                default:
                    // Any type with this prefix matches, for example "CJAUTONEWS_A". The inner
                    // break leaves the switch, so only other unknown types reach the message list
                    // below.
                    if (typeStr.startsWith("CJAUTONEWS")) {
                        if (!TextUtils.isEmpty(Tool.instance().getString(params.get("id")))) {
                            String url = ApiUrls.NEWS_GATHER_URL + Tool.instance().getString(params.get("id")) + "&ifid=" + ifId;
                            intent = new Intent(mContext, NewsGatherActivity.class);
                            intent.putExtra("URL", url);
                            intent.putExtra("TITLE", Tool.instance().getString(params.get("title")));
                            intent.putExtra("id", Tool.instance().getString(params.get("id")));
                            intent.putExtra("source", Tool.instance().getString(params.get("media")));
                        } else {
                            intent = toMessageActivity(mContext, typeStr);
                        }
                        break;
                    }
                    intent = toMessageActivity(mContext, typeStr);
            }
            // A null intent is skipped inside startActivity, so branches that set nothing open no
            // screen.
            startActivity(mContext, intent, ifId);
        } else {
            // This branch parks the payload without checking the session. Replay then waits for
            // initPushJson, which checks both the payload and the session.
            MyApplication.pushJson = json;
            MyApplication.isShowNotify = isShowNotify;
        }
    }

    /**
     * Adds ifid to every launched intent. From a non-activity context such as a receiver, Android
     * refuses startActivity without FLAG_ACTIVITY_NEW_TASK, so that flag is added there.
     */
    private static void startActivity(Context context, Intent i, String ifId) {
        if (i != null) {
            i.putExtra("ifid", ifId);
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
    }

    /**
     * The bean carries only the type, with empty id and title and time 0, so the screen shows the
     * message list for that type rather than one item.
     */
    private static Intent toMessageActivity(Context context, String typeStr) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        MyMessageBean messageBean = new MyMessageBean("", "", typeStr, 0L);
        intent.putExtra("push_message_detail", messageBean);
        return intent;
    }

    /**
     * Returns true when any of up to 100 running tasks has this package as its top or base
     * activity. It does not check whether the task is in the foreground. Since Android 5.0,
     * getRunningTasks returns only the caller's own tasks, so the result is true whenever the app
     * has any task.
     */
    private static boolean isRunning(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            String packageName = context.getPackageName();
            if (taskInfo.topActivity.getPackageName().equals(packageName)
                    || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
