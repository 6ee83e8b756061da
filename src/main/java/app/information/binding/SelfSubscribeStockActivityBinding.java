/*
 * Binds a LinearLayout-rooted screen to its single TabViewPagerView, tabVp. inflate builds the
 * self_subscribe_stock_activity layout detached, adds it to parent only when attachToParent is
 * true, and then calls bind. bind looks up tabVp below the root and throws, naming the id, if it
 * is not there.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.TabViewPagerView;

public final class SelfSubscribeStockActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabViewPagerView tabVp;

    private SelfSubscribeStockActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TabViewPagerView tabVp) {
        this.rootView = rootView;
        this.tabVp = tabVp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment, leaving the caller to attach getRoot().
     */
    @NonNull
    public static SelfSubscribeStockActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelfSubscribeStockActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's own LinearLayout; with true it would
        // be parent, and bind's cast and search would target the wrong view.
        View root = inflater.inflate(R.layout.self_subscribe_stock_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout, enforced by the cast at the return, with tabVp
     * somewhere among its descendants.
     */
    @NonNull
    public static SelfSubscribeStockActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tabVp;
            TabViewPagerView tabVp = ViewBindings.findChildViewById(rootView, id);
            if (tabVp == null) {
                break missingId;
            }

            return new SelfSubscribeStockActivityBinding((LinearLayout) rootView, tabVp);
        }
        // Only one id is looked up, so when this line runs id is always tabVp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
