package com.obdenix.brokermarkclient.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.HashMap;
import java.util.Map;

/**
 * The old screens' request: posts the parameters to the url off the main thread and sends the
 * answer to the handler. what is MessageCodes.SUCCESS with obj the answer as a map (parseJson,
 * the default; its text is the answer's JSON, for the readers that parse msg.obj.toString()) or
 * as the raw text; MessageCodes.FAILED / SESSION_ERROR with obj
 * {"description": text}. With parseJson a loading dialog shows while the request runs.
 */
public class HttpRequestTask {

    private final Activity activity;
    private final String url;
    private final Map<String, ?> params;
    private final boolean parseJson;
    private final Handler handler;
    private ProgressDialog loading;

    public HttpRequestTask(Activity activity, String url, Map<String, ?> params, Handler handler) {
        this(activity, url, params, true, handler);
    }

    public HttpRequestTask(Activity activity, String url, Map<String, ?> params, boolean parseJson, Handler handler) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.parseJson = parseJson;
        this.handler = handler;
    }

    /** Starts the request (the arguments are not used). */
    public HttpRequestTask execute(String... unused) {
        if (parseJson && activity != null && !activity.isFinishing()) {
            loading = ProgressDialog.show(activity, null, "加载中...", true, true);
        }
        new Thread(this::run, "HttpRequestTask").start();
        return this;
    }

    private void run() {
        String body = null;
        try {
            body = ApiUrls.post(activity, url, params == null ? new HashMap<String, String>() : params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        if (TextUtils.isEmpty(body)) {
            msg.what = MessageCodes.FAILED;
            msg.obj = failure("请求异常");
        } else {
            Map<String, Object> map = JsonConvertor.getMap(body);
            Object status = map == null ? null : map.get("check_session_status");
            String message = map == null || map.get("message") == null ? "" : String.valueOf(map.get("message"));
            if (status != null && HttpReqBaseApi.isSessionOut(toInt(status), message)) {
                msg.what = MessageCodes.SESSION_ERROR;
                msg.obj = failure(message);
            } else if (parseJson && map == null) {
                msg.what = MessageCodes.FAILED;
                msg.obj = failure("数据格式错误");
            } else {
                msg.what = MessageCodes.SUCCESS;
                msg.obj = parseJson ? new Answer(map, body) : body;
            }
        }
        if (activity != null) {
            activity.runOnUiThread(this::dismissLoading);
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing() && activity != null && !activity.isFinishing()) {
            try {
                loading.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static int toInt(Object value) {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The parsed answer, whose text is the JSON it was parsed from. */
    private static final class Answer extends HashMap<String, Object> {
        private final String json;

        Answer(Map<String, Object> map, String json) {
            super(map);
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    private static Map<String, Object> failure(String description) {
        Map<String, Object> map = new HashMap<>();
        map.put("description", description);
        return map;
    }
}
