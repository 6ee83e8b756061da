/*
 * Binds the overseas-point search screen's views into an OverseasPointActivity and routes taps on
 * seven views to its methods. Four clickable views (back, empty button, search type, time) are
 * also stored as fields on the activity. Three (filter container, clear icon, time container)
 * exist only as tap targets and have no activity field. The constructor keeps every clickable view
 * in a private field so unbind can detach its listener. unbind clears the activity fields, then
 * the listeners, then the target, and throws if it is called again.
 */
package com.obdenix.brokermarkclient.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclientv2.widget.ReportFilterView;

public class OverseasPointActivity_ViewBinding<T extends OverseasPointActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled last in unbind. A null value marks the bindings as
     * cleared.
     */
    protected T target;
    /**
     * Each of these holds a tapped view only so unbind can remove its listener. Three of them have
     * no counterpart on the activity.
     */
    private View backView;
    private View emptyBtnView;
    private View searchTypeView;
    private View timeView;
    private View filterContainerView;
    private View clearView;
    private View timeContainerView;

    /**
     * Must run on the UI thread. Any missing id or wrong view type throws and stops the binding at
     * that step.
     */
    @UiThread
    public OverseasPointActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mSearchSrcTextView = Utils.findRequiredViewAsType(source, R.id.searchTextView, "field 'mSearchSrcTextView'", EditText.class);
        // The empty button calls clearEditText, while the text field itself, mSearchSrcTextView,
        // has no listener here.
        view = Utils.findRequiredView(source, R.id.action_empty_btn, "field 'mEmptyBtn' and method 'clearEditText'");
        target.mEmptyBtn = Utils.castView(view, R.id.action_empty_btn, "field 'mEmptyBtn'", ImageView.class);
        emptyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearEditText();
            }
        });
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'selectSearchType'");
        target.tvSearchType = Utils.castView(view, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
        searchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSearchType();
            }
        });
        // The time label opens start-time selection. The separate time container below handles the
        // time order instead.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'selectStartTime'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectStartTime();
            }
        });
        target.selectedTypeContainer = Utils.findRequiredViewAsType(source, R.id.selected_type_container, "field 'selectedTypeContainer'", ViewGroup.class);
        target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
        target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
        target.timeOrder = Utils.findRequiredViewAsType(source, R.id.tv_time_order, "field 'timeOrder'", TextView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.newsTypeContainer = Utils.findRequiredViewAsType(source, R.id.news_type_container, "field 'newsTypeContainer'", ViewGroup.class);
        target.newsTypeFilter = Utils.findRequiredViewAsType(source, R.id.news_type_filter, "field 'newsTypeFilter'", ReportFilterView.class);
        // Only a handler is bound for this id, so its description names just the method. The
        // activity never receives this view.
        view = Utils.findRequiredView(source, R.id.filter_container, "method 'filter'");
        filterContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
        // The clear icon resets the selected type. Like the filter container, it exists here only
        // as a click source.
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clearSelectedType'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSelectedType();
            }
        });
        // Taps anywhere in the time container call selectTimeOrder. The order text itself,
        // timeOrder, is a plain bound TextView.
        view = Utils.findRequiredView(source, R.id.time_container, "method 'selectTimeOrder'");
        timeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTimeOrder();
            }
        });
    }

    /**
     * Overrides must call this so the fields and all seven listeners are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvBack = null;
        target.mSearchSrcTextView = null;
        target.mEmptyBtn = null;
        target.drawerLayout = null;
        target.tvSearchType = null;
        target.tvTime = null;
        target.selectedTypeContainer = null;
        target.tvTypeName = null;
        target.tvTypeValue = null;
        target.timeOrder = null;
        target.tvFilter = null;
        target.newsTypeContainer = null;
        target.newsTypeFilter = null;

        // Detaching each listener releases the captured activity, and the saved view reference is
        // then dropped.
        backView.setOnClickListener(null);
        backView = null;
        emptyBtnView.setOnClickListener(null);
        emptyBtnView = null;
        searchTypeView.setOnClickListener(null);
        searchTypeView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        filterContainerView.setOnClickListener(null);
        filterContainerView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        timeContainerView.setOnClickListener(null);
        timeContainerView = null;

        this.target = null;
    }
}
