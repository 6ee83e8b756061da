package com.github.zalratec.pdf.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.view.Display;
import android.widget.EditText;

import com.github.zalratec.app.common.ApplicationParams;
import com.github.zalratec.app.ui.view.BaseDocView;
import com.github.zalratec.pdf.model.MuPDFCore;
import com.github.zalratec.pdf.model.PdfBean;
import com.github.zalratec.pdf.model.SearchTaskResult;
import com.github.zalratec.pdf.ui.presentation.PdfPresentation;
import com.obdenix.mobile.baseui.mvp.BasePresenter;

/**
 * Opens the document for the PDF reader fragment and keeps its reading state: the page shown and
 * the scroll direction (saved per module name), the second-screen presentation and search.
 */
public class PdfMainPresenter extends BasePresenter<PdfMainView> {
    /** Slider steps per page. */
    private static final int PAGE_SLIDER_RES = 10;

    private final Activity activity;
    private MuPDFCore core;

    public PdfMainPresenter(Activity activity, PdfMainView view) {
        super(view);
        this.activity = activity;
    }

    /** Opens the file the intent's data names; {@code spName} is the module whose saved read mode applies. */
    public void openDocument(Intent intent, String spName) {
        Uri uri = intent.getData();
        String path = uri == null ? null : (uri.getPath() != null ? uri.getPath() : uri.toString());
        PdfMainView view = getMView();
        try {
            core = new MuPDFCore(activity, path);
        } catch (Exception e) {
            e.printStackTrace();
            core = null;
            if (view != null) {
                view.handleErrorResult(new PdfBean(e.getMessage()));
            }
            return;
        }
        ApplicationParams params = ApplicationParams.Companion.getInstance();
        params.setDocumentPath(path);
        params.setFileName(intent.getStringExtra("fileName") == null ? "" : intent.getStringExtra("fileName"));
        params.setDocumentPageCount(core.countPages());
        params.setReadHorizontalScroll(params.getReadMode(spName));
        if (core.needsPassword() && view != null) {
            view.requestPassword();
        }
    }

    public Object getDocManager() {
        return core;
    }

    /** Document scripts do not run with this renderer: there are no message boxes to wait for. */
    public void createAlertWaiter() {
    }

    public void destroyAlertWaiter() {
    }

    public void switchReadMode(boolean horizontalScroll) {
        ApplicationParams.Companion.getInstance().setReadHorizontalScroll(horizontalScroll);
        PdfMainView view = getMView();
        if (view != null && view.getDocView() != null) {
            view.getDocView().refresh();
        }
    }

    /** Shows the document's second-screen window on a presentation display, if one is attached. */
    public PdfPresentation initPresentation() {
        DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm == null ? new Display[0] : dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length == 0) {
            return null;
        }
        PdfPresentation presentation = new PdfPresentation(activity, displays[0]);
        presentation.show();
        return presentation;
    }

    public int getPageSliderRes() {
        return PAGE_SLIDER_RES;
    }

    public void searchModeOff() {
        SearchTaskResult.set(null);
    }

    /** Page pictures carry no text here, so search is not supported. */
    public void search(EditText edit, int direction) {
        PdfMainView view = getMView();
        if (view != null) {
            view.showMessage(activity.getString(com.obdenix.mobile.mupdf.R.string.not_supported));
        }
    }

    /** Keeps the page shown and the scroll direction for the next opening. */
    public void onPause(String spName) {
        PdfMainView view = getMView();
        ApplicationParams params = ApplicationParams.Companion.getInstance();
        BaseDocView docView = view == null ? null : view.getDocView();
        if (docView != null) {
            params.setCurrentDisplayIndex(docView.getDisplayedViewIndex());
        }
        params.setReadMode(spName, params.readHorizontalScroll());
    }

    public void onResume() {
        // the fragment restores the page itself
    }

    public void release() {
        if (core != null) {
            core.onDestroy();
            core = null;
        }
    }
}
