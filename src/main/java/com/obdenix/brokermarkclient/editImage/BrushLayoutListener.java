package com.obdenix.brokermarkclient.editImage;

import android.view.ViewTreeObserver;

/**
 * Once the drawing view is laid out, gives the pen its starting size (the size bar's position)
 * and stops listening.
 */
class BrushLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BrushActivity activity;

    BrushLayoutListener(BrushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.brushView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.penSizeSeekBar != null) {
            activity.brushView.setPenSize(activity.penSizeSeekBar.getProgress());
        }
    }
}
