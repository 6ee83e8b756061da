package com.obdenix.brokermarkclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an incoming SMS while PhoneVerificationStep2 waits for its code, and fills the code field with the first
 * run of four to six digits the message holds.
 */
public class InComingSmsReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(context instanceof PhoneVerificationStep2)) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            PhoneVerificationStep2 step = (PhoneVerificationStep2) context;
            step.codeEdit.setText(matcher.group());
            step.codeEdit.setSelection(step.codeEdit.length());
        }
    }
}
