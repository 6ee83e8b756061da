package com.github.zalratec.pdf.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.zalratec.app.ui.view.BaseDocView;

/** The reader view for PDF documents (pages from a MuPDFPageAdapter). */
public class MuPdfDocView extends BaseDocView {

    public MuPdfDocView(Context context) {
        super(context);
    }

    public MuPdfDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frees the pages' memory when the reader closes. */
    @Override
    public void onDestory() {
        super.onDestory();
    }
}
