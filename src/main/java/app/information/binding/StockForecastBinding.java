/*
 * Binds the stock forecast layout: a LinearLayoutCompat root with two RecyclerViews, three
 * LinearLayoutCompat containers and seven TextViews, each exposed as a final field. Unlike the
 * other bindings it has no inflate method, so the caller must already hold an inflated view whose
 * root is a LinearLayoutCompat and pass it to bind. bind resolves all twelve children in
 * declaration order, stops at the first absent one, and builds the instance only when every child
 * is present. The fields are set once, so binding a different view needs a new bind call.
 */
package app.information.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;

/**
 * 预测目标
 */
public final class StockForecastBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot; typed as LinearLayoutCompat because bind casts
     * the root to that class.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The binding only holds forecastList and profitList; it sets no adapter or layout manager, so
     * the caller must attach those.
     */
    @NonNull
    public final RecyclerView forecastList;

    /**
     * The three containers are typed LinearLayoutCompat, so the layout must declare them as that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat infoContainer;

    @NonNull
    public final RecyclerView profitList;

    @NonNull
    public final LinearLayoutCompat ratingContainer;

    @NonNull
    public final LinearLayoutCompat targetPriceContainer;

    /**
     * These seven TextViews receive no text from the binding; every value shown comes from the
     * caller after bind.
     */
    @NonNull
    public final TextView tvStockIncrease;

    @NonNull
    public final TextView tvStockPercent;

    @NonNull
    public final TextView tvStockPrice;

    @NonNull
    public final TextView tvStockRating;

    @NonNull
    public final TextView tvTargetPercent;

    @NonNull
    public final TextView tvTargetPrice;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so bind is the only way in, and it checks each of the twelve children for null
     * before calling this.
     */
    private StockForecastBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull RecyclerView forecastList, @NonNull LinearLayoutCompat infoContainer,
        @NonNull RecyclerView profitList, @NonNull LinearLayoutCompat ratingContainer,
        @NonNull LinearLayoutCompat targetPriceContainer, @NonNull TextView tvStockIncrease,
        @NonNull TextView tvStockPercent, @NonNull TextView tvStockPrice,
        @NonNull TextView tvStockRating, @NonNull TextView tvTargetPercent,
        @NonNull TextView tvTargetPrice, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.forecastList = forecastList;
        this.infoContainer = infoContainer;
        this.profitList = profitList;
        this.ratingContainer = ratingContainer;
        this.targetPriceContainer = targetPriceContainer;
        this.tvStockIncrease = tvStockIncrease;
        this.tvStockPercent = tvStockPercent;
        this.tvStockPrice = tvStockPrice;
        this.tvStockRating = tvStockRating;
        this.tvTargetPercent = tvTargetPercent;
        this.tvTargetPrice = tvTargetPrice;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * The sole entry point here; the view passed in must already be inflated, for example by a
     * parent layout or an adapter.
     */
    @NonNull
    public static StockForecastBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id left on the missing view. Example: if tvStockPrice
        // and tvTime were both absent, tvStockPrice is checked first, so id stays
        // R.id.tvStockPrice and only that name reaches the message.
        missingId: {
            id = R.id.forecastList;
            RecyclerView forecastList = ViewBindings.findChildViewById(rootView, id);
            if (forecastList == null) {
                break missingId;
            }

            id = R.id.infoContainer;
            LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.profitList;
            RecyclerView profitList = ViewBindings.findChildViewById(rootView, id);
            if (profitList == null) {
                break missingId;
            }

            id = R.id.ratingContainer;
            LinearLayoutCompat ratingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingContainer == null) {
                break missingId;
            }

            id = R.id.targetPriceContainer;
            LinearLayoutCompat targetPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (targetPriceContainer == null) {
                break missingId;
            }

            id = R.id.tvStockIncrease;
            TextView tvStockIncrease = ViewBindings.findChildViewById(rootView, id);
            if (tvStockIncrease == null) {
                break missingId;
            }

            id = R.id.tvStockPercent;
            TextView tvStockPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvStockPercent == null) {
                break missingId;
            }

            id = R.id.tvStockPrice;
            TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvStockPrice == null) {
                break missingId;
            }

            id = R.id.tvStockRating;
            TextView tvStockRating = ViewBindings.findChildViewById(rootView, id);
            if (tvStockRating == null) {
                break missingId;
            }

            id = R.id.tvTargetPercent;
            TextView tvTargetPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetPercent == null) {
                break missingId;
            }

            id = R.id.tvTargetPrice;
            TextView tvTargetPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetPrice == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups succeed, so a root of another type
            // throws ClassCastException rather than the missing-view error.
            return new StockForecastBinding((LinearLayoutCompat) rootView, forecastList,
                infoContainer, profitList, ratingContainer, targetPriceContainer, tvStockIncrease,
                tvStockPercent, tvStockPrice, tvStockRating, tvTargetPercent, tvTargetPrice, tvTime);
        }
        // Reached only via a break; getResourceName turns the numeric id into a readable resource
        // name so the exception identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
