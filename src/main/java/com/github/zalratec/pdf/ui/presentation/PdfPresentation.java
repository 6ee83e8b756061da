package com.github.zalratec.pdf.ui.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The document shown on a second display: an empty frame the reader moves its view into. */
public class PdfPresentation extends Presentation {
    private FrameLayout rootView;

    public PdfPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(getContext());
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getRootView() {
        if (rootView == null) {
            create();
        }
        return rootView;
    }
}
