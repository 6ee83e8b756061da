/*
 * Renders string items as rows of a center-list popup, colors checked rows, lets the popup's bind
 * listener customize each row, and reports taps to the selection listener. Positions are adjusted
 * by the popup's header count, so reported indexes refer to items rather than adapter rows.
 */
package com.obdenix.mobi.widget.view.popup.impl;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

import java.util.Arrays;

/**
 * Description: 居中列表Adapter
 */
class CenterListAdapter extends BaseQuickAdapter {
    CenterListPopupView popupView;
    PopupSelectListener listener;
    int checkedPositions[];
    int layoutId;
    private ColorStateList defaultTextColors;
    public CenterListAdapter(CenterListPopupView popupView, PopupSelectListener listener,
                             int layoutId, String[] items,int[] checkedPositions) {
        super(layoutId==0? R.layout._xpopup_adapter_text_match :layoutId, Arrays.asList(items));
        this.layoutId = layoutId==0? R.layout._xpopup_adapter_text_match :layoutId;
        this.checkedPositions = checkedPositions;
        this.listener = listener;
        this.popupView = popupView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String text = (String) item;
        helper.setText(R.id._xpopup_tv_text, text);
        TextView textView = helper.getView(R.id._xpopup_tv_text);
        // The first bound view's colors are cached and reapplied on every bind, so a recycled row
        // that was highlighted returns to normal before the check below.
        if (defaultTextColors == null) defaultTextColors = textView.getTextColors();
        textView.setTextColor(defaultTextColors);
        if (checkedPositions!=null&&checkedPositions.length>0){
            for (int checkedPosition : checkedPositions) {
                // Adapter position minus header count gives the item index. With one header,
                // adapter position 3 matches checked index 2.
                if (checkedPosition == helper.getAdapterPosition()-popupView.getHeaderLayoutCount()) {
                    helper.setTextColor(R.id._xpopup_tv_text,0xFF3693F5);
                    break;
                }
            }
        }
        // The custom bind hook runs only when a custom item layout id is set and a listener
        // exists.
        if (popupView.bindItemLayoutId!=0){
            if (popupView.bindLayoutListener!=null){
                popupView.bindLayoutListener.onBind(helper, item);
            }
        }
        helper.itemView.setOnClickListener(v -> {
            listener.select(helper.getAdapterPosition()-popupView.getHeaderLayoutCount(), text);
            if (popupView.popupInfo.autoDismiss) popupView.dismiss();
        });
    }
}
