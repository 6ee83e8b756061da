package com.github.zalratec.app.ui.view;

import com.github.zalratec.app.model.entity.BaseAnnotation;
import com.github.zalratec.pdf.model.Hit;

/** A page shown in a BaseDocView: its number, taps, text selection and free-hand drawing on it. */
public interface IBaseDocView {
    int getPage();

    /** What a tap at view coordinates (x, y) hit on the page. */
    Hit passClickEvent(float x, float y);

    /** Selects the text between two points (view coordinates). */
    void selectText(float x0, float y0, float x1, float y1);

    /** Starts a drawn stroke at (x, y). */
    void startDraw(float x, float y);

    /** Extends the drawn stroke to (x, y). */
    void continueDraw(float x, float y);

    void deselectText();

    /** Copies the selected text; false when nothing was copied. */
    boolean copySelection();

    /** Marks the selected text; false when nothing was marked. */
    boolean markupSelection(BaseAnnotation.Type type);

    void deselectAnnotation();

    void deleteSelectedAnnotation();

    /** Keeps the drawn strokes; false when there are none. */
    boolean saveDraw();

    /** Drops the strokes not yet kept. */
    void cancelDraw();

    /** Frees the page's memory when the reader closes. */
    void onDestory();
}
