/*
 * Playback panel with pause and stop buttons drawn as icon-font glyphs, an image, and a seek bar
 * that sets the speech speed. The seek bar starts at the speed saved in ApplicationParams. Each
 * change writes the new speed back there and asks the PlayCenterManager2 singleton to update its
 * parameters for the current document id. That id comes from setMtts; until setMtts is called, the
 * map carries null for it.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.data.common.ApplicationParams;
import com.obdenix.brokermarkclientv2.playcenter.manager.PlayCenterManager2;

import java.util.HashMap;
import java.util.Map;

public class RadioView extends LinearLayout {
    private Typeface font;

    private TextView btn_pause;
    private TextView btn_stop;
    private SeekBar seekBar;
    private ImageView img_radio;
    private String docid;

    public interface onChangeSeekbarStatus {
        public void checkChangeSpeed(boolean bl);
    }

    public RadioView(Context context) {
        this(context, null);
    }

    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.radio_view, this, true);
        btn_pause = (TextView) findViewById(R.id.btn_pause);
        btn_stop = (TextView) findViewById(R.id.btn_stop);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        img_radio = (ImageView) findViewById(R.id.img_radio);
        font = Typeface.createFromAsset(context.getAssets(),
                "fontawesome-webfont.ttf");
        btn_pause.setText(R.string.btn_xf04c);
        btn_pause.setTypeface(font);
        btn_stop.setTypeface(font);

        // The progress is set before the listener is attached, so restoring the saved speed
        // neither triggers an update nor writes the value back.
        seekBar.setProgress(ApplicationParams.getSpeakSpeed());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Each change sends a fresh map holding only the id. The speed itself is not in
                // the map and is saved separately afterwards. Changes made by the user and by code
                // are handled alike, because fromUser is not checked.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", docid);
                PlayCenterManager2.getInstance().updateParams(params);
                ApplicationParams.setSpeakSpeed(progress);
            }
        });
    }

    public TextView getBtn_pause() {
        return btn_pause;
    }

    public TextView getBtn_stop() {
        return btn_stop;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public ImageView getImg_radio() {
        return img_radio;
    }

    public void setMtts(String id) {
        this.docid = id;
    }

}
