/*
 * Input filter that detects emoji and certain control or non-text characters in typed or pasted
 * text, optionally shows a toast, and returns the text with those characters removed. Android
 * calls filter on each edit; filterEmoji first scans by code point and, only when something
 * matches, rebuilds the text character by character through the same isEmojiCharacter test.
 */
package com.obdenix.mobile.baseui.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.obdenix.toolkit.util.StringUtils;
import com.obdenix.toolkit.util.ToastUtils;

/**
 * 表情过滤器
 */

public class EmojiFilter implements InputFilter {

    /**
     * Toast text shown whenever filtered input is rejected; null or empty shows nothing.
     */
    private String errorHint;

    private boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) return false;

        for (int i = 0; i < source.length();i++) {
            int codePoints = source.codePointAt(i);

            if (isEmojiCharacter(codePoints)) return true;
        }
        return false;
    }

    private boolean isEmojiCharacter(int codePoints) {
        // The first group matches control characters other than tab, LF and CR, surrogate halves
        // 0xD800–0xDFFF, and 0xFFFE/0xFFFF; the later ranges match emoji-like symbols and whole
        // supplementary emoji.
        return (codePoints != 0x0 &&
                codePoints != 0x9 &&
                codePoints != 0xA &&
                codePoints != 0xD &&
                (codePoints < 0x20 || codePoints > 0xD7FF) &&
                (codePoints < 0xE000 || codePoints > 0xFFFD) &&
                codePoints < 0x10000) ||
                codePoints == 0x00A9 ||
                codePoints == 0x00AE ||
                codePoints == 0x2122 ||
                codePoints == 0x3030 ||
                (codePoints >= 0x25B6 && codePoints <= 0x27BF) ||
                codePoints == 0x2328 ||
                (codePoints >= 0x23E9 && codePoints <= 0x23FA) ||
                (codePoints >= 0x1F000 && codePoints <= 0x1FFFF) ||
                (codePoints >= 0x2702 && codePoints <= 0x27B0) ||
                (codePoints >= 0x1F601 && codePoints <= 0x1F64F);
    }

    private CharSequence filterEmoji(CharSequence source) {
        // Unchanged text is returned as is, so no toast appears for ordinary input.
        if (!containsEmoji(source.toString())) return source;

        // 提示错误信息
        if (!StringUtils.isEmpty(errorHint)) ToastUtils.showShort(errorHint);

        int len = source.length();

        StringBuilder sb = null;

        // Works on single chars, so each half of a surrogate pair matches the surrogate range and
        // is dropped: "a😀" becomes "a".
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) {
                if (sb == null) {
                    sb = new StringBuilder(source.length());
                }
                sb.append(codePoint);
            }
        }

        // sb is created only on the first kept char, so text made entirely of matching characters
        // becomes "".
        if (sb == null) {
            return "";
        } else {
            return sb;
        }
    }

    public EmojiFilter() {
    }

    public EmojiFilter(String errorHint) {
        this.errorHint = errorHint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is filtered regardless of start and end, and the result replaces the
        // inserted text.
        return filterEmoji(source);
    }

}
