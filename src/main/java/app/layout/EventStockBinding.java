/*
 * Gives typed access to a LinearLayout-rooted view that holds a LinearLayoutCompat container, an
 * ivClose image, a FlowLayout of tags and 26 TextViews. Most of the TextViews come in six groups
 * of four: AverIncome, History and RelIncome, each with and without a Stock prefix, and each group
 * carries the suffixes D1, D3, D7 and D30. bind is the only entry point. It resolves all 29
 * children against the root in declaration order and aborts with a NullPointerException naming the
 * first absent ID. Otherwise it hands every reference to the private constructor, and the holder
 * never changes afterwards.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.mobile.baseui.widget.FlowLayout;
import com.obdenix.xnframework.app.R;

public final class EventStockBinding implements ViewBinding {
    /**
     * Kept private and returned only by getRoot; it is the same object bind received, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A child looked up by its own ID, not the root; the root is a plain LinearLayout rather than
     * a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat eventStockContainer;

    /**
     * The R.id.ivClose constant is also read by both event list bindings; IDs in R are shared by
     * name across layouts, so this one identifies a view only within the root being bound.
     */
    @NonNull
    public final ImageView ivClose;

    /**
     * findChildViewById is generic, so the cast to FlowLayout happens at the assignment in bind. A
     * view of another type under this ID fails there with ClassCastException rather than producing
     * null.
     */
    @NonNull
    public final FlowLayout tagContainer;

    /**
     * Within each group the fields are sorted as strings, which puts D30 before D7. The
     * constructor parameters and the arguments passed from bind follow the same order, so all
     * three must change together.
     */
    @NonNull
    public final TextView tvAverIncomeD1;

    @NonNull
    public final TextView tvAverIncomeD3;

    @NonNull
    public final TextView tvAverIncomeD30;

    @NonNull
    public final TextView tvAverIncomeD7;

    /**
     * Bound from tv_event_detail_stock, the only snake-case ID here, so the field name cannot be
     * used to search for the ID it reads.
     */
    @NonNull
    public final TextView tvEventDetailStock;

    /**
     * The History group keeps the same D1, D3, D30, D7 order as the other groups.
     */
    @NonNull
    public final TextView tvHistoryD1;

    @NonNull
    public final TextView tvHistoryD3;

    @NonNull
    public final TextView tvHistoryD30;

    @NonNull
    public final TextView tvHistoryD7;

    @NonNull
    public final TextView tvRelIncomeD1;

    @NonNull
    public final TextView tvRelIncomeD3;

    @NonNull
    public final TextView tvRelIncomeD30;

    @NonNull
    public final TextView tvRelIncomeD7;

    /**
     * The Stock-prefixed groups from here down mirror the three unprefixed groups above, field for
     * field. That gives 24 suffixed TextViews in all, 12 with the prefix and 12 without.
     */
    @NonNull
    public final TextView tvStockAverIncomeD1;

    @NonNull
    public final TextView tvStockAverIncomeD3;

    @NonNull
    public final TextView tvStockAverIncomeD30;

    @NonNull
    public final TextView tvStockAverIncomeD7;

    @NonNull
    public final TextView tvStockHistoryD1;

    @NonNull
    public final TextView tvStockHistoryD3;

    @NonNull
    public final TextView tvStockHistoryD30;

    @NonNull
    public final TextView tvStockHistoryD7;

    @NonNull
    public final TextView tvStockRelIncomeD1;

    @NonNull
    public final TextView tvStockRelIncomeD3;

    @NonNull
    public final TextView tvStockRelIncomeD30;

    @NonNull
    public final TextView tvStockRelIncomeD7;

    /**
     * Declared last even though it has no suffix, because the fields are ordered by name and
     * tvTitle sorts after every tvStock field.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind. It stores its 30 arguments as given, and 26 of
     * them share the TextView type, so swapping two of them in the call from bind would still
     * compile but wire the wrong views.
     */
    private EventStockBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat eventStockContainer, @NonNull ImageView ivClose,
            @NonNull FlowLayout tagContainer, @NonNull TextView tvAverIncomeD1,
            @NonNull TextView tvAverIncomeD3, @NonNull TextView tvAverIncomeD30,
            @NonNull TextView tvAverIncomeD7, @NonNull TextView tvEventDetailStock,
            @NonNull TextView tvHistoryD1, @NonNull TextView tvHistoryD3,
            @NonNull TextView tvHistoryD30, @NonNull TextView tvHistoryD7,
            @NonNull TextView tvRelIncomeD1, @NonNull TextView tvRelIncomeD3,
            @NonNull TextView tvRelIncomeD30, @NonNull TextView tvRelIncomeD7,
            @NonNull TextView tvStockAverIncomeD1, @NonNull TextView tvStockAverIncomeD3,
            @NonNull TextView tvStockAverIncomeD30, @NonNull TextView tvStockAverIncomeD7,
            @NonNull TextView tvStockHistoryD1, @NonNull TextView tvStockHistoryD3,
            @NonNull TextView tvStockHistoryD30, @NonNull TextView tvStockHistoryD7,
            @NonNull TextView tvStockRelIncomeD1, @NonNull TextView tvStockRelIncomeD3,
            @NonNull TextView tvStockRelIncomeD30, @NonNull TextView tvStockRelIncomeD7,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.eventStockContainer = eventStockContainer;
        this.ivClose = ivClose;
        this.tagContainer = tagContainer;
        this.tvAverIncomeD1 = tvAverIncomeD1;
        this.tvAverIncomeD3 = tvAverIncomeD3;
        this.tvAverIncomeD30 = tvAverIncomeD30;
        this.tvAverIncomeD7 = tvAverIncomeD7;
        this.tvEventDetailStock = tvEventDetailStock;
        this.tvHistoryD1 = tvHistoryD1;
        this.tvHistoryD3 = tvHistoryD3;
        this.tvHistoryD30 = tvHistoryD30;
        this.tvHistoryD7 = tvHistoryD7;
        this.tvRelIncomeD1 = tvRelIncomeD1;
        this.tvRelIncomeD3 = tvRelIncomeD3;
        this.tvRelIncomeD30 = tvRelIncomeD30;
        this.tvRelIncomeD7 = tvRelIncomeD7;
        this.tvStockAverIncomeD1 = tvStockAverIncomeD1;
        this.tvStockAverIncomeD3 = tvStockAverIncomeD3;
        this.tvStockAverIncomeD30 = tvStockAverIncomeD30;
        this.tvStockAverIncomeD7 = tvStockAverIncomeD7;
        this.tvStockHistoryD1 = tvStockHistoryD1;
        this.tvStockHistoryD3 = tvStockHistoryD3;
        this.tvStockHistoryD30 = tvStockHistoryD30;
        this.tvStockHistoryD7 = tvStockHistoryD7;
        this.tvStockRelIncomeD1 = tvStockRelIncomeD1;
        this.tvStockRelIncomeD3 = tvStockRelIncomeD3;
        this.tvStockRelIncomeD30 = tvStockRelIncomeD30;
        this.tvStockRelIncomeD7 = tvStockRelIncomeD7;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root typed as LinearLayout rather than plain View, so callers can use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a LinearLayout root that contains all 29 required children. The lookups run from
     * eventStockContainer through tvTitle in field order, so a layout missing several IDs reports
     * only the earliest: tvHistoryD3 rather than tvTitle when both are gone.
     */
    @NonNull
    public static EventStockBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is always assigned before any break, which is
        // why it can be read after the block.
        int id;
        // Each null check breaks out of this labeled block and skips the return, falling through
        // to the error path below. Only a run in which all 29 lookups succeed reaches the
        // constructor.
        missingId: {
            id = R.id.eventStockContainer;
            LinearLayoutCompat eventStockContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventStockContainer == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tagContainer;
            FlowLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = R.id.tvAverIncomeD1;
            TextView tvAverIncomeD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAverIncomeD1 == null) {
                break missingId;
            }

            id = R.id.tvAverIncomeD3;
            TextView tvAverIncomeD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvAverIncomeD3 == null) {
                break missingId;
            }

            id = R.id.tvAverIncomeD30;
            TextView tvAverIncomeD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvAverIncomeD30 == null) {
                break missingId;
            }

            id = R.id.tvAverIncomeD7;
            TextView tvAverIncomeD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvAverIncomeD7 == null) {
                break missingId;
            }

            // The lookup uses the snake-case ID while the value is stored in tvEventDetailStock,
            // so a text search for one name will not find the other.
            id = R.id.tv_event_detail_stock;
            TextView tvEventDetailStock = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDetailStock == null) {
                break missingId;
            }

            id = R.id.tvHistoryD1;
            TextView tvHistoryD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryD1 == null) {
                break missingId;
            }

            id = R.id.tvHistoryD3;
            TextView tvHistoryD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryD3 == null) {
                break missingId;
            }

            id = R.id.tvHistoryD30;
            TextView tvHistoryD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryD30 == null) {
                break missingId;
            }

            id = R.id.tvHistoryD7;
            TextView tvHistoryD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryD7 == null) {
                break missingId;
            }

            id = R.id.tvRelIncomeD1;
            TextView tvRelIncomeD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRelIncomeD1 == null) {
                break missingId;
            }

            id = R.id.tvRelIncomeD3;
            TextView tvRelIncomeD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRelIncomeD3 == null) {
                break missingId;
            }

            id = R.id.tvRelIncomeD30;
            TextView tvRelIncomeD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvRelIncomeD30 == null) {
                break missingId;
            }

            id = R.id.tvRelIncomeD7;
            TextView tvRelIncomeD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvRelIncomeD7 == null) {
                break missingId;
            }

            id = R.id.tvStockAverIncomeD1;
            TextView tvStockAverIncomeD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockAverIncomeD1 == null) {
                break missingId;
            }

            id = R.id.tvStockAverIncomeD3;
            TextView tvStockAverIncomeD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockAverIncomeD3 == null) {
                break missingId;
            }

            id = R.id.tvStockAverIncomeD30;
            TextView tvStockAverIncomeD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockAverIncomeD30 == null) {
                break missingId;
            }

            id = R.id.tvStockAverIncomeD7;
            TextView tvStockAverIncomeD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockAverIncomeD7 == null) {
                break missingId;
            }

            id = R.id.tvStockHistoryD1;
            TextView tvStockHistoryD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockHistoryD1 == null) {
                break missingId;
            }

            id = R.id.tvStockHistoryD3;
            TextView tvStockHistoryD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockHistoryD3 == null) {
                break missingId;
            }

            id = R.id.tvStockHistoryD30;
            TextView tvStockHistoryD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockHistoryD30 == null) {
                break missingId;
            }

            id = R.id.tvStockHistoryD7;
            TextView tvStockHistoryD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockHistoryD7 == null) {
                break missingId;
            }

            id = R.id.tvStockRelIncomeD1;
            TextView tvStockRelIncomeD1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockRelIncomeD1 == null) {
                break missingId;
            }

            id = R.id.tvStockRelIncomeD3;
            TextView tvStockRelIncomeD3 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockRelIncomeD3 == null) {
                break missingId;
            }

            id = R.id.tvStockRelIncomeD30;
            TextView tvStockRelIncomeD30 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockRelIncomeD30 == null) {
                break missingId;
            }

            id = R.id.tvStockRelIncomeD7;
            TextView tvStockRelIncomeD7 = ViewBindings.findChildViewById(rootView, id);
            if (tvStockRelIncomeD7 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found. A root that is not a
            // LinearLayout but has all its children present fails with ClassCastException instead
            // of the missing-view error.
            return new EventStockBinding((LinearLayout) rootView, eventStockContainer, ivClose,
                    tagContainer, tvAverIncomeD1, tvAverIncomeD3, tvAverIncomeD30, tvAverIncomeD7,
                    tvEventDetailStock, tvHistoryD1, tvHistoryD3, tvHistoryD30, tvHistoryD7,
                    tvRelIncomeD1, tvRelIncomeD3, tvRelIncomeD30, tvRelIncomeD7,
                    tvStockAverIncomeD1, tvStockAverIncomeD3, tvStockAverIncomeD30,
                    tvStockAverIncomeD7, tvStockHistoryD1, tvStockHistoryD3, tvStockHistoryD30,
                    tvStockHistoryD7, tvStockRelIncomeD1, tvStockRelIncomeD3, tvStockRelIncomeD30,
                    tvStockRelIncomeD7, tvTitle);
        }
        // Turns the numeric ID into its full resource name, in package:type/entry form, so the
        // message shows which view was missing rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
