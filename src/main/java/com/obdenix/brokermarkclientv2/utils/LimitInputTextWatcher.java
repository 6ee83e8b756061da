/*
 * Removes every substring matching a regular expression from an EditText after each edit, trims
 * what remains and writes it back into the same Editable. The watcher unregisters itself during
 * the rewrite so that its own replace does not re-enter afterTextChanged.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 添加EditText限制规则
 */

public class LimitInputTextWatcher implements TextWatcher {
    private EditText editText;
    /* 正则表达式字符串 */
    private String regex;

    public LimitInputTextWatcher() {
    }

    public LimitInputTextWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获取待匹配的文本
        String str = s.toString();
        // 去除字符串中匹配正则的字符
        str = stripPattern(regex, str);

        // Without detaching first, s.replace would fire afterTextChanged again and recurse.
        editText.removeTextChangedListener(this);
        /* 替换内容*/
        s.replace(0, s.length(), str.trim());
        editText.addTextChangedListener(this);
    }

    private String stripPattern(String regex, String str) {
        // regex is a Java pattern, not literal text: "[^0-9]" turns "a1b2" into "12".
        return str.replaceAll(regex, "");
    }

}
