/*
 * Span style that draws the spanned text in the paint's link color with underlining turned off.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class NoUnderlineClickableSpan extends CharacterStyle {
    private int color;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(false); //如需下划线为true，否则false

    }


}
