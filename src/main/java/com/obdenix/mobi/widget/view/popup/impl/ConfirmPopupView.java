package com.obdenix.mobi.widget.view.popup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.XPopup;
import com.obdenix.mobi.widget.view.popup.core.BasePopupView;

import callback.CancelCallback;
import callback.ConfirmCallback;

/**
 * Description: 确认和取消的弹窗 (title, content, cancel and confirm buttons). A layout given in
 * place of the own one binds the views with the same ids: tv_title, tv_content, tv_cancel,
 * tv_confirm.
 */
public class ConfirmPopupView extends BasePopupView {
    protected final TextView tvTitle;
    protected final TextView tvContent;
    protected final TextView tvCancel;
    protected final TextView tvConfirm;
    private ConfirmCallback confirmCallback;
    private CancelCallback cancelCallback;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this::onCancelClick);
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(v -> onConfirmClick());
            if (bindLayoutId == 0) {
                tvConfirm.setTextColor(XPopup.getPrimaryColor());
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_confirm;
    }

    /** An empty title or content hides its view. */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        setTextOrHide(tvTitle, title);
        setTextOrHide(tvContent, content);
        return this;
    }

    /** An empty text keeps the button's own text. */
    public ConfirmPopupView setButtonTexts(CharSequence cancelText, CharSequence confirmText) {
        if (tvCancel != null && !TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (tvConfirm != null && !TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        return this;
    }

    public ConfirmPopupView setListener(ConfirmCallback confirmCallback, CancelCallback cancelCallback) {
        this.confirmCallback = confirmCallback;
        this.cancelCallback = cancelCallback;
        return this;
    }

    /** Leaves only the confirm button. */
    public ConfirmPopupView setHideCancel(boolean hideCancel) {
        if (tvCancel != null) {
            tvCancel.setVisibility(hideCancel ? GONE : VISIBLE);
        }
        return this;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getContentTextView() {
        return tvContent;
    }

    /** The cancel button always closes the popup, after its callback ran. */
    private void onCancelClick(View v) {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        dismiss();
    }

    /** The confirm button runs its callback, then closes the popup when autoDismiss is on. */
    protected void onConfirmClick() {
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        if (popupInfo.autoDismiss) {
            dismiss();
        }
    }
}
