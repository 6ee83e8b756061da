/*
 * Compound view that inflates a fixed detail layout into itself and exposes each labelled child
 * through a getter. Callers fill in the text and the arrow image themselves, because this class
 * sets no content. Every constructor funnels into init, so the children exist as soon as
 * construction returns.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;

public class AdjustDetailsView extends RelativeLayout {
    private Context context;
    private TextView adjustStock;
    private TextView adjustStkname;
    private TextView adjustType;
    private TextView adjustWaveFrom;
    private TextView adjustWaveTo;
    private TextView spaceLine;
    private ImageView adjustWaveArrow;
    private TextView adjustRemark;
    private TextView adjustTime;


    public AdjustDetailsView(Context context) {
        super(context);
        init(context);
    }


    public AdjustDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public AdjustDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // With attachToRoot true, the layout's children are added to this view and the returned
        // root is this view itself. The lookups below therefore search this view's own subtree.
        View root = LayoutInflater.from(context).inflate(R.layout.adjust_details_view, this, true);
        this.context = context;
        adjustStock = (TextView) root.findViewById(R.id.adjust_stock);
        adjustStkname = (TextView) root.findViewById(R.id.adjust_stkname);
        adjustType = (TextView) root.findViewById(R.id.adjust_type);
        adjustWaveFrom = (TextView) root.findViewById(R.id.adjust_waveFrom);
        adjustWaveTo = (TextView) root.findViewById(R.id.adjust_waveTo);
        spaceLine = (TextView) root.findViewById(R.id.space_line);
        adjustWaveArrow = (ImageView) root.findViewById(R.id.adjust_waveArrow);
        adjustRemark = (TextView) root.findViewById(R.id.adjust_remark);
        adjustTime = (TextView) root.findViewById(R.id.adjust_time);
    }

    /**
     * Each getter returns the child found at inflation. A child is null if the layout has no view
     * with that id, because findViewById then returns null and the cast keeps it null.
     */
    public TextView getAdjustStock() {
        return adjustStock;
    }

    public TextView getAdjustStkname() {
        return adjustStkname;
    }

    public TextView getAdjustType() {
        return adjustType;
    }

    public TextView getAdjustWaveFrom() {
        return adjustWaveFrom;
    }

    public TextView getSpaceLine() {
        return spaceLine;
    }

    public ImageView getAdjustWaveArrow() {
        return adjustWaveArrow;
    }

    public TextView getAdjustRemark() {
        return adjustRemark;
    }

    public TextView getAdjustTime() {
        return adjustTime;
    }

    public TextView getAdjustWaveTo() {
        return adjustWaveTo;
    }
}
