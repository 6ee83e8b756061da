package com.obdenix.brokermarkclient.activity;

import android.content.Context;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;

/** Small view helpers of the older screens. */
final class ViewUtil {

    private ViewUtil() {
    }

    /** Shows the message in a plain dialog with one confirm button. */
    static void showAlertDialog(Context context, String message) {
        Tool.instance().getBuilder(context, context.getString(R.string.toasts), message)
                .setPositiveButton(context.getString(R.string.confirm), null).create().show();
    }
}
