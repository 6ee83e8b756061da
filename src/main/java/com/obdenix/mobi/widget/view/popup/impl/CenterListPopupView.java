package com.obdenix.mobi.widget.view.popup.impl;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.BasePopupView;
import com.obdenix.mobi.widget.view.popup.core.OnBindLayoutListener;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

/**
 * Description: 在中间显示的列表弹窗: a title (tv_title) over a list (recyclerView) of texts; the
 * picked row goes to the PopupSelectListener.
 */
public class CenterListPopupView extends BasePopupView {
    /** The row layout given by the caller (0: the own one). */
    final int bindItemLayoutId;
    /** Binds rows of a custom row layout after the text is set. */
    OnBindLayoutListener bindLayoutListener;
    private final TextView tvTitle;
    private final RecyclerView recyclerView;
    private CenterListAdapter adapter;

    public CenterListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context, bindLayoutId);
        this.bindItemLayoutId = bindItemLayoutId;
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_list;
    }

    /** checkedPositions (may be null) marks rows as already chosen. */
    public CenterListPopupView setData(CharSequence title, String[] data, int[] checkedPositions,
                                       PopupSelectListener listener) {
        setTextOrHide(tvTitle, title);
        adapter = new CenterListAdapter(this, listener, bindItemLayoutId, data, checkedPositions);
        recyclerView.setAdapter(adapter);
        return this;
    }

    /** Rows above the items; CenterListAdapter subtracts them from the picked position. */
    public int getHeaderLayoutCount() {
        return adapter != null ? adapter.getHeaderLayoutCount() : 0;
    }
}
