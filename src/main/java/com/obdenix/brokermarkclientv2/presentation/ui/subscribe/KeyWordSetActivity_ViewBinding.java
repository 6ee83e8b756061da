/*
 * Connects KeyWordSetActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the matching activity field, and attaches click listeners that call save,
 * typeOpen, rangeOpen and selectRangeOpen. unbind undoes all of this: it clears the fields,
 * removes the listeners and finally drops the target, so a second call throws
 * IllegalStateException.
 */
package com.obdenix.brokermarkclientv2.presentation.ui.subscribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.widget.FlowLayout;

public class KeyWordSetActivity_ViewBinding<T extends KeyWordSetActivity> implements Unbinder {
    protected T target;
    /**
     * The four clickable views are kept only so that unbind can detach their listeners later.
     */
    private View saveView;
    private View typeContainerView;
    private View rangeContainerView;
    private View selectRangeContainerView;

    @UiThread
    public KeyWordSetActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup names the field it fills. Butter Knife uses that text in the error it raises
        // when a required view is missing from the layout.
        target.scrollView = Utils.findRequiredViewAsType(source, top.zibin.luban.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);

        target.keywordInput = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'keywordInput'", EditText.class);
        target.ivTypeArrow = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'ivTypeArrow'", ImageView.class);
        target.typeListView = Utils.findRequiredViewAsType(source, R.id.type_list_container, "field 'typeListView'", RecyclerView.class);

        target.ivRangeArrow = Utils.findRequiredViewAsType(source, R.id.iv_range_arrow, "field 'ivRangeArrow'", ImageView.class);
        target.stockContainer = Utils.findRequiredViewAsType(source, R.id.stock_container, "field 'stockContainer'", ViewGroup.class);
        target.stockListContainer = Utils.findRequiredViewAsType(source, R.id.stock_list_container, "field 'stockListContainer'", FlowLayout.class);

        target.ivSelectRangeArrow = Utils.findRequiredViewAsType(source, R.id.iv_select_range_arrow, "field 'ivSelectRangeArrow'", ImageView.class);
        target.selectRangeListView = Utils.findRequiredViewAsType(source, R.id.select_range_list, "field 'selectRangeListView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
        saveView = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has finished,
        // so a quick double tap on save calls save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_container, "method 'typeOpen'");
        typeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.typeOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.range_container, "method 'rangeOpen'");
        rangeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rangeOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_range_container, "method 'selectRangeOpen'");
        selectRangeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRangeOpen();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.scrollView = null;

        target.keywordInput = null;
        target.ivTypeArrow = null;
        target.typeListView = null;

        target.ivRangeArrow = null;
        target.stockContainer = null;
        target.stockListContainer = null;

        target.ivSelectRangeArrow = null;
        target.selectRangeListView = null;


        // The listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        typeContainerView.setOnClickListener(null);
        typeContainerView = null;
        rangeContainerView.setOnClickListener(null);
        rangeContainerView = null;
        selectRangeContainerView.setOnClickListener(null);
        selectRangeContainerView = null;

        // Clearing target last is what lets the check at the top catch a second unbind.
        this.target = null;
    }
}
