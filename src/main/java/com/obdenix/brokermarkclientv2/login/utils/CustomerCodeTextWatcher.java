package com.obdenix.brokermarkclientv2.login.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the customer code field free of spaces while it is typed.
 */
final class CustomerCodeTextWatcher implements TextWatcher {

    private final EditText input;

    CustomerCodeTextWatcher(LoginUtils utils, EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.contains(" ")) {
            input.removeTextChangedListener(this);
            s.replace(0, s.length(), text.replace(" ", ""));
            input.addTextChangedListener(this);
        }
    }
}
