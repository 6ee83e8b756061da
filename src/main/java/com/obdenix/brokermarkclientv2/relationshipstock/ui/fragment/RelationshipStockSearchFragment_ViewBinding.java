/*
 * Binds the fragment's WebView container to its field by view id and clears it on unbind. A
 * missing view or one of the wrong type makes the constructor throw. Calling unbind twice throws.
 */
package com.obdenix.brokermarkclientv2.relationshipstock.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class RelationshipStockSearchFragment_ViewBinding<T extends RelationshipStockSearchFragment> implements Unbinder {

    protected T target;

    @UiThread
    public RelationshipStockSearchFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webViewContainer = null;
        this.target = null;
    }
}
