package com.obdenix.brokermarkclientv2.hybrid;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;
import com.obdenix.brokermarkclient.data.respository.impl.HybridRepositoryImpl;
import com.obdenix.brokermarkclientv2.hybridsdk.model.BackEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.JsCallEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.JsResult;
import com.obdenix.brokermarkclientv2.hybridsdk.model.NavConfigEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.NavVisibilityEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.ProgressVisibilityEvent;
import com.obdenix.brokermarkclientv2.hybridsdk.model.UploadEvent;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The hybrid page screen's logic: the offline H5 package's version check against the server, and
 * the page's JavaScript calls, turned into the events the screen shows (back, navigation bar,
 * progress, upload).
 */
public class HybridPresenter extends AbstractPresenter {

    public interface HybridView {
        /**
         * {@code updated}: the server has a newer package than the one stored; {@code forceUpdate}:
         * it must be installed; {@code fileSize}: its size in bytes.
         */
        void checkAppUpdate(boolean updated, boolean forceUpdate, String fileSize);

        void onJsResult(JsResult result);

        void showMessage(String message);
    }

    private final HybridView view;
    private final HybridRepositoryImpl repository;
    private String latestVersion;

    public HybridPresenter(Object executor, Object mainThread, HybridView view, HybridRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void checkUpdate() {
        runInBackground(() -> {
            HybridVersionData data = call(repository::getHybridVersion);
            runOnMain(() -> {
                if (!isOk(data) || data.result == null || data.result.isEmpty()) {
                    view.showMessage(errorText(data));
                    view.checkAppUpdate(false, false, "0");
                    return;
                }
                latestVersion = data.result.get(0).vCode;
                String stored = ApplicationParams.getH5VersionCode();
                boolean updated = latestVersion != null && !latestVersion.equals(stored);
                boolean force = updated && isBelow(stored, data.result.get(0).updateLowCode);
                view.checkAppUpdate(updated, force, String.valueOf(data.result.get(0).filesize));
            });
        });
    }

    /** The new package is installed: it is now the stored version. */
    public void onDownloadFinished() {
        if (latestVersion != null) {
            ApplicationParams.setH5VersionCode(latestVersion);
        }
    }

    /** True when {@code version} is missing or lower than {@code lowest} (numbers compared part by part). */
    private static boolean isBelow(String version, String lowest) {
        if (TextUtils.isEmpty(lowest)) {
            return false;
        }
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        String[] a = version.split("\\.");
        String[] b = lowest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** Runs one call of the page's JavaScript. */
    public void handleJsCall(JsCallEvent event) {
        String action = event.action == null ? "" : event.action.toLowerCase();
        String param = TextUtils.isEmpty(event.param) ? "{}" : event.param;
        Gson gson = new Gson();
        try {
            switch (action) {
                case "back":
                    EventBus.getDefault().post(new BackEvent());
                    break;
                case "navconfig":
                case "updateheader": {
                    NavConfigEvent config = gson.fromJson(param, NavConfigEvent.class);
                    config.webViewHash = event.webViewHash;
                    if (config.title == null) {
                        config.title = new NavConfigEvent.NavTitle();
                    }
                    EventBus.getDefault().post(config);
                    break;
                }
                case "navvisible": {
                    JSONObject o = new JSONObject(param);
                    EventBus.getDefault().post(new NavVisibilityEvent(o.optBoolean("visible", true), o.optBoolean("animate", false)));
                    break;
                }
                case "progress": {
                    JSONObject o = new JSONObject(param);
                    EventBus.getDefault().post(new ProgressVisibilityEvent(o.optBoolean("visible", false)));
                    break;
                }
                case "upload": {
                    UploadEvent upload = gson.fromJson(param, UploadEvent.class);
                    upload.action = "upload";
                    upload.callbackId = event.callbackId;
                    EventBus.getDefault().post(upload);
                    break;
                }
                default:
                    JsResult result = new JsResult();
                    result.action = event.action;
                    result.callbackId = event.callbackId;
                    result.data = "{\"code\":-1,\"message\":\"unknown action\"}";
                    view.onJsResult(result);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.showMessage("页面参数有误");
        }
    }
}
