/*
 * Voice input panel that inflates voice_put_view into itself and exposes its clear and send
 * buttons and two image views through getters, leaving all behaviour to the hosting screen.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class VoicePutView extends LinearLayout{
    private Button clearButton,sendButton;
    private ImageView voiceImg,voicePutOnImg;
    public VoicePutView(Context context){
        this(context,null);
    }
    public VoicePutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view lets the findViewById calls below find the
        // panel's own children; if the layout lacks one of the four ids, that getter returns null.
        LayoutInflater.from(context).inflate(R.layout.voice_put_view,this,true);
        clearButton = findViewById(R.id.clearButton);
        sendButton = findViewById(R.id.sendButton);
        voiceImg = findViewById(R.id.voiceImg);
        voicePutOnImg = findViewById(R.id.voicePutOnImg);
     }

    public ImageView getVoicePutOnImg() {
        return voicePutOnImg;
    }

    public ImageView getVoiceImg() {
        return voiceImg;
    }

    public Button getClearButton() {
        return clearButton;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
