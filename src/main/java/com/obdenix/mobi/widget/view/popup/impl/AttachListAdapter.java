/*
 * Shows each string as a text row in an attach-list popup and marks rows listed in the checked
 * positions. On tap it reports the position and text to the listener, then dismisses the popup
 * when its auto-dismiss flag is set.
 */
package com.obdenix.mobi.widget.view.popup.impl;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

import java.util.Arrays;

/**
 * Description: 附着列表Adapter
 */
class AttachListAdapter extends BaseQuickAdapter {
    AttachListPopupView popupView;
    PopupSelectListener listener;
    int layoutId;
    int[] checkedPositions;

    public AttachListAdapter(AttachListPopupView popupView, PopupSelectListener listener,
                             int layoutId,String[] items, int[] checkedPositions) {
        // A layout id of 0 selects the built-in text row, and the field stores the same resolved
        // id.
        super(layoutId==0?R.layout._xpopup_adapter_text:layoutId, Arrays.asList(items));
        this.layoutId = layoutId==0?R.layout._xpopup_adapter_text:layoutId;
        this.checkedPositions = checkedPositions;
        this.listener = listener;
        this.popupView = popupView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String text = (String) item;
        TextView textView=helper.getView(R.id._xpopup_tv_text);
        textView.setText(text);
        // Marking runs only when the popup uses the centered list layout. An empty array matches
        // nothing, so each row is deselected and set to normal weight.
        if (checkedPositions!=null
                &&popupView._getImplLayoutId()==R.layout._xpopup_center_impl_list){
            boolean find=false;
            for (int checkedPosition : checkedPositions) {
                if (checkedPosition == helper.getAdapterPosition()) {
                    textView.setSelected(true);
                    find = true;
                    break;
                }
            }
            if (!find){
                textView.setSelected(false);
                textView.setTypeface(null, Typeface.NORMAL);
            }
        }
        // The position is read at tap time, so it matches the row's current place in the adapter.
        helper.itemView.setOnClickListener(v -> {

                listener.select(helper.getAdapterPosition(), text);
                if (popupView.popupInfo.autoDismiss) popupView.dismiss();

        });
    }
}
