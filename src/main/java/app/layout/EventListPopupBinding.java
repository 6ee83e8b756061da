/*
 * Wraps a popup layout whose root is a LinearLayout and exposes three of its children as final,
 * typed fields: a RefreshListView, the ivClose ImageView and the tvTitle TextView. The only way in
 * is bind, which looks up each child by resource ID in a fixed order and then either builds the
 * holder or throws. getRoot returns the same view that was passed to bind.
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

public final class EventListPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RefreshListView eventListView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    private EventListPopupBinding(@NonNull LinearLayout rootView,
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
    public static EventListPopupBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the throw below, so the constructor is
        // skipped. Because id is reassigned before each lookup, the message names the first absent
        // view: if both ivClose and tvTitle are missing, it names ivClose.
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

            return new EventListPopupBinding((LinearLayout) rootView, eventListView, ivClose,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
