/*
 * Binds a LinearLayoutCompat-rooted filter panel layout to a scroll view, an inner container,
 * three tab lists and three text views. bind resolves children by resource id in a fixed order and
 * throws a NullPointerException naming the first id not found. body is not looked up at all but is
 * the root itself, so body and getRoot return the same object. Only the three-argument inflate
 * exists here, so callers must always supply a parent argument and an attach flag.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.TabRecyclerView;
import com.obdenix.mine.R;

/**
 * Fragment模块  read_history_filter_fragment 对应的ViewBinding
 *
 */
public final class ReadHistoryFilterBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    /**
     * Same object as rootView, set from the cast root in bind rather than from a child lookup.
     */
    public final LinearLayoutCompat body;

    /**
     * Filled from the view with id contentParent.
     */
    public final NestedScrollView nestedScroll;

    /**
     * Filled from the view with id parent.
     */
    public final LinearLayoutCompat parentLayout;

    public final TabRecyclerView tabDeviceRv;

    public final TabRecyclerView tabTimeRv;

    public final TabRecyclerView tabTypeRv;

    public final TextView tvCancel;

    public final TextView tvClean;

    public final TextView tvConfirm;

    private ReadHistoryFilterBinding(LinearLayoutCompat rootView, NestedScrollView nestedScroll,
            LinearLayoutCompat parentLayout, LinearLayoutCompat body, TabRecyclerView tabDeviceRv,
            TabRecyclerView tabTimeRv, TabRecyclerView tabTypeRv, TextView tvCancel, TextView tvClean,
            TextView tvConfirm) {
        this.rootView = rootView;
        this.nestedScroll = nestedScroll;
        this.parentLayout = parentLayout;
        this.body = body;
        this.tabDeviceRv = tabDeviceRv;
        this.tabTimeRv = tabTimeRv;
        this.tabTypeRv = tabTypeRv;
        this.tvCancel = tvCancel;
        this.tvClean = tvClean;
        this.tvConfirm = tvConfirm;
    }

    /**
     * The root must be a LinearLayoutCompat. It is cast twice, once for body and once for the
     * constructor, and a wrong type throws ClassCastException at the first cast, which runs only
     * after the scroll view and parent lookups have succeeded.
     */
    public static ReadHistoryFilterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.contentParent;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.parent;
            LinearLayoutCompat parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            // Not a lookup, so it can never lead to the missing-id path.
            LinearLayoutCompat body = (LinearLayoutCompat) rootView;

            id = R.id.tabDeviceRv;
            TabRecyclerView tabDeviceRv = ViewBindings.findChildViewById(rootView, id);
            if (tabDeviceRv == null) {
                break missingId;
            }

            id = R.id.tabTimeRv;
            TabRecyclerView tabTimeRv = ViewBindings.findChildViewById(rootView, id);
            if (tabTimeRv == null) {
                break missingId;
            }

            id = R.id.tabTypeRv;
            TabRecyclerView tabTypeRv = ViewBindings.findChildViewById(rootView, id);
            if (tabTypeRv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvClean;
            TextView tvClean = ViewBindings.findChildViewById(rootView, id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Passes the root both as rootView and again through body. Arguments follow
            // constructor order, which places nestedScroll before parentLayout and body.
            return new ReadHistoryFilterBinding((LinearLayoutCompat) rootView, nestedScroll, parentLayout, body, tabDeviceRv, tabTimeRv, tabTypeRv, tvCancel, tvClean, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Adds the detached root to parent only when attachToParent is true, which then requires a
     * non-null parent.
     */
    public static ReadHistoryFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_history_filter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
