package com.obdenix.brokermarkclientv2.playcenter.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;
import com.obdenix.brokermarkclientv2.playcenter.listener.PlayStateListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The screens' side of the read-aloud play center: binds ReadReportService, sends it numbered
 * commands (see IncomingHandler) and hands its reports (see OutgoingHandler) to the registered
 * PlayStateListeners. Commands sent before the service is bound wait until it is.
 */
public class PlayService {
    private static PlayService instance;

    private Context context;
    private Messenger serviceMessenger;
    private boolean binding;
    private final List<Message> pending = new ArrayList<>();
    private final List<WeakReference<PlayStateListener>> listeners = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // a host that hands no binder has not connected the service (Android reports that as a null binding)
            serviceMessenger = service == null ? null : new Messenger(service);
            binding = false;
            if (serviceMessenger == null) {
                return;
            }
            List<Message> queued;
            synchronized (pending) {
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            for (Message m : queued) {
                deliver(m);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            binding = false;
        }
    };

    private PlayService() {
    }

    public static synchronized PlayService getInstance() {
        if (instance == null) {
            instance = new PlayService();
        }
        return instance;
    }

    /** Binds the play center service (from the main screen's start). */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        bind();
    }

    private void bind() {
        if (context == null || serviceMessenger != null || binding) {
            return;
        }
        binding = context.bindService(new Intent(context, ReadReportService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void release() {
        if (context != null && (serviceMessenger != null || binding)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        serviceMessenger = null;
        binding = false;
        synchronized (pending) {
            pending.clear();
        }
    }

    /** Sends command {@code what} with a JSON text and two numbers to the play center. */
    public void sendCommand(Messenger replyTo, int what, String data, int arg1, int arg2) {
        Message msg = Message.obtain(null, what, arg1, arg2);
        msg.replyTo = replyTo;
        Bundle bundle = new Bundle();
        bundle.putString("msg", data == null ? "" : data);
        msg.setData(bundle);
        if (serviceMessenger == null) {
            synchronized (pending) {
                pending.add(msg);
            }
            bind();
            return;
        }
        deliver(msg);
    }

    /** Same as sendCommand. */
    public void send(Messenger replyTo, int what, String data, int arg1, int arg2) {
        sendCommand(replyTo, what, data, arg1, arg2);
    }

    private void deliver(Message msg) {
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // ---- listeners ----

    public void addListener(PlayStateListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<PlayStateListener>> it = listeners.iterator(); it.hasNext(); ) {
                PlayStateListener l = it.next().get();
                if (l == null) {
                    it.remove();
                } else if (l == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(PlayStateListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<PlayStateListener>> it = listeners.iterator(); it.hasNext(); ) {
                PlayStateListener l = it.next().get();
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    public void registerListener(PlayStateListener listener) {
        addListener(listener);
    }

    public void addPlayStateListener(PlayStateListener listener) {
        addListener(listener);
    }

    public void setPlayStateListener(PlayStateListener listener) {
        addListener(listener);
    }

    private List<PlayStateListener> currentListeners() {
        List<PlayStateListener> out = new ArrayList<>();
        synchronized (listeners) {
            for (WeakReference<PlayStateListener> ref : listeners) {
                PlayStateListener l = ref.get();
                if (l != null) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    /** Hands one report of the play center to the listeners (main thread). */
    void dispatch(int what, int arg1, String data) {
        Map<String, Object> map = toMap(data);
        for (PlayStateListener l : currentListeners()) {
            switch (what) {
                case OutgoingHandler.MSG_PROGRESS:
                    l.onPlayProgress(data, arg1);
                    break;
                case OutgoingHandler.MSG_END:
                    l.onPlayEnd(data);
                    break;
                case OutgoingHandler.MSG_STARTED:
                    l.onPlayStarted(map);
                    break;
                case OutgoingHandler.MSG_ITEM_CHANGED:
                    l.onPlayDataChanged(map);
                    break;
                case OutgoingHandler.MSG_STATE:
                    l.onPlayDataLoaded(map);
                    break;
                case OutgoingHandler.MSG_PAUSED:
                    l.onPlayingDataChanged(map);
                    l.onPlayStopped();
                    break;
                case OutgoingHandler.MSG_LIST:
                    l.onReadListLoaded(toReportList(data));
                    break;
                case OutgoingHandler.MSG_LIST_LOADING:
                    l.onReadListLoading();
                    break;
                case OutgoingHandler.MSG_ERROR:
                    l.onPlayError(data);
                    l.onPlayStopped();
                    break;
                default:
                    break;
            }
        }
    }

    private static ReadReportResult toReportList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ReadReportResult.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                map.put(key, value == JSONObject.NULL ? "" : value);
            }
        } catch (Exception e) {
            // not a JSON object: no info
        }
        return map;
    }
}
