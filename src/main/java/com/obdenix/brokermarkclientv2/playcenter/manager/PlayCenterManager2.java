package com.obdenix.brokermarkclientv2.playcenter.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obdenix.brokermarkclientv2.playcenter.audio.player.PlayerHolder;
import com.obdenix.brokermarkclientv2.playcenter.audio.player.TtsPlayer;
import com.obdenix.brokermarkclientv2.playcenter.service.OutgoingHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The read-aloud play list and its player. One item is current; playing an item stops the
 * others. Every change is reported to the screens through the client messenger given by
 * ReadReportService (see OutgoingHandler for the message codes).
 */
public class PlayCenterManager2 {
    private static PlayCenterManager2 instance;

    private final List<PlayCenterItem> items = new ArrayList<>();
    private int current = -1;
    private Context context;
    private Messenger clientMessenger;
    private float speed = 1.0f;

    private PlayCenterManager2() {
    }

    public static synchronized PlayCenterManager2 getInstance() {
        if (instance == null) {
            instance = new PlayCenterManager2();
        }
        return instance;
    }

    public void init(Context context, Messenger clientMessenger) {
        this.context = context.getApplicationContext();
        this.clientMessenger = clientMessenger;
    }

    // ---- the list ----

    public synchronized List<PlayCenterItem> getItems() {
        return items;
    }

    public synchronized PlayCenterItem getCurrentItem() {
        return current >= 0 && current < items.size() ? items.get(current) : null;
    }

    /** Index of the current item, -1 when none. */
    public synchronized int getPlayPosition() {
        return getCurrentItem() == null ? -1 : current;
    }

    /** Id of the current item, "" when none. */
    public synchronized String getPlayId() {
        PlayCenterItem item = getCurrentItem();
        return item == null ? "" : item.getId();
    }

    private int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static String idOf(Map<String, ?> params) {
        Object id = params == null ? null : params.get("id");
        return id == null ? "" : String.valueOf(id);
    }

    public synchronized boolean contains(Map<String, ?> params) {
        return indexOf(idOf(params)) >= 0;
    }

    public synchronized PlayCenterItem getItem(Map<String, ?> params) {
        int i = indexOf(idOf(params));
        return i >= 0 ? items.get(i) : null;
    }

    public synchronized PlayCenterItem findItem(Map<String, ?> params) {
        return getItem(params);
    }

    /** Adds the item at the end of the list, or returns the one with the same id already there. */
    public synchronized PlayCenterItem addItem(PlayCenterItem item) {
        int i = indexOf(item.getId());
        if (i >= 0) {
            return items.get(i);
        }
        items.add(item);
        if (current < 0) {
            current = items.size() - 1;
        }
        return item;
    }

    public synchronized PlayCenterItem addItem(String id, String author, String title, String content, String readType,
                                               String type, String coverUrl, String summary, Context context) {
        Map<String, Object> info = new java.util.HashMap<>();
        info.put("id", id);
        info.put("author", author);
        info.put("title", title);
        info.put("content", content);
        info.put("readType", readType);
        info.put("type", type);
        info.put("cover_url", coverUrl);
        info.put("always_summary", summary);
        return addItem(new PlayCenterItem(info, context));
    }

    public synchronized PlayCenterItem createItem(Map<String, ?> params, Context context) {
        return addItem(new PlayCenterItem(params, context));
    }

    public synchronized PlayCenterItem add(Map<String, ?> params, Context context) {
        return createItem(params, context);
    }

    /** Copies new values (e.g. the fetched content) into the item with the same id. */
    public synchronized void updateParams(Map<String, ?> params) {
        PlayCenterItem item = getItem(params);
        if (item != null) {
            item.getInfo().putAll(params);
        }
    }

    public synchronized void setCurrent(String id) {
        int i = indexOf(id);
        if (i >= 0 && i != current) {
            PlayCenterItem old = getCurrentItem();
            if (old != null && old.isStarted()) {
                stop(old);
            }
            current = i;
        }
    }

    public void setCurrentId(String id) {
        setCurrent(id);
    }

