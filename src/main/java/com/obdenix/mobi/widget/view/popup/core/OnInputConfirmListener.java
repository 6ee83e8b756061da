package com.obdenix.mobi.widget.view.popup.core;

/**
 * Called when the user confirms an input popup, with the text typed in its input field.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
