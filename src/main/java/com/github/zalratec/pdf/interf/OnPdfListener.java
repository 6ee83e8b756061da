package com.github.zalratec.pdf.interf;

import android.view.ViewGroup;

import com.github.zalratec.pdf.model.Hit;
import com.github.zalratec.pdf.model.MuPDFCore;
import com.github.zalratec.pdf.ui.view.MuPdfDocView;

/** What the PDF reader fragment tells its screen. */
public interface OnPdfListener {
    /** The document is open: set up the controls (page slider resolution {@code sliderRes}). */
    void initOperaView(MuPDFCore core, MuPdfDocView reader, int sliderRes);

    /** Page slider: its range and the current page's position on it. */
    void setDocPageCount(int pagesCount, int currentPage);

    void onHit(Hit hit, MuPdfDocView reader);

    void onDocMotion();

    void onTapMainDocArea();

    /** The document moved to ({@code true}) or from ({@code false}) the main screen. */
    void displayInMainScreen(boolean display);

    /** The view that shows the document on the second screen. */
    void setPresentationView(ViewGroup secondaryView);
}
