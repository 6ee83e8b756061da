/*
 * Binds the self-stock search activity layout: a LinearLayout root with one FrameLayout child,
 * fragmentContainer, exposed for callers to place content into. Both inflate overloads route
 * through bind, which looks up that single child and throws if it is absent.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

/**
 * 自选股搜索
 */
public final class SelfStockSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private SelfStockSearchBinding(@NonNull LinearLayout rootView,
        @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfStockSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent-less overload leaves the root detached, with no layout params taken from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelfStockSearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand if requested, so the binding always wraps this
        // layout's root; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.self_stock_search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfStockSearchBinding bind(@NonNull View rootView) {
        // Only one required child, so it is checked directly; on failure the message carries the
        // full name from getResourceName.
        int id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Cast after the lookup; a root that is not a LinearLayout throws ClassCastException here.
        return new SelfStockSearchBinding((LinearLayout) rootView, fragmentContainer);
    }
}
