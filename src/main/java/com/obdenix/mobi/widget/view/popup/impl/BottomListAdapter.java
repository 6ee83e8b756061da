/*
 * Renders each string as a text row for a bottom-list popup and flags rows whose adapter position
 * is in the checked array. Taps go to the listener, and the popup is dismissed afterwards when
 * auto-dismiss is on.
 */
package com.obdenix.mobi.widget.view.popup.impl;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdenix.mobi.widget.R;
import com.obdenix.mobi.widget.view.popup.core.PopupSelectListener;

import java.util.Arrays;

/**
 * Description: 底部列表Adapter
 */
class BottomListAdapter extends BaseQuickAdapter {
    BottomListPopupView popupView;
    PopupSelectListener listener;
    int checkedPositions[];
    int layoutId;
    public BottomListAdapter(BottomListPopupView popupView, PopupSelectListener listener,
                             int layoutId,String[] items, int[] checkedPositions) {
        // A layout id of 0 means no custom layout, so the built-in text row is used.
        super(layoutId==0? R.layout._xpopup_adapter_text_match :layoutId, Arrays.asList(items));

        this.layoutId = layoutId==0? R.layout._xpopup_adapter_text_match :layoutId;
        this.checkedPositions = checkedPositions;
        this.listener = listener;
        this.popupView = popupView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String text = (String) item;
        TextView _tv_text = helper.getView(R.id._xpopup_tv_text);
        _tv_text.setText(text);
        // A null or empty array skips marking entirely, so rows keep whatever selected state they
        // had. Otherwise a row is selected only if its raw adapter position, with no header
        // offset, is listed.
        if (checkedPositions!=null&&checkedPositions.length>0){
            boolean find=false;
            for (int checkedPosition : checkedPositions) {
                if (checkedPosition == helper.getAdapterPosition()) {
                    _tv_text.setSelected(true);
                    find = true;
                    break;
                }
            }
            if (!find){
                _tv_text.setSelected(false);
            }
        }
        helper.itemView.setOnClickListener(v -> {

                listener.select(helper.getAdapterPosition(), text);

                if (popupView.popupInfo.autoDismiss) popupView.dismiss();

        });
    }
}
