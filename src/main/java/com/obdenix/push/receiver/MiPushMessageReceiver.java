/*
 * Receives Xiaomi push callbacks and records what they carry in this receiver's own fields.
 * Pass-through messages, arrived notifications and clicked notifications all go through
 * handleMessage, which keeps the content and one of topic, alias or user account. A click then
 * also starts PushActivity. Command and register results copy their first one or two arguments
 * into the matching field, but only when the result code is zero.
 */
package com.obdenix.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdenix.push.activity.PushActivity;
import com.obdenix.push.util.MiPushUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mUserAccount;

    /**
     * 接收服务器透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        handleMessage(message);
    }

    /**
     * 用户点击通知后触发
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        handleMessage(message);
        openActivity(context, message);
    }

    private void handleMessage(MiPushMessage message) {
        if (message == null) {
            return;
        }
        // Content is stored even when null. The else-if chain keeps only the first non-empty of
        // topic, alias and user account, so a message with both a topic and an alias updates
        // mTopic and leaves mAlias unchanged.
        mMessage = message.getContent();
        // 获取通知或消息的基本信息
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

    }

    /**
     * 用户收到通知后触发
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        handleMessage(message);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Missing arguments become null: a null or empty list gives null for both, and a
        // one-element list leaves only cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // 1. type,用来区分不同的响应，一般是message.getCommand()
        // 2. target,区别ops的对象，比如不同的topic或者alias。
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;

            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;

            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;

            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;

            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;

            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, kept as start and end time strings.
            if (commandMessage.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a register command whose result code is 0 sets mRegId.
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }

    }


    /**
     * 打开当前应用app
     */
    private void openActivity(Context context, MiPushMessage message) {
        Map<String, String> extra = message.getExtra();
        if (extra == null) {
            // A null extras map is swapped for an empty one, so the lookup below yields null, and
            // safeToString turns that into an empty string.
            extra = new HashMap<>();
        }

        Intent intent = new Intent(context, PushActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the value under the "extra" key is forwarded, as a string, together with
        // intent_is_mi_push set to true.
        intent.putExtra("intent_json", MiPushUtils.safeToString(extra.get("extra"), ""));
        intent.putExtra("intent_is_mi_push", true);
        context.startActivity(intent);
    }
}
