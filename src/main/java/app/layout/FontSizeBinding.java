/*
 * Binds a LinearLayout-rooted layout with three TextViews, tvFontDefault, tvFontDown and tvFontUp,
 * into a holder of final references. bind looks them up in that order and throws naming the first
 * one missing. The holder keeps no state beyond these views and attaches no listeners.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class FontSizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFontDefault;

    @NonNull
    public final TextView tvFontDown;

    @NonNull
    public final TextView tvFontUp;

    /**
     * Private; bind is its only caller and passes the views in the order they were looked up.
     */
    private FontSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFontDefault,
            @NonNull TextView tvFontDown, @NonNull TextView tvFontUp) {
        this.rootView = rootView;
        this.tvFontDefault = tvFontDefault;
        this.tvFontDown = tvFontDown;
        this.tvFontUp = tvFontUp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FontSizeBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the constructor to the error path. With all three views found, the
        // root is cast to LinearLayout, which throws ClassCastException for any other root type.
        missingId: {
            id = R.id.tvFontDefault;
            TextView tvFontDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvFontDefault == null) {
                break missingId;
            }

            id = R.id.tvFontDown;
            TextView tvFontDown = ViewBindings.findChildViewById(rootView, id);
            if (tvFontDown == null) {
                break missingId;
            }

            id = R.id.tvFontUp;
            TextView tvFontUp = ViewBindings.findChildViewById(rootView, id);
            if (tvFontUp == null) {
                break missingId;
            }

            return new FontSizeBinding((LinearLayout) rootView, tvFontDefault, tvFontDown, tvFontUp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
