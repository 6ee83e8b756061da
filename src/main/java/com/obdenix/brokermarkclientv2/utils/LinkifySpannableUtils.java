package com.obdenix.brokermarkclientv2.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Web addresses and phone numbers in texts: made clickable (the screen decides what a click does),
 * opened, or dialled.
 */
public final class LinkifySpannableUtils {

    public interface OnItemClickListener {
        void onLinkClick(String link);
    }

    private static final LinkifySpannableUtils INSTANCE = new LinkifySpannableUtils();

    private LinkifySpannableUtils() {
    }

    public static LinkifySpannableUtils getInstance() {
        return INSTANCE;
    }

    /** Makes the addresses and numbers of the text clickable; a click goes to the listener. */
    public void applyLinks(Context context, TextView textView, final OnItemClickListener listener) {
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        SpannableString text = new SpannableString(textView.getText());
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick(span.getURL());
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Opens a link: "tel:" in the dialler, anything else in the browser. */
    public void openLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("tel:")) {
            dial(context, link);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Opens the dialler with the number of a "tel:" address. */
    public void dial(Context context, String telUrl) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
    }

    /** Opens the dialler with a phone number. */
    public void linkify(Context context, String tel) {
        if (!TextUtils.isEmpty(tel)) {
            dial(context, tel.startsWith("tel:") ? tel : "tel:" + tel);
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