    /** Removes the item at the index; the current one is stopped first. */
    public synchronized void remove(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index == current) {
            stop(items.get(index));
        }
        items.remove(index);
        if (items.isEmpty()) {
            current = -1;
        } else if (index < current) {
            current--;
        } else if (current >= items.size()) {
            current = 0;
        }
    }

    public synchronized void clear() {
        PlayCenterItem item = getCurrentItem();
        if (item != null) {
            stop(item);
        }
        items.clear();
        current = -1;
    }

    // ---- playing ----

    private TtsPlayer player() {
        TtsPlayer player = PlayerHolder.get(context);
        player.setSpeed(speed);
        return player;
    }

    /** Speech rate from the 1..9 setting (5 is normal). */
    public void setSpeedLevel(int level) {
        speed = Math.max(0.3f, level / 5.0f);
        if (PlayerHolder.player != null) {
            PlayerHolder.player.setSpeed(speed);
        }
    }

    public synchronized void playAt(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        PlayCenterItem item = items.get(index);
        item.setPosition(0);
        play(item, 0);
    }

    synchronized void play(final PlayCenterItem item, int offset) {
        if (context == null) {
            context = item.getContext();
        }
        int i = indexOf(item.getId());
        if (i < 0) {
            items.add(item);
            i = items.size() - 1;
        }
        PlayCenterItem old = getCurrentItem();
        boolean changed = old != item;
        if (old != null && changed) {
            old.setState(false, false);
            old.setPosition(0);
        }
        current = i;
        String text = item.getText();
        if (offset >= text.length()) {
            offset = 0;
        }
        item.setState(true, false);
        item.setPosition(offset);
        TtsPlayer player = player();
        player.setCallback(new TtsPlayer.Callback() {
            @Override
            public void onProgress(int position) {
                item.setPosition(position);
                send(OutgoingHandler.MSG_PROGRESS, position, item);
            }

            @Override
            public void onEnd() {
                item.setState(false, false);
                item.setPosition(0);
                send(OutgoingHandler.MSG_END, 0, item);
                next();
            }

            @Override
            public void onError() {
                item.setState(false, false);
                send(OutgoingHandler.MSG_ERROR, 0, item);
            }
        });
        if (changed) {
            send(OutgoingHandler.MSG_ITEM_CHANGED, 0, item);
        }
        player.play(text, offset);
        send(OutgoingHandler.MSG_STARTED, 0, item);
    }

    synchronized void pause(PlayCenterItem item) {
        if (item != getCurrentItem() || !item.isStarted()) {
            return;
        }
        player().pause();
        item.setPosition(player().getPosition());
        item.setState(true, true);
        send(OutgoingHandler.MSG_PAUSED, 0, item);
    }

    synchronized void resume(PlayCenterItem item) {
        if (item != getCurrentItem()) {
            play(item, item.getPosition());
            return;
        }
        item.setState(true, false);
        player().resume();
        send(OutgoingHandler.MSG_STARTED, 0, item);
    }

    synchronized void stop(PlayCenterItem item) {
        if (item == getCurrentItem() && PlayerHolder.player != null) {
            PlayerHolder.player.stop();
        }
        item.setState(false, false);
        item.setPosition(0);
        send(OutgoingHandler.MSG_PAUSED, 0, item);
    }

    /** Plays the current item again from {@code percent} of its text. */
    public synchronized void seekTo(int percent) {
        PlayCenterItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        int offset = item.getText().length() * Math.max(0, Math.min(100, percent)) / 100;
        play(item, offset);
    }

    public synchronized void next() {
        if (items.isEmpty()) {
            return;
        }
        playAt(current + 1 < items.size() ? current + 1 : 0);
    }

    public synchronized void previous() {
        if (items.isEmpty()) {
            return;
        }
        playAt(current - 1 >= 0 ? current - 1 : items.size() - 1);
    }

    // ---- reporting ----

    /** The item's info with its play state, as the screens read it. */
    public synchronized Map<String, Object> stateOf(PlayCenterItem item) {
        Map<String, Object> info = item.getInfo();
        info.put("playing", "" + item.isPlaying());
        info.put("pause", "" + item.isPaused());
        info.put("playposition", "" + getPlayPosition());
        info.put("playid", "" + getPlayId());
        info.put("playtag", item.isStarted() || item.getPosition() > 0 ? "" : "end");
        return info;
    }

    private void send(int what, int arg1, PlayCenterItem item) {
        if (clientMessenger == null) {
            return;
        }
        Message msg = Message.obtain(null, what, arg1, 0);
        Bundle bundle = new Bundle();
        bundle.putString("msg", item == null ? "" : new JSONObject(stateOf(item)).toString());
        msg.setData(bundle);
        try {
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Sends a message with a ready text to the screens. */
    public void sendText(int what, String text) {
        if (clientMessenger == null) {
            return;
        }
        Message msg = Message.obtain(null, what);
        Bundle bundle = new Bundle();
        bundle.putString("msg", TextUtils.isEmpty(text) ? "" : text);
        msg.setData(bundle);
        try {
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
