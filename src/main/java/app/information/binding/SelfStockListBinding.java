/*
 * Binds the self-stock list fragment layout, whose LinearLayoutCompat root holds a single
 * RefreshListView. inflate inflates the layout detached, optionally adds it to parent, and passes
 * it to bind, which resolves the list or throws before any instance exists.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * 自选股列表
 */
public final class SelfStockListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RefreshListView refreshListView;

    private SelfStockListBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull RefreshListView refreshListView) {
        this.rootView = rootView;
        this.refreshListView = refreshListView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfStockListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation followed by a manual addView keeps the returned root the layout
        // itself; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.self_stock_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfStockListBinding bind(@NonNull View rootView) {
        // With only one required child, the check is inline rather than in a labelled block; a
        // missing list raises NullPointerException carrying its full resource name.
        int id = R.id.refreshListView;
        RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
        if (refreshListView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast runs after the lookup, so a non-LinearLayoutCompat root throws
        // ClassCastException here.
        return new SelfStockListBinding((LinearLayoutCompat) rootView, refreshListView);
    }
}
