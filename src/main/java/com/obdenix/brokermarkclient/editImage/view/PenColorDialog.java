package com.obdenix.brokermarkclient.editImage.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

/** A dialog of colour swatches; tapping one hands its colour to the listener and closes the dialog. */
public class PenColorDialog extends Dialog {
    /** Gets the colour picked. */
    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.WHITE, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF00BCD4, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    public PenColorDialog(Context context, OnColorSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int margin = size / 6;
        for (int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            shape.setStroke(2, Color.GRAY);
            swatch.setBackground(shape);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelect(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        grid.setPadding(margin, margin, margin, margin);
        setContentView(grid);
    }
}
