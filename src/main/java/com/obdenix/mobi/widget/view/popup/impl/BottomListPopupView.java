package com.obdenix.mobi.widget.view.popup.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.BasePopupView;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

/**
 * Description: 从底部弹出的列表弹窗: a title (tv_title) over a list (recyclerView) of texts at the
 * bottom of the screen. With enableDrag, dragging the title down by a third of the popup closes
 * it.
 */
public class BottomListPopupView extends BasePopupView {
    final int bindItemLayoutId;
    private final TextView tvTitle;
    private final RecyclerView recyclerView;
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context, bindLayoutId);
        this.bindItemLayoutId = bindItemLayoutId;
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (tvTitle != null) {
            tvTitle.setOnTouchListener((v, event) -> onTitleTouch(event));
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_bottom_impl_list;
    }

    @Override
    protected int getDefaultGravity() {
        return Gravity.BOTTOM;
    }

    public BottomListPopupView setData(CharSequence title, String[] data, int[] checkedPositions,
                                       PopupSelectListener listener) {
        setTextOrHide(tvTitle, title);
        recyclerView.setAdapter(new BottomListAdapter(this, listener, bindItemLayoutId, data, checkedPositions));
        return this;
    }

    private boolean onTitleTouch(MotionEvent event) {
        if (!popupInfo.enableDrag) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                contentView.setTranslationY(Math.max(0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean close = contentView.getTranslationY() > contentView.getHeight() / 3f;
                contentView.animate().translationY(0f).setDuration(close ? 0 : 150).start();
                if (close) {
                    dismiss();
                }
                return true;
            default:
                return false;
        }
    }
}
