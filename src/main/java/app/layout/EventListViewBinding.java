/*
 * Holds typed references to three children of a LinearLayout-rooted layout: a RefreshListView, an
 * ImageView and a TextView, found under the same IDs the popup holder uses. bind resolves them in
 * the order eventListView, ivClose, tvTitle and stops with an exception at the first one missing.
 * Otherwise it builds an unchanging holder whose getRoot returns the bound root.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mobile.baseui.widget.RefreshListView;
import com.obdenix.xnframework.app.R;

public final class EventListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RefreshListView eventListView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    private EventListViewBinding(@NonNull LinearLayout rootView,
            @NonNull RefreshListView eventListView, @NonNull ImageView ivClose,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.eventListView = eventListView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventListViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.eventListView;
            RefreshListView eventListView = ViewBindings.findChildViewById(rootView, id);
            if (eventListView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This is reached only when all three lookups returned non-null. The cast throws
            // ClassCastException if the root is not a LinearLayout, and it runs after the children
            // are checked, so a missing child is reported before a wrong root type.
            return new EventListViewBinding((LinearLayout) rootView, eventListView, ivClose,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
