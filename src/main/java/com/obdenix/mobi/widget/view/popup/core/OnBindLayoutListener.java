package com.obdenix.mobi.widget.view.popup.core;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Binds one row of a list popup that uses a custom item layout.
 */
public interface OnBindLayoutListener {
    void onBind(BaseViewHolder holder, Object item);
}
