/*
 * Exposes the children of a filter row whose root is a LinearLayoutCompat: an inner
 * LinearLayoutCompat container and three TextViews, tvArrowDown, tvFilterTitle and tvFilterValue.
 * bind finds the four children by ID in that order and throws with the first missing ID. Otherwise
 * it builds a holder that keeps them in final fields.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class FilterValueBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * A separate child of the root even though it has the same type as the root; it is always
     * found by ID and never taken from the root.
     */
    @NonNull
    public final LinearLayoutCompat filterValueContainer;

    @NonNull
    public final TextView tvArrowDown;

    @NonNull
    public final TextView tvFilterTitle;

    @NonNull
    public final TextView tvFilterValue;

    private FilterValueBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat filterValueContainer, @NonNull TextView tvArrowDown,
            @NonNull TextView tvFilterTitle, @NonNull TextView tvFilterValue) {
        this.rootView = rootView;
        this.filterValueContainer = filterValueContainer;
        this.tvArrowDown = tvArrowDown;
        this.tvFilterTitle = tvFilterTitle;
        this.tvFilterValue = tvFilterValue;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterValueBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out of this block on the first null lookup, and id still names that lookup. For
        // example, if the container and tvArrowDown were found but tvFilterTitle was not, the
        // message names tvFilterTitle.
        missingId: {
            id = R.id.filterValueContainer;
            LinearLayoutCompat filterValueContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterValueContainer == null) {
                break missingId;
            }

            id = R.id.tvArrowDown;
            TextView tvArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDown == null) {
                break missingId;
            }

            id = R.id.tvFilterTitle;
            TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            id = R.id.tvFilterValue;
            TextView tvFilterValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterValue == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only after all four children exist, so a root
            // of another type throws ClassCastException here rather than the missing-view error.
            return new FilterValueBinding((LinearLayoutCompat) rootView, filterValueContainer,
                    tvArrowDown, tvFilterTitle, tvFilterValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
