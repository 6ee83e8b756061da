/*
 * Gives typed access to a search screen's views under a LinearLayout root. It holds fifteen
 * children: a CommonFilterDisplayView, two FrameLayouts, three LinearLayoutCompats, one
 * LinearLayout and eight TextViews. inflate builds the information_search_activity layout
 * detached, adds it to parent only when asked, and hands the root to bind. bind looks up each
 * child by id in declaration order and either returns a binding whose fields are all non-null or
 * throws, naming the first id it could not resolve.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.ktframework.app.widget.CommonFilterDisplayView;

public final class InformationSearchActivityBinding implements ViewBinding {
    /**
     * The layout root, kept private and returned by getRoot; bind's cast requires it to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the custom CommonFilterDisplayView, so the view declared under this id must be that
     * class or a subclass for the lookup's implicit cast to succeed.
     */
    @NonNull
    public final CommonFilterDisplayView filterDisplayView;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final FrameLayout newsTypeContainer;

    @NonNull
    public final LinearLayoutCompat selectStockContainer;

    @NonNull
    public final LinearLayoutCompat selectTypeContainer;

    @NonNull
    public final LinearLayout sortContainer;

    @NonNull
    public final TextView tvFilter;

    @NonNull
    public final TextView tvSelectStockName;

    @NonNull
    public final TextView tvStockValue;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeOrder;

    @NonNull
    public final TextView tvTypeName;

    @NonNull
    public final TextView tvTypeValue;

    @NonNull
    public final TextView tvValueClean;

    @NonNull
    public final LinearLayoutCompat typeContainer;

    /**
     * Private; only bind calls it, after every argument has been checked for null, and it stores
     * the references without checking them again.
     */
    private InformationSearchActivityBinding(@NonNull LinearLayout rootView,
            @NonNull CommonFilterDisplayView filterDisplayView, @NonNull FrameLayout listContainer,
            @NonNull FrameLayout newsTypeContainer, @NonNull LinearLayoutCompat selectStockContainer,
            @NonNull LinearLayoutCompat selectTypeContainer, @NonNull LinearLayout sortContainer,
            @NonNull TextView tvFilter, @NonNull TextView tvSelectStockName,
            @NonNull TextView tvStockValue, @NonNull TextView tvTime,
            @NonNull TextView tvTimeOrder, @NonNull TextView tvTypeName,
            @NonNull TextView tvTypeValue, @NonNull TextView tvValueClean,
            @NonNull LinearLayoutCompat typeContainer) {
        this.rootView = rootView;
        this.filterDisplayView = filterDisplayView;
        this.listContainer = listContainer;
        this.newsTypeContainer = newsTypeContainer;
        this.selectStockContainer = selectStockContainer;
        this.selectTypeContainer = selectTypeContainer;
        this.sortContainer = sortContainer;
        this.tvFilter = tvFilter;
        this.tvSelectStockName = tvSelectStockName;
        this.tvStockValue = tvStockValue;
        this.tvTime = tvTime;
        this.tvTimeOrder = tvTimeOrder;
        this.tvTypeName = tvTypeName;
        this.tvTypeValue = tvTypeValue;
        this.tvValueClean = tvValueClean;
        this.typeContainer = typeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, leaving the caller to place
     * getRoot() in a container.
     */
    @NonNull
    public static InformationSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static InformationSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself. With true it
        // would return parent, and bind would then cast parent to LinearLayout and search it
        // instead.
        View root = inflater.inflate(R.layout.information_search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Because bind runs after addView, a layout that lacks one of the ids is already attached
        // to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Precondition: rootView is a LinearLayout whose descendants include all fifteen ids. The
     * lookups skip rootView itself, so an id on the root would not satisfy them.
     */
    @NonNull
    public static InformationSearchActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so a break out of this labeled block leaves id
        // equal to the first missing view. For example, if tvTime and typeContainer are both
        // absent, tvTime is reported because it is checked earlier.
        missingId: {
            id = R.id.filterDisplayView;
            // The generic lookup casts the result at the assignment, so a view of a different
            // class under this id raises ClassCastException rather than the missing-id error.
            CommonFilterDisplayView filterDisplayView = ViewBindings.findChildViewById(rootView, id);
            if (filterDisplayView == null) {
                break missingId;
            }

            id = R.id.listContainer;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.newsTypeContainer;
            FrameLayout newsTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (newsTypeContainer == null) {
                break missingId;
            }

            id = R.id.selectStockContainer;
            LinearLayoutCompat selectStockContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectStockContainer == null) {
                break missingId;
            }

            id = R.id.selectTypeContainer;
            LinearLayoutCompat selectTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectTypeContainer == null) {
                break missingId;
            }

            id = R.id.sortContainer;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.tvFilter;
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            id = R.id.tvSelectStockName;
            TextView tvSelectStockName = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectStockName == null) {
                break missingId;
            }

            id = R.id.tvStockValue;
            TextView tvStockValue = ViewBindings.findChildViewById(rootView, id);
            if (tvStockValue == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTimeOrder;
            TextView tvTimeOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeOrder == null) {
                break missingId;
            }

            id = R.id.tvTypeName;
            TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }

            id = R.id.tvTypeValue;
            TextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeValue == null) {
                break missingId;
            }

            id = R.id.tvValueClean;
            TextView tvValueClean = ViewBindings.findChildViewById(rootView, id);
            if (tvValueClean == null) {
                break missingId;
            }

            id = R.id.typeContainer;
            LinearLayoutCompat typeContainer = ViewBindings.findChildViewById(rootView, id);
            if (typeContainer == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups return non-null, so no field of the returned
            // binding is null.
            return new InformationSearchActivityBinding((LinearLayout) rootView, filterDisplayView,
                    listContainer, newsTypeContainer, selectStockContainer, selectTypeContainer,
                    sortContainer, tvFilter, tvSelectStockName, tvStockValue, tvTime, tvTimeOrder,
                    tvTypeName, tvTypeValue, tvValueClean, typeContainer);
        }
        // Resolves the numeric id to its package:type/entry name so the exception text identifies
        // the view in the layout resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
