package com.obdenix.mobi.widget.view.popup;

import android.content.Context;

import com.obdenix.mobi.widget.view.popup.core.BasePopupView;
import com.obdenix.mobi.widget.view.popup.core.OnInputConfirmListener;
import com.obdenix.mobi.widget.view.popup.core.PopupInfo;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;
import com.obdenix.mobi.widget.view.popup.impl.CenterListPopupView;
import com.obdenix.mobi.widget.view.popup.impl.ConfirmPopupView;
import com.obdenix.mobi.widget.view.popup.impl.InputConfirmPopupView;
import com.obdenix.mobi.widget.view.popup.impl.LoadingPopupView;

import callback.CancelCallback;
import callback.ConfirmCallback;

/**
 * Builds the app's popups: confirm, input, loading and list popups. The as* methods build the
 * popup (its views can be looked up at once); show() shows it.
 */
public class XPopup {
    private static int primaryColor = 0xFF3693F5;

    private XPopup() {
    }

    /** The colour of the popups' confirm buttons. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Takes every option from a shared configuration. */
        public Builder setPopupConfig(PopupInfo config) {
            popupInfo.copyFrom(config);
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            popupInfo.autoOpenSoftInput = open;
            return this;
        }

        public Builder autoFocusEditText(boolean focus) {
            popupInfo.autoFocusEditText = focus;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            popupInfo.moveUpToKeyboard = moveUp;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroy) {
            popupInfo.isDestroyOnDismiss = destroy;
            return this;
        }

        public Builder enableDrag(boolean enable) {
            popupInfo.enableDrag = enable;
            return this;
        }

        /**
         * A confirm popup. isHideCancel leaves only the confirm button; the cancel button always
         * closes the popup, the confirm button only with autoDismiss.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          ConfirmCallback confirmCallback, CancelCallback cancelCallback,
                                          boolean isHideCancel) {
            return asConfirm(title, content, cancelBtnText, confirmBtnText, confirmCallback,
                    cancelCallback, isHideCancel, 0);
        }

        /** The same, in the caller's layout bindLayoutId (views tv_title, tv_content, tv_cancel, tv_confirm). */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          ConfirmCallback confirmCallback, CancelCallback cancelCallback,
                                          boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content)
                    .setButtonTexts(cancelBtnText, confirmBtnText)
                    .setListener(confirmCallback, cancelCallback)
                    .setHideCancel(isHideCancel);
            return apply(popupView);
        }

        /**
         * An input popup: inputContent is the initial text of its input field (et_input), hint
         * its hint; the confirm listener gets the typed text.
         */
        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    CharSequence inputContent, CharSequence hint,
                                                    OnInputConfirmListener confirmListener,
                                                    CancelCallback cancelCallback, int bindLayoutId) {
            InputConfirmPopupView popupView = new InputConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setInput(inputContent, hint).setInputListener(confirmListener, cancelCallback);
            return apply(popupView);
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context, 0).setTitle(title));
        }

        /** A list of texts in the middle of the screen; the picked one goes to the listener. */
        public CenterListPopupView asCenterList(CharSequence title, String[] data,
                                                PopupSelectListener selectListener) {
            return apply(new CenterListPopupView(context, 0, 0).setData(title, data, null, selectListener));
        }

        private <T extends BasePopupView> T apply(T popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
