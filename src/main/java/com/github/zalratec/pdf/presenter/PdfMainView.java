package com.github.zalratec.pdf.presenter;

import com.github.zalratec.app.ui.view.BaseDocView;
import com.github.zalratec.pdf.model.MuPDFAlert;
import com.github.zalratec.pdf.model.PdfBean;
import com.obdenix.mobile.baseui.mvp.IView;

/** The PDF reader as its presenter sees it. */
public interface PdfMainView extends IView<PdfBean> {
    /** The document is locked: ask for its password. */
    void requestPassword();

    /** Shows a document script's message box; {@code pressed} gets the button each slot answers. */
    void showMuPdfAlertDialog(boolean shouldReply, MuPDFAlert alert, MuPDFAlert.ButtonPressed[] pressed);

    BaseDocView getDocView();
}
