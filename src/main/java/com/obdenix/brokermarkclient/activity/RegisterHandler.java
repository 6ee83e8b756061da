package com.obdenix.brokermarkclient.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Shows the answer to NewRegisterActivity's registration: on success the server's message as a toast and the
 * screen closes; otherwise the message (or a network failure) in a dialog.
 */
final class RegisterHandler extends Handler {

    private final WeakReference<NewRegisterActivity> ref;

    RegisterHandler(NewRegisterActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<NewRegisterActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        NewRegisterActivity a = ref.get();
        if (a == null || a.isFinishing()) {
            return;
        }
        Map<String, Object> answer = msg.what == 100 ? JsonConvertor.getMap(msg.obj.toString()) : null;
        String message = answer == null || answer.get("message") == null
                ? a.getString(R.string.network_timeout) : answer.get("message").toString();
        if (answer != null && AccountAppActivity.succeeded(answer)) {
            Tool.instance().showTextToast(a, message);
            a.finish();
            return;
        }
        Tool.instance().getBuilder(a, a.getString(R.string.toasts), message)
                .setPositiveButton(a.getString(R.string.confirm), null).create().show();
    }
}
