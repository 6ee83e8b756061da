/*
 * Builds styled text made of a title followed by a price, giving each part its own color and, in
 * the second method, its own size.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {

    /**
     * A null title or price becomes empty text. The first color covers [0, title length) and the
     * second color covers the rest. For example, title "Total: " (7 chars) and price "99" give
     * ranges 0-7 and 7-9.
     */
    public static Spannable createTwoColorSpannable(String originTitle, String originPrice, int oneColorValue, int twoColorValue) {
        if (originTitle == null) {
            originTitle = "";
        }
        if (originPrice == null) {
            originPrice = "";
        }
        Spannable mSpannableString = new SpannableString((originTitle + originPrice));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a range out of that
        // span.
        mSpannableString.setSpan(new ForegroundColorSpan(oneColorValue), 0, originTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(twoColorValue), originTitle.length(), originTitle.length() + originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    /**
     * Uses the same ranges as createTwoColorSpannable plus an AbsoluteSizeSpan per part. The
     * single-int AbsoluteSizeSpan constructor takes pixels.
     */
    public static Spannable createTwoSizeColorSpannable(String originTitle, String originPrice, int oneSizeValue, int twoSizeValue, int oneColorValue, int twoColorValue) {
        if (originTitle == null) {
            originTitle = "";
        }
        if (originPrice == null) {
            originPrice = "";
        }
        Spannable mSpannableString = new SpannableString((originTitle + originPrice));
        mSpannableString.setSpan(new AbsoluteSizeSpan(oneSizeValue), 0, originTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new AbsoluteSizeSpan(twoSizeValue), originTitle.length(), (originTitle.length() + originPrice.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(oneColorValue), 0, originTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(twoColorValue), originTitle.length(), originTitle.length() + originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }
}
