/*
 * Binds the research-report fragment layout: a LinearLayoutCompat root with broker, date and sort
 * containers, a refreshing list and five text views, all exposed as final fields. inflate always
 * inflates detached, optionally adds the root to parent by hand, then hands it to bind; this class
 * has no parent-less inflate overload. bind resolves the nine children in declaration order, stops
 * at the first absent one, and only then casts the root and builds the instance, so a returned
 * binding never holds a null field.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.mobile.baseui.widget.RefreshListView;

/**
 * 自选股详情研报
 */
public final class SelfStockDetailReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayout brokerContainer;

    @NonNull
    public final LinearLayout dateContainer;

    @NonNull
    public final RefreshListView refreshListView;

    @NonNull
    public final LinearLayout sortContainer;

    @NonNull
    public final TextView tvDateLimit;

    @NonNull
    public final TextView tvInstitutionDown;

    @NonNull
    public final TextView tvInstitutionUp;

    @NonNull
    public final TextView tvOrderDateDown;

    @NonNull
    public final TextView tvOrderDateUp;

    /**
     * Private, so the only way to obtain an instance is bind, which checks every argument for null
     * before calling this.
     */
    private SelfStockDetailReportBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull LinearLayout brokerContainer, @NonNull LinearLayout dateContainer,
        @NonNull RefreshListView refreshListView, @NonNull LinearLayout sortContainer,
        @NonNull TextView tvDateLimit, @NonNull TextView tvInstitutionDown,
        @NonNull TextView tvInstitutionUp, @NonNull TextView tvOrderDateDown,
        @NonNull TextView tvOrderDateUp) {
        this.rootView = rootView;
        this.brokerContainer = brokerContainer;
        this.dateContainer = dateContainer;
        this.refreshListView = refreshListView;
        this.sortContainer = sortContainer;
        this.tvDateLimit = tvDateLimit;
        this.tvInstitutionDown = tvInstitutionDown;
        this.tvInstitutionUp = tvInstitutionUp;
        this.tvOrderDateDown = tvOrderDateDown;
        this.tvOrderDateUp = tvOrderDateUp;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfStockDetailReportBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means the returned binding wraps the
        // inflated root, never parent; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.self_stock_detail_report_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfStockDetailReportBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every lookup one shared failure exit; each break leaves id
        // naming the view that was missing. Example: if brokerContainer and sortContainer were
        // both absent, id would still be R.id.brokerContainer and the error names only that one.
        missingId: {
            id = R.id.brokerContainer;
            LinearLayout brokerContainer = ViewBindings.findChildViewById(rootView, id);
            if (brokerContainer == null) {
                break missingId;
            }

            // The field dateContainer is found under the resource id dateContaienr, so the lookup
            // key is the id spelled as here, not the field name; the layout must declare exactly
            // this id.
            id = R.id.dateContaienr;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }

            id = R.id.refreshListView;
            RefreshListView refreshListView = ViewBindings.findChildViewById(rootView, id);
            if (refreshListView == null) {
                break missingId;
            }

            id = R.id.sortContainer;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.tvDateLimit;
            TextView tvDateLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvDateLimit == null) {
                break missingId;
            }

            id = R.id.tvInstitutionDown;
            TextView tvInstitutionDown = ViewBindings.findChildViewById(rootView, id);
            if (tvInstitutionDown == null) {
                break missingId;
            }

            id = R.id.tvInstitutionUp;
            TextView tvInstitutionUp = ViewBindings.findChildViewById(rootView, id);
            if (tvInstitutionUp == null) {
                break missingId;
            }

            id = R.id.tvOrderDateDown;
            TextView tvOrderDateDown = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDateDown == null) {
                break missingId;
            }

            id = R.id.tvOrderDateUp;
            TextView tvOrderDateUp = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDateUp == null) {
                break missingId;
            }

            // The cast comes only after all nine lookups succeed, so a root of another type fails
            // with ClassCastException instead of the missing-view error.
            return new SelfStockDetailReportBinding((LinearLayoutCompat) rootView, brokerContainer,
                dateContainer, refreshListView, sortContainer, tvDateLimit, tvInstitutionDown,
                tvInstitutionUp, tvOrderDateDown, tvOrderDateUp);
        }
        // Reached only by a break; the id is turned into its full resource name so the exception
        // says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
