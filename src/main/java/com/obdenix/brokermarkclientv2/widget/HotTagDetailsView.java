/*
 * Shows one tagged stock as a label line, a latest price and a percent change, colored by the
 * change's sign. init stores the layout's original text colors so that a zero change can restore
 * them after an earlier red or green call. setHotTagStockDetails does nothing when the quote data
 * is missing, leaving the previous contents on screen.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.hottag.TagStock;
import com.obdenix.brokermarkclient.tool.Tool;

/**
 * @类说明 个股标签详情界面
 */
public class HotTagDetailsView extends LinearLayout {

    private LinearLayout contentLinear;
    private TextView stockHotTag;
    private TextView hotTagNewPrice;
    private TextView hotTagUpdownRange;
    /**
     * Stored as ColorStateList rather than a single color, so restoring them keeps any state-based
     * colors from the layout.
     */
    private ColorStateList defaultPriceColors;
    private ColorStateList defaultRangeColors;

    /**
     * The constructors do not chain; each calls init directly, so any new constructor must do the
     * same.
     */
    public HotTagDetailsView(Context context) {
        super(context);
        init(context);
    }

    public HotTagDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HotTagDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_tag_details_view, this, true);
        contentLinear = (LinearLayout) view.findViewById(R.id.content_linear);
        stockHotTag = (TextView) view.findViewById(R.id.stock_hot_tag);
        hotTagNewPrice = (TextView) view.findViewById(R.id.hot_tag_new_price);
        hotTagUpdownRange = (TextView) view.findViewById(R.id.hot_tag_updown_range);
        defaultPriceColors = hotTagNewPrice.getTextColors();
        defaultRangeColors = hotTagUpdownRange.getTextColors();
    }

    public void setHotTagStockDetails(TagStock tagStock) {
        // tagStock itself must not be null; only the nested stockKv and quote are checked.
        if (tagStock.stockKv == null || tagStock.stockKv.quote == null) {
            return;
        }
        // Joins code, market and name; for example, code 600000 in market SH with name N gives
        // "600000.SH N".
        stockHotTag.setText(tagStock.stkcode + "." + tagStock.stockKv.market + " " + tagStock.stkname);
        hotTagNewPrice.setText("" + tagStock.stockKv.quote.price);
        String range = "";
        // A rate of exactly zero shows an empty range and restores the layout's original colors.
        if (tagStock.stockKv.quote.priceChangeRate2 != 0d) {
            // The rate is a fraction scaled to percent before formatting, so 0.0123 is formatted
            // from 1.23 and then gets a % sign.
            range = Tool.instance().getDecimalFormatString(tagStock.stockKv.quote.priceChangeRate2 * 100.0d) + "%";
            // A NaN rate passes the non-zero test but neither sign test, so it shows a range while
            // keeping whatever colors were set last.
            if (tagStock.stockKv.quote.priceChangeRate2 > 0d) {
                hotTagNewPrice.setTextColor(getResources().getColor(R.color.stockRedColor));
                hotTagUpdownRange.setTextColor(getResources().getColor(R.color.stockRedColor));
            } else if (tagStock.stockKv.quote.priceChangeRate2 < 0d) {
                hotTagNewPrice.setTextColor(getResources().getColor(R.color.stock_green));
                hotTagUpdownRange.setTextColor(getResources().getColor(R.color.stock_green));
            }
        } else {
            hotTagNewPrice.setTextColor(defaultPriceColors);
            hotTagUpdownRange.setTextColor(defaultRangeColors);
        }
        hotTagUpdownRange.setText(range);
    }
}
