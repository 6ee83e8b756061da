/*
 * Binds the search-history fragment layout: a LinearLayoutCompat root holding a FlowLayout for
 * labels and a delete TextView. The root is exposed twice, privately as rootView behind getRoot
 * and publicly as container, both set from the same object. inflate inflates detached, optionally
 * attaches the root, and defers to bind, which resolves the two looked-up children in order and
 * fails on the first one missing.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.mobile.baseui.widget.FlowLayout;

/**
 * 自选股搜索-历史记录
 */
public final class SelfStockSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FlowLayout labelContainer;

    /** The root layout itself. */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final TextView tvDelete;

    private SelfStockSearchHistoryBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull FlowLayout labelContainer, @NonNull LinearLayoutCompat container,
        @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.labelContainer = labelContainer;
        this.container = container;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfStockSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root manually keeps the binding pointed at this layout
        // rather than parent; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.self_stock_search_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfStockSearchHistoryBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early on the first missing child, leaving id set to that child for the
        // error below.
        missingId: {
            id = R.id.labelContainer;
            FlowLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
            if (labelContainer == null) {
                break missingId;
            }

            // No lookup here because container is the root itself and cannot be missing; a root of
            // another type throws ClassCastException at this point, before tvDelete is checked.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            return new SelfStockSearchHistoryBinding((LinearLayoutCompat) rootView, labelContainer,
                container, tvDelete);
        }
        // Reached only by a break, with id naming the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
