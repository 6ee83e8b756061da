package com.obdenix.brokermarkclientv2.widget.stockdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneDetailsVo;

/**
 * Stock detail header placed in a layout: latest price, change, rating with its outlook, average
 * target price and rise to it, earnings forecast year, rating time.
 */
public class StockOperationLayout extends LinearLayout {

    private final TextView stockPrice;
    private final TextView sameGrade;
    private final TextView earningsForecasts;
    private final TextView increase;
    private final TextView precent;
    private final TextView time;
    private final TextView sameTargetPrice;
    private final TextView sameTargetPriceRose;
    private final TextView ratingUpdateTime;
    private final ColorStateList stockPriceColors;
    private final ColorStateList increaseColors;
    private final ColorStateList precentColors;
    private final ColorStateList sameTargetPriceRoseColors;

    public StockOperationLayout(Context context) {
        this(context, null);
    }

    public StockOperationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.stock_operation_layout, this, true);
        stockPrice = (TextView) findViewById(R.id.stock_price);
        sameGrade = (TextView) findViewById(R.id.sameGrade);
        earningsForecasts = (TextView) findViewById(R.id.earningsForecasts);
        increase = (TextView) findViewById(R.id.increase);
        precent = (TextView) findViewById(R.id.precent);
        time = (TextView) findViewById(R.id.time);
        sameTargetPrice = (TextView) findViewById(R.id.sameTargetPrice);
        sameTargetPriceRose = (TextView) findViewById(R.id.sameTargetPriceRose);
        ratingUpdateTime = (TextView) findViewById(R.id.ratingUpdateTime);
        stockPriceColors = stockPrice.getTextColors();
        increaseColors = increase.getTextColors();
        precentColors = precent.getTextColors();
        sameTargetPriceRoseColors = sameTargetPriceRose.getTextColors();
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    private int color(int id) {
        return getResources().getColor(id);
    }

    /** Fills the header from the stock's detail. */
    public void setData(OneDetailsVo vo) {
        time.setText(vo.priceTime);
        String grade = vo.sameGrade == null ? "" : vo.sameGrade;
        String outlook = vo.expectation == null ? "" : vo.expectation;
        String text = !grade.isEmpty() && !outlook.isEmpty() ? grade + "/" + outlook : grade + outlook;
        SpannableString s = new SpannableString(text);
        // The rating is red for buy / add, green for reduce / sell; the outlook red when positive,
        // green when negative.
        if (grade.equals("买入") || grade.equals("增持")) {
            s.setSpan(new ForegroundColorSpan(color(R.color.stockRedColor)), 0, grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (grade.equals("减持") || grade.equals("卖出")) {
            s.setSpan(new ForegroundColorSpan(color(R.color.stock_green)), 0, grade.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = grade.isEmpty() ? 0 : grade.length() + 1;
        if (!outlook.isEmpty() && start + outlook.length() <= text.length()) {
            if (outlook.equals("正面")) {
                s.setSpan(new ForegroundColorSpan(color(R.color.stockRedColor)), start, start + outlook.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (outlook.equals("负面")) {
                s.setSpan(new ForegroundColorSpan(color(R.color.stock_green)), start, start + outlook.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        sameGrade.setText(s);
        stockPrice.setText(vo.price);
        increase.setText(vo.dealNum);
        precent.setText(vo.dealPercent + "%");
        if (vo.priceColorType == 1 || vo.priceColorType == 2) {
            int c = color(vo.priceColorType == 1 ? R.color.stockRedColor : R.color.stock_green);
            stockPrice.setTextColor(c);
            increase.setTextColor(c);
            precent.setTextColor(c);
        } else {
            stockPrice.setTextColor(stockPriceColors);
            increase.setTextColor(increaseColors);
            precent.setTextColor(precentColors);
        }
        sameTargetPrice.setText(vo.sameTargetPrice);
        sameTargetPriceRose.setText(vo.sameTargetPrice1);
        if (vo.targetPrice1Color == 1 || vo.targetPrice1Color == 2) {
            sameTargetPriceRose.setTextColor(color(vo.targetPrice1Color == 1 ? R.color.stockRedColor : R.color.stock_green));
        } else {
            sameTargetPriceRose.setTextColor(sameTargetPriceRoseColors);
        }
        earningsForecasts.setText(vo.earningsForecasts);
        ratingUpdateTime.setText(vo.ratingUpdateTime);
    }
}
