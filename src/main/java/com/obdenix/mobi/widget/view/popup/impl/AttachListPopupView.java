package com.obdenix.mobi.widget.view.popup.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.BasePopupView;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

/**
 * Description: 附着列表弹窗: a plain list (recyclerView) of texts; the picked row goes to the
 * PopupSelectListener. Given the center list layout as its layout, it also marks the checked rows.
 */
public class AttachListPopupView extends BasePopupView {
    final int bindItemLayoutId;
    private final RecyclerView recyclerView;

    public AttachListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context, bindLayoutId);
        this.bindItemLayoutId = bindItemLayoutId;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_attach_impl_list;
    }

    public AttachListPopupView setData(String[] data, int[] checkedPositions, PopupSelectListener listener) {
        recyclerView.setAdapter(new AttachListAdapter(this, listener, bindItemLayoutId, data, checkedPositions));
        return this;
    }
}
