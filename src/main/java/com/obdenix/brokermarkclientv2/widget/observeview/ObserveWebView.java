package com.obdenix.brokermarkclientv2.widget.observeview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web page view that tells its OnScrollStateListener when it scrolls and when it stops.
 */
public class ObserveWebView extends WebView {

    private final ScrollStopDetector detector = new ScrollStopDetector(this);

    public ObserveWebView(Context context) {
        super(context);
    }

    public ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        detector.setListener(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        detector.onScrolled();
    }
}
