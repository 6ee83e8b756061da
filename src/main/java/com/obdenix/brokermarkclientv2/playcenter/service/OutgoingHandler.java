package com.obdenix.brokermarkclientv2.playcenter.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the play center's reports to the screens: each message (what = one of the codes below,
 * arg1 = a position, data "msg" = the item's info as JSON) is handed to PlayService, which calls
 * the registered PlayStateListeners on the main thread.
 */
public class OutgoingHandler extends Handler {
    public static final int MSG_PROGRESS = 0;
    public static final int MSG_END = 1;
    public static final int MSG_STARTED = 2;
    public static final int MSG_ITEM_CHANGED = 3;
    public static final int MSG_STATE = 4;
    public static final int MSG_PAUSED = 5;
    public static final int MSG_LIST = 6;
    public static final int MSG_LIST_LOADING = 7;
    public static final int MSG_ERROR = 8;

    public OutgoingHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        String data = msg.getData() == null ? "" : msg.getData().getString("msg", "");
        PlayService.getInstance().dispatch(msg.what, msg.arg1, data);
    }
}
