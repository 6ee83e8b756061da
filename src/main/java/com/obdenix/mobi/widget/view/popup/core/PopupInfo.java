package com.obdenix.mobi.widget.view.popup.core;

/**
 * Display options of one popup, set through XPopup.Builder.
 */
public class PopupInfo {
    /** The confirm button (or a picked list item) closes the popup after its callback ran. */
    public boolean autoDismiss = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** Opens the keyboard on the popup's input field when it shows. */
    public boolean autoOpenSoftInput = false;
    /** Gives the popup's input field the focus when it shows. */
    public boolean autoFocusEditText = false;
    /** Resizes the popup's window so the keyboard does not cover it. */
    public boolean moveUpToKeyboard = true;
    /** Releases the popup's window when it is dismissed; a later show() builds a new one. */
    public boolean isDestroyOnDismiss = false;
    /** A bottom popup can be dragged down to close it. */
    public boolean enableDrag = true;

    public void copyFrom(PopupInfo other) {
        if (other == null) {
            return;
        }
        autoDismiss = other.autoDismiss;
        dismissOnBackPressed = other.dismissOnBackPressed;
        dismissOnTouchOutside = other.dismissOnTouchOutside;
        hasShadowBg = other.hasShadowBg;
        autoOpenSoftInput = other.autoOpenSoftInput;
        autoFocusEditText = other.autoFocusEditText;
        moveUpToKeyboard = other.moveUpToKeyboard;
        isDestroyOnDismiss = other.isDestroyOnDismiss;
        enableDrag = other.enableDrag;
    }
}
