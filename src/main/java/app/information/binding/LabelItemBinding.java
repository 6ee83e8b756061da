/*
 * Binds a FrameLayout-rooted item layout to its single TextView, tvLabel. bind finds the label
 * among the root's descendants and throws, naming the id, if it is absent; otherwise it returns an
 * immutable pair of root and label.
 */
package app.information.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

public final class LabelItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvLabel;

    private LabelItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a FrameLayout, enforced by the cast at the return, and to contain
     * tvLabel below it, not on the root itself.
     */
    @NonNull
    public static LabelItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new LabelItemBinding((FrameLayout) rootView, tvLabel);
        }
        // With only one lookup, id is always tvLabel when this line runs, so the message always
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
