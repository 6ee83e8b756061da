/*
 * WebView subclass that forwards the three standard view constructors unchanged and adds no
 * behaviour of its own, so it acts exactly like WebView.
 */
package com.obdenix.brokermarkclientv2.hybridsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HybridWebView extends WebView
{
    public HybridWebView(Context context)
    {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
