package com.obdenix.mobi.widget.view.popup.impl;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.OnInputConfirmListener;

import callback.CancelCallback;

/**
 * Description: 带输入框的确认弹窗. Its input field has the id et_input, also in a layout given in
 * place of the own one. Confirming hands the typed text to the listener.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    protected final EditText etInput;
    private OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
        etInput = findViewById(R.id.et_input);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_input_confirm;
    }

    /** Puts the initial text (cursor at its end) and the hint into the input field. */
    public InputConfirmPopupView setInput(CharSequence inputContent, CharSequence hint) {
        if (etInput != null) {
            etInput.setText(inputContent);
            etInput.setSelection(etInput.getText().length());
            if (hint != null && hint.length() > 0) {
                etInput.setHint(hint);
            }
        }
        return this;
    }

    public InputConfirmPopupView setInputListener(OnInputConfirmListener inputConfirmListener,
                                                  CancelCallback cancelCallback) {
        this.inputConfirmListener = inputConfirmListener;
        setListener(null, cancelCallback);
        return this;
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(etInput != null ? etInput.getText().toString() : "");
        }
        if (popupInfo.autoDismiss) {
            dismiss();
        }
    }

    @Override
    protected void onShow() {
        if (etInput == null || !(popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput)) {
            return;
        }
        etInput.requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            etInput.post(() -> {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }
}
