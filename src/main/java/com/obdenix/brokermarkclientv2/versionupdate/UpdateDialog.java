package com.obdenix.brokermarkclientv2.versionupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to download an update package (the H5 package of the hybrid pages); a forced update
 * offers no "later".
 */
public final class UpdateDialog {

    public interface DownloadCallback {
        void onConfirm();

        void onCancel();
    }

    private UpdateDialog() {
    }

    /**
     * @param anchor the screen's content view (the dialog is shown only while it is attached)
     */
    public static void show(Activity activity, String message, boolean forceUpdate, View anchor, final DownloadCallback callback) {
        if (activity == null || activity.isFinishing() || (anchor != null && anchor.getWindowToken() == null)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(!forceUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
        if (!forceUpdate) {
            builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        builder.show();
    }
}
