/*
 * Microphone-styled button that, when clicked, asks in a confirmation dialog whether to download a
 * recommended voice-input app; both the confirm and the cancel button dismiss the dialog.
 */
package com.obdenix.brokermarkclient.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obdenix.brokermarkclient.R;

public class VoicRecognitionView extends Button  {
    private Context context;
    private Activity activity;
    /**
     * This two-argument constructor is the only one, so the view suits XML inflation; the context
     * must be an Activity, since it is cast here and later used for runOnUiThread.
     */
    public VoicRecognitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity)context;
        setBackgroundResource(R.drawable.icon_mic);
        setGravity(4);
        // Each click builds and shows a new dialog.
        setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                googleVoiceDialog();
            }
        });
    }

    protected void googleVoiceDialog()
    {
        // The dialog is built on each call from the stored context, and each button handler
        // dismisses it itself.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage("建议使用讯飞语音+，是否下载？");
        alertDialog.setTitle("提示");
        alertDialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
        alertDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }


}
