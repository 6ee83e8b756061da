package com.obdenix.brokermarkclientv2.widget.observeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its OnScrollStateListener when it scrolls and when it stops.
 */
public class ObserveScrollView extends ScrollView {

    private final ScrollStopDetector detector = new ScrollStopDetector(this);

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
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
