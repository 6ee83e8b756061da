package com.obdenix.toolkit.util;

import android.content.Intent;
import android.net.Uri;

/** Intents for other apps. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens an SMS app with the receivers (";"-separated) and the text filled in. */
    public static Intent getSendSmsIntent(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber)));
        intent.putExtra("sms_body", content == null ? "" : content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
