/*
 * Connects ImportantConsensusActivity to its layout. Each annotated field is looked up by id and
 * cast to its declared type, and the back, clear and filter container views get click handlers
 * that call back, clearEditText and showFilter. unbind reverses this by nulling the fields and
 * detaching the handlers, and an instance can be unbound only once.
 */
package com.obdenix.brokermarkclientv2.consensus.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.RefreshListView;

public class ImportantConsensusActivity_ViewBinding<T extends ImportantConsensusActivity> implements Unbinder {


    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their click handlers.
     */
    private View backView;
    private View emptyBtnView;
    private View filterContainerView;

    @UiThread
    public ImportantConsensusActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at binding time if the id is absent, and it uses the description
        // text in its message.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        backView = view;
        // DebouncingOnClickListener drops further clicks that arrive right after one is handled,
        // so a double tap on back calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        target.mSearchSrcTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchSrcTextView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.action_empty_btn, "field 'mEmptyBtn' and method 'clearEditText'");
        target.mEmptyBtn = Utils.castView(view, R.id.action_empty_btn, "field 'mEmptyBtn'", ImageView.class);
        emptyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearEditText();
            }
        });

        target.mListView = Utils.findRequiredViewAsType(source, R.id.negative_news_list, "field 'mListView'", RefreshListView.class);
        target.mSearchNone = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'mSearchNone'", TextView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        // The filter container is looked up only to attach showFilter; it is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.filter_container, "method 'showFilter'");
        filterContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showFilter();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag. It is nulled at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.mSearchSrcTextView = null;
        target.mEmptyBtn = null;
        target.mListView = null;
        target.mSearchNone = null;
        target.mDrawerLayout = null;
        target.tvFilter = null;

        // Handlers are removed before the view references are dropped, so the views no longer
        // point back at the activity.
        backView.setOnClickListener(null);
        backView = null;

        emptyBtnView.setOnClickListener(null);
        emptyBtnView = null;

        filterContainerView.setOnClickListener(null);
        filterContainerView = null;

        this.target = null;
    }

}
