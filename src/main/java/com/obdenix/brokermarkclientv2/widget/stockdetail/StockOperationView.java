/*
 * Fills a stock-detail list header that shows the latest price, the change and percent, the price
 * time, the rating with its expectation, the target price and its change, the earnings forecast
 * and the rating update time. getView inflates the header, keeps each TextView and records the
 * layout's own text colours, then adds the header to the ListView. setData can then be called with
 * an OneDetailsVo to write its values into those views. Rating words, expectation words and the
 * colour codes 1 and 2 are tinted red or green. Any other code puts back the colours recorded in
 * getView.
 */
package com.obdenix.brokermarkclientv2.widget.stockdetail;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.OneDetailsVo;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.HeaderViewInterface;

import java.util.List;

/**
 *
 * desc :个股操作中的价格动态headView
 *
 */
public class StockOperationView extends HeaderViewInterface<List<String>> {
    /**
     * Null until getView runs, so setData must not be called before the header has been inflated.
     */
    private TextView stockPrice,sameGrade,earningsForecasts,increase,precent,time,sameTargetPrice,sameTargetPriceRose,ratingUpdateTime;
    /**
     * Default colours read from the inflated layout, used by setData to undo an earlier red or
     * green tint when a later update has a neutral colour code.
     */
    private ColorStateList stockPriceColors,increaseColors,precentColors,sameTargetPriceRoseColors;

    public StockOperationView(Activity context) {
        super(context);

    }

    @Override
    protected void getView(List<String> stockList, ListView listView) {
        // Inflated with attachToRoot false so the view has no parent yet; addHeaderView below is
        // what attaches it to the list.
        View view = mInflate.inflate(R.layout.stock_operation_layout, listView, false);
        stockPrice = (TextView) view.findViewById(R.id.stock_price);
        sameGrade = (TextView) view.findViewById(R.id.sameGrade);
        earningsForecasts = (TextView) view.findViewById(R.id.earningsForecasts);
        increase = (TextView) view.findViewById(R.id.increase);
        precent = (TextView) view.findViewById(R.id.precent);
        time = (TextView) view.findViewById(R.id.time);
        sameTargetPrice = (TextView) view.findViewById(R.id.sameTargetPrice);
        sameTargetPriceRose = (TextView) view.findViewById(R.id.sameTargetPriceRose);
        ratingUpdateTime = (TextView) view.findViewById(R.id.ratingUpdateTime);
        // Read right after inflation, before any setTextColor call, so these are the layout's
        // colours and not a tint left by a previous setData.
        stockPriceColors = stockPrice.getTextColors();
        increaseColors = increase.getTextColors();
        precentColors = precent.getTextColors();
        sameTargetPriceRoseColors = sameTargetPriceRose.getTextColors();
        listView.addHeaderView(view);
    }

    /**
     * vo.sameGrade and vo.expectation must be non-null, since equals is called on them before
     * either try block and a null would throw out of setData.
     */
    public void setData(OneDetailsVo vo){
        time.setText(vo.priceTime);
        String str= vo.sameGrade;
        String strExpectation = vo.expectation;
        // Joins the rating and the expectation with a slash only when both are non-empty; for
        // example "买入" and "正面" give "买入/正面", while "卖出" and "" give just "卖出".
        String genZong = "";
        //最新评级：买入/正面上调

        if ((!str.equals(""))&&(!strExpectation.equals(""))){
            genZong = str + "/"+strExpectation;
        }else{
            genZong = str+strExpectation;
        }

        SpannableString s = new SpannableString(genZong);
        try{
            // The rating span always starts at 0 and runs for the rating's length; with "买入/正面" it
            // covers characters 0 to 2 in red, and "减持" or "卖出" get green instead.
            if (str.equals("买入")||str.equals("增持")){
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor( R.color.stockRedColor)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else if (str.equals("减持")||str.equals("卖出")){
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor( R.color.green)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The expectation span covers the tail after the rating and slash, if any. A separate try means
        // an out-of-range span here still leaves the rating color and the rest of the header set.
        try{
            // Here the span runs from length minus the expectation's length to the end; for
            // "买入/正面" that is 5 - 2 = 3 to 5, and with an empty rating, "负面" alone gives 0 to 2 in
            // green.
            if (strExpectation.equals("正面")){
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor( R.color.stockRedColor)), genZong.length()-strExpectation.length(), genZong.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if(strExpectation.equals("负面")){
                s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor( R.color.stock_green)), genZong.length()-strExpectation.length(), genZong.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        sameGrade.setText(s);
        stockPrice.setText(vo.price);
        increase.setText(vo.dealNum);
        // A percent sign is always appended, so a vo.dealPercent of "1.25" shows as "1.25%".
        precent.setText(vo.dealPercent+"%");
        // 1 is red and 2 is green; any other value restores the layout's color.
        if(vo.priceColorType == 1){
            stockPrice.setTextColor(mContext.getResources().getColor(R.color.stockRedColor));
            increase.setTextColor(mContext.getResources().getColor(R.color.stockRedColor));
            precent.setTextColor(mContext.getResources().getColor(R.color.stockRedColor));
        }else if (vo.priceColorType == 2){
            stockPrice.setTextColor(mContext.getResources().getColor(R.color.stock_green));
            increase.setTextColor(mContext.getResources().getColor(R.color.stock_green));
            precent.setTextColor(mContext.getResources().getColor(R.color.stock_green));
        }else {
            stockPrice.setTextColor(stockPriceColors);
            increase.setTextColor(increaseColors);
            precent.setTextColor(precentColors);
        }


        sameTargetPrice.setText(vo.sameTargetPrice);
        sameTargetPriceRose.setText(vo.sameTargetPrice1);
        // Uses the same code scheme as the price colours, but only for the target-price change
        // view.
        if(vo.targetPrice1Color == 1){
            sameTargetPriceRose.setTextColor(mContext.getResources().getColor(R.color.stockRedColor));
        }else if (vo.targetPrice1Color == 2){
            sameTargetPriceRose.setTextColor(mContext.getResources().getColor(R.color.stock_green));
        }else {
            sameTargetPriceRose.setTextColor(sameTargetPriceRoseColors);
        }


        earningsForecasts.setText(vo.earningsForecasts);
        ratingUpdateTime.setText(vo.ratingUpdateTime);

    }

}
