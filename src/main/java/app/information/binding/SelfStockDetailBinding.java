/*
 * Wraps the self-stock detail layout, whose LinearLayout root holds a chart WebView, a header view
 * and a tab pager, and exposes each child as a typed non-null field. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated root to bind. Both
 * routes end in bind, which looks up the three children in a fixed order and builds the instance
 * only when all of them are found.
 */
package app.information.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.information.R;
import com.obdenix.information.widget.SelfStockDetailHeaderView;
import com.obdenix.ktframework.app.widget.TabViewPagerView;

/**
 * 自选股详情
 */
public final class SelfStockDetailBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, so it is always the very view that bind
     * received.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView chartWeb;

    @NonNull
    public final SelfStockDetailHeaderView stockDetailView;

    @NonNull
    public final TabViewPagerView tabVp;

    private SelfStockDetailBinding(@NonNull LinearLayout rootView, @NonNull WebView chartWeb,
        @NonNull SelfStockDetailHeaderView stockDetailView, @NonNull TabViewPagerView tabVp) {
        this.rootView = rootView;
        this.chartWeb = chartWeb;
        this.stockDetailView = stockDetailView;
        this.tabVp = tabVp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelfStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent-less shortcut leaves the root detached, and it is inflated without layout
        // params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelfStockDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets parent supply layout params, while the manual addView
        // below keeps the returned root the inflated layout rather than parent; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.self_stock_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfStockDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the view that was
        // missing, so only the first absent child in this order is reported.
        missingId: {
            id = R.id.chartWeb;
            WebView chartWeb = ViewBindings.findChildViewById(rootView, id);
            if (chartWeb == null) {
                break missingId;
            }

            id = R.id.stockDetailView;
            SelfStockDetailHeaderView stockDetailView = ViewBindings.findChildViewById(rootView, id);
            if (stockDetailView == null) {
                break missingId;
            }

            id = R.id.tabVp;
            TabViewPagerView tabVp = ViewBindings.findChildViewById(rootView, id);
            if (tabVp == null) {
                break missingId;
            }

            return new SelfStockDetailBinding((LinearLayout) rootView, chartWeb, stockDetailView,
                tabVp);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
