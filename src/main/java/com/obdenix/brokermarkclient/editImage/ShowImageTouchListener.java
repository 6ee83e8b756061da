package com.obdenix.brokermarkclient.editImage;

import android.view.MotionEvent;
import android.view.View;

/** Drags the text bubble picture with the finger, keeping it on the screen. */
class ShowImageTouchListener implements View.OnTouchListener {
    private final BrushActivity activity;

    ShowImageTouchListener(BrushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.lastX = (int) event.getRawX();
                activity.lastY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - activity.lastX;
                int dy = (int) event.getRawY() - activity.lastY;
                float x = v.getX() + dx;
                float y = v.getY() + dy;
                x = Math.max(0, Math.min(x, BrushActivity.screenWidth - v.getWidth()));
                y = Math.max(0, Math.min(y, BrushActivity.screenHeight - v.getHeight()));
                v.setX(x);
                v.setY(y);
                activity.lastX = (int) event.getRawX();
                activity.lastY = (int) event.getRawY();
                return true;
            default:
                return true;
        }
    }
}
