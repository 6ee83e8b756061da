package com.obdenix.brokermarkclient.editImage;

import com.obdenix.brokermarkclient.editImage.view.PenColorDialog;

/** The colour picked in the pen colour dialog becomes the pen's, the pen preview's and the text's colour. */
class PenColorSelectListener implements PenColorDialog.OnColorSelectListener {
    private final BrushActivity activity;

    PenColorSelectListener(BrushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelect(int color) {
        activity.textColor = color;
        activity.brushView.setPenColor(color);
        activity.penSizeView.setPenColor(color);
    }
}
