/*
 * Holds one view binding for AnalystDetailH5Activity. The constructor looks up webview_container
 * in the given view and stores it as a FrameLayout in the activity's field, failing if no such
 * view exists. unbind() clears that field and the stored target.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class AnalystDetailH5Activity_ViewBinding<T extends AnalystDetailH5Activity> implements Unbinder {
    protected T target;

    @UiThread
    public AnalystDetailH5Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webViewContainer = null;

        this.target = null;
    }
}
