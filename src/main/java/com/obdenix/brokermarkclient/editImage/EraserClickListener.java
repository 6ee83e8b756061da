package com.obdenix.brokermarkclient.editImage;

import android.view.View;

/** The eraser button turns the eraser on and off (the button shows as selected while it is on). */
class EraserClickListener implements View.OnClickListener {
    private final BrushActivity activity;

    EraserClickListener(BrushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean on = !activity.brushView.isEraser();
        activity.brushView.setEraser(on);
        v.setSelected(on);
    }
}
