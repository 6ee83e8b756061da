package com.obdenix.brokermarkclientv2.hybridsdk.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A yes/no question: the chosen button's action runs. */
public class ConfirmDialog {
    private final Context context;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String confirmText, String cancelText, final Runnable onConfirm, final Runnable onCancel) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .create();
        dialog.show();
    }
}
