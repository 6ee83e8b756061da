/*
 * Binds a LinearLayoutCompat-rooted layout holding two TextViews, tvTimeAll and tvTimeYear, into a
 * holder of final references. bind checks tvTimeAll first, then tvTimeYear, and throws naming the
 * first one missing.
 */
package app.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.xnframework.app.R;

public final class TimeStatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView tvTimeAll;

    @NonNull
    public final TextView tvTimeYear;

    /**
     * Private; instances exist only through bind.
     */
    private TimeStatsBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvTimeAll,
            @NonNull TextView tvTimeYear) {
        this.rootView = rootView;
        this.tvTimeAll = tvTimeAll;
        this.tvTimeYear = tvTimeYear;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeStatsBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out to the error path. Only when both views exist is the root cast
        // to LinearLayoutCompat, so a root of another type that has both children throws
        // ClassCastException instead.
        missingId: {
            id = R.id.tvTimeAll;
            TextView tvTimeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeAll == null) {
                break missingId;
            }

            id = R.id.tvTimeYear;
            TextView tvTimeYear = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeYear == null) {
                break missingId;
            }

            return new TimeStatsBinding((LinearLayoutCompat) rootView, tvTimeAll, tvTimeYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
