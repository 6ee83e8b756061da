package com.obdenix.mobi.widget.view.popup.impl;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.BasePopupView;

/**
 * Description: 加载中弹窗: a spinner with a text (tv_title) under it.
 */
public class LoadingPopupView extends BasePopupView {
    private final TextView tvTitle;

    public LoadingPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_loading;
    }

    /** An empty text shows the spinner alone. */
    public LoadingPopupView setTitle(CharSequence title) {
        setTextOrHide(tvTitle, title);
        return this;
    }
}
