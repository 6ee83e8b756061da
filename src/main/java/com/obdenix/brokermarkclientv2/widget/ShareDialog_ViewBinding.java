/*
 * Connects the ShareDialog layout to the dialog's fields and its share click handler. The
 * constructor looks up each required view by id, casts it into the matching field and attaches a
 * debouncing listener that forwards the tapped view to share. Each view that carries a listener is
 * also kept in a private field. unbind removes those listeners, nulls the dialog's fields and
 * drops target, so a second unbind throws.
 */
package com.obdenix.brokermarkclientv2.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null to detect a repeated call.
     */
    protected T target;
    
    @UiThread
    public ShareDialog_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails with the given description in its message when the id is missing
        // from the layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.wx_friend_circle, "field 'friendCircleContainer' and method 'share'");
        target.friendCircleContainer = Utils.castView(view, R.id.wx_friend_circle, "field 'friendCircleContainer'", ViewGroup.class);
        // Kept so unbind can remove the listener later.
        friendCircleView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after another one,
        // so a double tap calls share once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_collection, "field 'collectionContainer' and method 'share'");
        target.collectionContainer = Utils.castView(view, R.id.wx_collection, "field 'collectionContainer'", ViewGroup.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_crop, "field 'cropContainer' and method 'share'");
        target.cropContainer = Utils.castView(view, R.id.wx_crop, "field 'cropContainer'", ViewGroup.class);
        cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
        view = Utils.findRequiredView(source,R.id.open_browser,"field 'browserContainer' and method 'share'");
        target.browserContainer = Utils.castView(view, R.id.open_browser, "field 'browserContainer'", ViewGroup.class);
        browserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });

        // The two label views only need fields, so they get no listener.
        target.tvFriend = Utils.findRequiredViewAsType(source,R.id.wx_friend_text,"field 'tvFriend'",TextView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source,R.id.wx_circle_text,"field 'tvCircle'",TextView.class);

        // The friend row has only a click handler and no field, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.wx_friend, "method 'share'");
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.share(p0);
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the bindings were cleared, fails here instead of touching
        // null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.friendCircleContainer = null;
        target.collectionContainer = null;
        target.cropContainer = null;
        target.browserContainer = null;
        target.tvFriend = null;
        target.tvCircle = null;

        // Removing each listener stops the views from calling share on a dialog whose bindings are
        // gone.
        friendCircleView.setOnClickListener(null);
        friendCircleView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        cropView.setOnClickListener(null);
        cropView = null;
        browserView.setOnClickListener(null);
        browserView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        this.target = null;
    }

    /**
     * These views are held only so their listeners can be removed in unbind.
     */
    private View friendCircleView;
    private View collectionView;
    private View cropView;
    private View browserView;
    private View friendView;
}
