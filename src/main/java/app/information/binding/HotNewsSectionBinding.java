/*
 * Holds typed references to the four LinearLayout containers of a section whose root is a
 * LinearLayoutCompat. Instances come only from bind, because the constructor is private. bind
 * looks up each container under the given root in a fixed order and either returns a fully
 * populated binding or throws, so the fields are never null and never change afterwards.
 */
package app.information.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

public final class HotNewsSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayout hotReportContainer;

    @NonNull
    public final LinearLayout hotResearchContainer;

    @NonNull
    public final LinearLayout hotStockContainer;

    @NonNull
    public final LinearLayout selfNewsContainer;

    private HotNewsSectionBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayout hotReportContainer, @NonNull LinearLayout hotResearchContainer,
            @NonNull LinearLayout hotStockContainer, @NonNull LinearLayout selfNewsContainer) {
        this.rootView = rootView;
        this.hotReportContainer = hotReportContainer;
        this.hotResearchContainer = hotResearchContainer;
        this.hotStockContainer = hotStockContainer;
        this.selfNewsContainer = selfNewsContainer;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a LinearLayoutCompat, which the cast at the return enforces at
     * runtime. It also requires all four ids among rootView's descendants; otherwise no binding is
     * produced.
     */
    @NonNull
    public static HotNewsSectionBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of this block leaves id naming
        // the first view that was absent. For example, if hotResearchContainer is missing,
        // hotReportContainer has already been found, and the exception names the
        // hotResearchContainer resource.
        missingId: {
            id = R.id.hotReportContainer;
            LinearLayout hotReportContainer = ViewBindings.findChildViewById(rootView, id);
            if (hotReportContainer == null) {
                break missingId;
            }

            id = R.id.hotResearchContainer;
            LinearLayout hotResearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (hotResearchContainer == null) {
                break missingId;
            }

            id = R.id.hotStockContainer;
            LinearLayout hotStockContainer = ViewBindings.findChildViewById(rootView, id);
            if (hotStockContainer == null) {
                break missingId;
            }

            id = R.id.selfNewsContainer;
            LinearLayout selfNewsContainer = ViewBindings.findChildViewById(rootView, id);
            if (selfNewsContainer == null) {
                break missingId;
            }

            return new HotNewsSectionBinding((LinearLayoutCompat) rootView, hotReportContainer,
                    hotResearchContainer, hotStockContainer, selfNewsContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the failure
        // message is readable instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
