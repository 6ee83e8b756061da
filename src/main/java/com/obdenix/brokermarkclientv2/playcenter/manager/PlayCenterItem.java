package com.obdenix.brokermarkclientv2.playcenter.manager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the read-aloud play list. Its info map holds id, title, author, content, type,
 * readType, cover_url (as given by the caller); the manager adds the play state keys. Playing it
 * goes through PlayCenterManager2, which keeps one item playing at a time.
 */
public class PlayCenterItem {
    private final Map<String, Object> info = new HashMap<>();
    private final Context context;
    private boolean started;
    private boolean paused;
    /** Character offset reached in the text. */
    private int position;

    public PlayCenterItem(Map<String, ?> params, Context context) {
        if (params != null) {
            info.putAll(params);
        }
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public String getId() {
        Object id = info.get("id");
        return id == null ? "" : String.valueOf(id);
    }

    /** The text read aloud: the content, else the speakable text, else the summary, else the title. */
    public String getText() {
        for (String key : new String[]{"content", "speak", "always_summary", "title"}) {
            Object v = info.get(key);
            String s = v == null ? "" : String.valueOf(v);
            if (!TextUtils.isEmpty(s) && !"true".equals(s) && !"false".equals(s)) {
                return android.text.Html.fromHtml(s).toString();
            }
        }
        return "";
    }

    Context getContext() {
        return context;
    }

    /** Plays from the start (or from where it stopped after a seek), making this the current item. */
    public void play() {
        PlayCenterManager2.getInstance().play(this, position);
    }

    public void stop() {
        PlayCenterManager2.getInstance().stop(this);
    }

    /** Pauses a playing item, resumes a paused one. */
    public void togglePause() {
        if (!started) {
            play();
        } else if (paused) {
            PlayCenterManager2.getInstance().resume(this);
        } else {
            PlayCenterManager2.getInstance().pause(this);
        }
    }

    public boolean isPlaying() {
        return started;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }

    void setState(boolean started, boolean paused) {
        this.started = started;
        this.paused = paused;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }
}
