package com.obdenix.brokermarkclientv2.playcenter.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterItem;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs the commands the screens send through PlayService (what = command, data "msg" = JSON,
 * arg1/arg2 = numbers):
 * 1 play a report list (data = the list, arg1 = index), 2 play/pause, 3 next, 4 previous,
 * 5 pause, 6 stop (app exit), 7 report the current item, 8 play one article (data = its info),
 * 11 report the play list, 12 play the item at arg1, 13 remove the item at arg1,
 * 14 clear the list, 15 settings changed (resume at arg1 percent), 16 seek to arg1 percent.
 */
public class IncomingHandler extends Handler {
    private Context context;
    private OutgoingHandler outgoing;

    public IncomingHandler() {
        super(Looper.getMainLooper());
    }

    public void init(Context context, OutgoingHandler outgoing) {
        this.context = context;
        this.outgoing = outgoing;
    }

    @Override
    public void handleMessage(Message msg) {
        String data = msg.getData() == null ? "" : msg.getData().getString("msg", "");
        PlayCenterManager2 manager = PlayCenterManager2.getInstance();
        manager.setSpeedLevel(ApplicationParams.getSpeakSpeed());
        PlayCenterItem item = manager.getCurrentItem();
        switch (msg.what) {
            case 1:
                playReportList(data, msg.arg1);
                break;
            case 2:
                if (item != null) {
                    item.togglePause();
                }
                break;
            case 3:
                manager.next();
                break;
            case 4:
                manager.previous();
                break;
            case 5:
                if (item != null && item.isPlaying() && !item.isPaused()) {
                    item.togglePause();
                }
                break;
            case 6:
                if (item != null) {
                    item.stop();
                }
                context.sendBroadcast(new Intent("readreport.stop").setPackage(context.getPackageName()));
                break;
            case 7:
                reportState(OutgoingHandler.MSG_STATE);
                break;
            case 8:
                playArticle(data);
                break;
            case 11:
                reportList();
                break;
            case 12:
                manager.playAt(msg.arg1);
                break;
            case 13:
                manager.remove(msg.arg1);
                break;
            case 14:
                manager.clear();
                reportState(OutgoingHandler.MSG_PAUSED);
                break;
            case 15:
            case 16:
                if (item != null && item.isPlaying()) {
                    manager.seekTo(msg.arg1);
                }
                break;
            default:
                break;
        }
        context.sendBroadcast(new Intent("readreport.isplay").setPackage(context.getPackageName()));
    }

    private void reportState(int what) {
        PlayCenterManager2 manager = PlayCenterManager2.getInstance();
        PlayCenterItem item = manager.getCurrentItem();
        String json = item == null ? "{\"playid\":\"\",\"playposition\":\"-1\"}" : new JSONObject(manager.stateOf(item)).toString();
        manager.sendText(what, json);
    }

    private void reportList() {
        PlayCenterManager2 manager = PlayCenterManager2.getInstance();
        manager.sendText(OutgoingHandler.MSG_LIST_LOADING, "");
        JSONArray results = new JSONArray();
        List<PlayCenterItem> items = manager.getItems();
        for (PlayCenterItem it : items) {
            Map<String, Object> row = new HashMap<>(it.getInfo());
            row.put("sourcename", row.containsKey("sourcename") ? row.get("sourcename") : row.get("author"));
            results.put(new JSONObject(row));
        }
        try {
            JSONObject list = new JSONObject();
            list.put("results", results);
            list.put("totalResults", items.size());
            manager.sendText(OutgoingHandler.MSG_LIST, list.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Replaces the list with the rows of a report list and plays the row at {@code index}. */
    private void playReportList(String json, int index) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject report = new JSONObject(json);
            JSONArray rows = report.optJSONArray("results");
            if (rows == null || rows.length() == 0) {
                return;
            }
            PlayCenterManager2 manager = PlayCenterManager2.getInstance();
            manager.clear();
            String cover = report.optString("cover_url", "");
            for (int i = 0; i < rows.length(); i++) {
                Map<String, Object> info = toMap(rows.optJSONObject(i));
                if (!info.containsKey("author") || TextUtils.isEmpty(String.valueOf(info.get("author")))) {
                    info.put("author", info.get("sourcename"));
                }
                if (!info.containsKey("cover_url") || TextUtils.isEmpty(String.valueOf(info.get("cover_url")))) {
                    info.put("cover_url", cover);
                }
                if (!info.containsKey("readType")) {
                    info.put("readType", info.get("type"));
                }
                info.put("type", "txt");
                manager.addItem(new PlayCenterItem(info, context));
            }
            manager.playAt(Math.max(0, Math.min(index, rows.length() - 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds one article (at the end if new) and plays it. */
    private void playArticle(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Map<String, Object> info = toMap(new JSONObject(json));
            PlayCenterManager2 manager = PlayCenterManager2.getInstance();
            PlayCenterItem item = manager.getItem(info);
            if (item == null) {
                item = manager.addItem(new PlayCenterItem(info, context));
            } else {
                item.getInfo().putAll(info);
            }
            if (item.isPlaying()) {
                item.togglePause();
            } else {
                item.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            map.put(key, value == JSONObject.NULL ? "" : String.valueOf(value));
        }
        return map;
    }
}
