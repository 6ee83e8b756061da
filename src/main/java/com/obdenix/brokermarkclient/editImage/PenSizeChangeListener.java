package com.obdenix.brokermarkclient.editImage;

import android.widget.SeekBar;

/** The pen size bar sets the pen's size (in pixels) and its preview. */
class PenSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final BrushActivity activity;

    PenSizeChangeListener(BrushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.brushView.setPenSize(progress);
        activity.penSizeView.setPenSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
