/*
 * Drives a stock-detail list header that switches between an intraday time chart and a daily
 * candlestick chart, and between a five-level order book and a recent-trade list. getView must run
 * first: it inflates the layout, binds every view field, wires click handling, draws an empty
 * order book and adds the header to the ListView, and every other method reads those bound fields.
 * Tab clicks restyle the header and report an int code to ChartClickListener, while data enters
 * through addView, setSellBuyDetails, drawTimeView and PaseJson. The ohlc list is shared between
 * PaseJson, which fills it, and the daily-tab click, which redraws from it when it is non-empty
 * instead of reporting code 1.
 */
package com.obdenix.brokermarkclientv2.widget.stockdetail;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.dao.PathDao;
import com.obdenix.brokermarkclient.data.model.mystock.OHLCEntity;
import com.obdenix.brokermarkclientv2.selectStock.adapter.OneStockTimeDetailsAdapter;
import com.obdenix.brokermarkclientv2.utils.CacheHelper;
import com.obdenix.brokermarkclientv2.utils.ParserUtils;
import com.obdenix.brokermarkclientv2.widget.KChartsView;
import com.obdenix.brokermarkclientv2.widget.OneStockGridChart;
import com.obdenix.brokermarkclientv2.widget.suspensionListView.HeaderViewInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own tab clicks as View.OnClickListener and receives the candlestick chart's
 * highlighted-bar values through KChartsView.ClickTextString.callBackText.
 */
public class HeaderDrawLineView extends HeaderViewInterface<String> implements View.OnClickListener, KChartsView.ClickTextString{
    /**
     * Daily candles built by PaseJson. Each call replaces the whole list, so it is never null, and
     * the daily-tab click treats a non-empty list as already loaded.
     */
    private ArrayList<OHLCEntity> ohlc = new ArrayList<>();
    Context mContext;
    /**
     * Receives code 0 for the time tab, 1 for the daily tab when ohlc is empty, and 2, 3 or 4 for
     * formerComplexRights, notRight and afterRehabilitation.
     */
    private ChartClickListener clickListeners;
    /**
     * Created on the first setSellBuyDetails call and reused after that.
     */
    private OneStockTimeDetailsAdapter oneStockTimeDetailsAdapter;
    @BindView(R.id.timesChart_details_list)
    ListView timesChartDetailsList;
    @BindView(R.id.timesChart)
    TextView timesChart;
    @BindView(R.id.daysChart)
    TextView daysChart;
    @BindView(R.id.timesChart_five)
    TextView timesChartFive;
    @BindView(R.id.timesChart_details)
    TextView timesChartDetails;
    @BindView(R.id.five_files_linear)
    LinearLayout fiveFilesLinear;
    @BindView(R.id.five_files)
    ScrollView fiveFiles;
    @BindView(R.id.timesChart_details_linear)
    LinearLayout timesChartDetailsLinear;
    @BindView(R.id.time_Charts_details)
    LinearLayout timeChartsDetails;
    @BindView(R.id.time_Charts)
    LinearLayout timeCharts;
    @BindView(R.id.details_chart)
    TextView detailsChart;
    @BindView(R.id.formerComplexRights)
    TextView formerComplexRights;
    @BindView(R.id.notRight)
    TextView notRight;
    @BindView(R.id.afterRehabilitation)
    TextView afterRehabilitation;
    @BindView(R.id.rehabilitation)
    LinearLayout rehabilitation;
    @BindView(R.id.days_Charts)
    RelativeLayout daysCharts;
    @BindView(R.id.my_Times_view)
    OneStockGridChart myTimesView;
    @BindView(R.id.details_KChartsView)
    KChartsView detailsKChartsView;
    @BindView(R.id.loading_linear)
    LinearLayout loadingLinear;
    @BindView(R.id.loading_time_linear)
    LinearLayout loadingTimeLinear;

    /**
     * The context is taken as an Activity because drawTimeView casts mContext back to Activity to
     * call runOnUiThread. Views are not bound here; getView binds them.
     */
    public HeaderDrawLineView(Activity mContext, ChartClickListener clickListeners) {
        super(mContext);
        this.mContext = mContext;
        this.clickListeners = clickListeners;
    }

    @Override
    protected void getView(String item, ListView listView) {
        // Inflating against listView with attachToRoot false gives the root layout params suited
        // to the list without attaching it, since addHeaderView attaches it below.
        View view = mInflate.inflate(R.layout.draw_line_operation_layout, listView, false);
        ButterKnife.bind(this, view);
        timesChart.setOnClickListener(this);
        daysChart.setOnClickListener(this);
        formerComplexRights.setOnClickListener(this);
        notRight.setOnClickListener(this);
        afterRehabilitation.setOnClickListener(this);

        timesChartFive.setOnClickListener(this);
        timesChartDetails.setOnClickListener(this);

        // Chart settings are applied before any data arrives; drawTimeView applies the same values
        // again after setting its data.
        myTimesView.setmLowerChartHeight(150f);
        myTimesView.setBackGround(mContext.getResources().getColor(R.color.black_backgroud_v2));
        myTimesView.setLatitudeNum(1);
        myTimesView.setLongitudeNum(1);
        myTimesView.invalidate();
        detailsKChartsView.setBackGround(mContext.getResources().getColor(R.color.black_backgroud_v2));
        detailsKChartsView.setmShowDataNum(50);
        // Registering this as listener and enabling the callback lets the chart push
        // highlighted-bar values to callBackText.
        detailsKChartsView.setTextStringListener(this);
        detailsKChartsView.setCallBackText(true);
        detailsKChartsView.invalidate();
        // An empty map still goes through the map != null branches, so the order book is drawn
        // before any quote arrives.
        Map<String, Object> map = new HashMap<>();
        addView(map);
        listView.addHeaderView(view);
    }

    //五档数据
    public void addView(Map<String, Object> map) {
        // Clearing first makes each call replace the order book instead of appending to it. The
        // result is eleven children: five sell rows, a spacer and five buy rows. Price color is
        // red when priceLast is above priceOpen, green when below, and gray when they are equal or
        // the map is null; for example, 10.5 against 10.2 gives 0.3 > 0, so red.
        fiveFilesLinear.removeAllViews();
        int colorRedOrGreen = mContext.getResources().getColor(R.color.stockDetailGray);
        if (map != null) {
            CacheHelper.getInstance();
            float priceLast = CacheHelper.toFloat(map.get("priceLast"));
            CacheHelper.getInstance();
            float price = priceLast - CacheHelper.toFloat(map.get("priceOpen"));
            if (price > 0) {
                colorRedOrGreen = mContext.getResources().getColor(R.color.stockRedColor);
            } else if (price < 0) {
                colorRedOrGreen = mContext.getResources().getColor(R.color.stock_green);
            } else {
                colorRedOrGreen = mContext.getResources().getColor(R.color.stockDetailGray);
            }
        }
        addViewSellLinear(map, colorRedOrGreen);

        // Empty 10px-high text view that separates the sell block from the buy block.
        TextView notData = new TextView(mContext);
        notData.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 10));
        notData.setGravity(Gravity.CENTER);
        notData.setText("");
        notData.setTextSize(5f);
        fiveFilesLinear.addView(notData);
        addViewBuyLinear(map, colorRedOrGreen);
    }

    /**
     * Adds rows labelled 买1 to 买5 from top to bottom, reading keys buyprice1..buyprice5 and
     * buyvol1..buyvol5. With a null map the defaults "0.00" and "0" stay. Only the price column
     * uses the up/down color.
     */
    private void addViewBuyLinear(Map<String, Object> map, int colorRedOrGreen) {
        for (int i = 0; i < 5; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView down = new TextView(mContext);
            LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downParams.setMargins(3, 2, 3, 2);
            down.setGravity(Gravity.CENTER);
            down.setLayoutParams(downParams);
            down.setText("买" + (i + 1));
            down.setTextSize(10f);
            down.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
            linearLayout.addView(down);

            TextView downPrice = new TextView(mContext);
            LinearLayout.LayoutParams downPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downPriceParams.setMargins(20, 2, 3, 2);
            downPrice.setGravity(Gravity.CENTER);
            downPrice.setLayoutParams(downPriceParams);
            downPrice.setText("0.00");
            if (map != null) {
                CacheHelper.getInstance();
                downPrice.setText(CacheHelper.formatPrice(map.get("buyprice" + (i + 1))));
            }
            downPrice.setTextSize(10f);
            downPrice.setTextColor(colorRedOrGreen);
            linearLayout.addView(downPrice);

            TextView downVol = new TextView(mContext);
            LinearLayout.LayoutParams downVolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downVolParams.setMargins(30, 2, 3, 2);
            downVol.setGravity(Gravity.CENTER);
            downVol.setLayoutParams(downVolParams);
            downVol.setText("0");
            if (map != null) {
                CacheHelper.getInstance();
                // The volume is truncated to int and then integer-divided by 100, so 12345 shows
                // as 123 and anything under 100 shows as 0.
                downVol.setText(String.valueOf(((int) CacheHelper.toFloat(map.get("buyvol" + (i + 1)))) / 100));
            }
            downVol.setTextSize(10f);
            downVol.setSingleLine();
            downVol.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
            linearLayout.addView(downVol);
            fiveFilesLinear.addView(linearLayout);
        }
    }

    /**
     * Mirrors the buy block, but the label and keys count down with 5 - i. Row 0 is therefore 卖5
     * (sellprice5, sellvol5), and 卖1 sits next to the spacer.
     */
    private void addViewSellLinear(Map<String, Object> map, int colorRedOrGreen) {
        for (int i = 0; i < 5; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView down = new TextView(mContext);
            LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downParams.setMargins(3, 2, 3, 2);
            down.setGravity(Gravity.CENTER);
            down.setLayoutParams(downParams);
            down.setText("卖" + (5 - i));
            down.setTextSize(10f);
            down.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
            linearLayout.addView(down);

            TextView downPrice = new TextView(mContext);
            LinearLayout.LayoutParams downPriceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downPriceParams.setMargins(20, 2, 3, 2);
            downPrice.setGravity(Gravity.CENTER);
            downPrice.setLayoutParams(downPriceParams);
            downPrice.setText("0.00");
            if (map != null) {
                CacheHelper.getInstance();
                downPrice.setText((CacheHelper.formatPrice(map.get("sellprice" + (5 - i)))));
            }
            downPrice.setTextSize(10f);
            downPrice.setTextColor(colorRedOrGreen);
            linearLayout.addView(downPrice);

            TextView downVol = new TextView(mContext);
            LinearLayout.LayoutParams downVolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            downVolParams.setMargins(30, 2, 3, 2);
            downVol.setGravity(Gravity.CENTER);
            downVol.setLayoutParams(downVolParams);
            downVol.setText("0");
            if (map != null) {
                CacheHelper.getInstance();
                downVol.setText(String.valueOf(((int) CacheHelper.toFloat(map.get("sellvol" + (5 - i)))) / 100));
            }
            downVol.setSingleLine();
            downVol.setTextSize(10f);
            downVol.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
            linearLayout.addView(downVol);
            fiveFilesLinear.addView(linearLayout);
        }
    }

    //这里是传过来的数据 要倒着循环，最多取11条
    public void setSellBuyDetails(List<Map<String, Object>> details) {
        // The loop walks from the last index down to size - 11, so it keeps at most 11 entries,
        // newest first if the input ends with the newest. With size 20, i runs 19..9 (11 items).
        // With size 5, i runs 4..-10, the bounds check skips the negatives, and 5 items remain. An
        // empty list yields an empty result, and a null list throws at details.size().
        List<Map<String, Object>> details1 = new ArrayList<>();
        for (int i = (details.size() - 1); i > (details.size() - 12); i--) {
            if (i < 0 || i >= details.size()) {
                continue;
            }
            details1.add(details.get(i));
        }
        // The first call creates the adapter and attaches it to the list. Later calls push the new
        // rows into the same adapter and notify it.
        if (null == oneStockTimeDetailsAdapter) {
            oneStockTimeDetailsAdapter = new OneStockTimeDetailsAdapter(mContext, details1);
            timesChartDetailsList.setAdapter(oneStockTimeDetailsAdapter);
        } else {
            oneStockTimeDetailsAdapter.updateData(details1);
            oneStockTimeDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires mContext to be an Activity and the view to be bound. buildTitles must return at
     * least four entries, since indices 0 to 3 are read. The first three become left-axis titles,
     * and the fourth is paired with "手" as the bottom-left titles.
     */
    public void drawTimeView(final List<Map<String, Object>> timesChartDatas) {
        // Parsing runs on a worker thread. The chart setters, the loading-indicator change and
        // invalidate are posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The conversion to PathDao points and the title building happen off the UI
                // thread. Only the final arrays and the list are handed to the posted runnable, so
                // they are declared final.
                final ArrayList<PathDao> mViewBuyDataList = ParserUtils.toPathList(timesChartDatas);
                String[] leftDate = ParserUtils.buildTitles(mViewBuyDataList);//点位名称
                final String[] leftTitle = new String[]{leftDate[0], leftDate[1], leftDate[2]};
                // X 时间轴名称
                final String[] bottomDateArr = new String[]{"9:30", "11:30 13:00", "15:00"};
                // Y 时间轴名称
                final String[] bottomLeftTitle = new String[]{leftDate[3], "手"};
               ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myTimesView.setLeftTitle(leftTitle);
                        myTimesView.setBottomDateArr(bottomDateArr);
                        myTimesView.setBottomLeftTitle(bottomLeftTitle);

                        myTimesView.setViewDataList(mViewBuyDataList);
                        myTimesView.setmLowerChartHeight(150f);
                        myTimesView.setBackGround(mContext.getResources().getColor(R.color.black_backgroud_v2));
                        myTimesView.setLatitudeNum(1);
                        myTimesView.setLongitudeNum(1);
                        // The time chart's loading indicator is hidden only once its data has been
                        // set.
                        loadingTimeLinear.setVisibility(View.GONE);
                        myTimesView.invalidate();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the time chart, hides the daily chart and reports code 0. The listener is
            // called on every click, even if this tab is already selected.
            case R.id.timesChart:
                daysChart.setBackgroundResource(R.color.black_backgroud_v2);
                timesChart.setBackgroundResource(R.color.red_backgroud_v2);
                timeCharts.setVisibility(View.VISIBLE);
                daysCharts.setVisibility(View.GONE);
                clickListeners.chartClick(0);
                break;
            // Hides the time chart's loading indicator, which otherwise stays visible while the
            // time chart is hidden. Cached candles are drawn directly. Otherwise the daily loading
            // indicator is shown and code 1 is reported, and PaseJson hides that indicator when
            // data arrives.
            case R.id.daysChart:
                timesChart.setBackgroundResource(R.color.black_backgroud_v2);
                daysChart.setBackgroundResource(R.color.red_backgroud_v2);
                timeCharts.setVisibility(View.GONE);
                daysCharts.setVisibility(View.VISIBLE);
                loadingTimeLinear.setVisibility(View.GONE);
                if (ohlc != null && ohlc.size() > 0) {
                    detailsKChartsView.setOHLCData(ohlc);
                    detailsKChartsView.setLowerChartTabTitles(new String[]{"MACD", "KDJ", "RSI"});
                    detailsKChartsView.postInvalidate();
                } else {
                    loadingLinear.setVisibility(View.VISIBLE);
                    clickListeners.chartClick(1);
                }
                break;
            // The three adjustment options are exclusive: each highlights itself, grays the other
            // two, shows the loading indicator and reports its code. ohlc is not cleared, so the
            // daily tab keeps showing the previous candles until PaseJson replaces them.
            case R.id.formerComplexRights:
                formerComplexRights.setTextColor(mContext.getResources().getColor(R.color.bule_rehabilitation));
                notRight.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                afterRehabilitation.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                loadingLinear.setVisibility(View.VISIBLE);
                clickListeners.chartClick(2);
                break;
            case R.id.notRight:
                formerComplexRights.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                notRight.setTextColor(mContext.getResources().getColor(R.color.bule_rehabilitation));
                afterRehabilitation.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                loadingLinear.setVisibility(View.VISIBLE);
                clickListeners.chartClick(3);
                break;
            case R.id.afterRehabilitation:
                formerComplexRights.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                notRight.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                afterRehabilitation.setTextColor(mContext.getResources().getColor(R.color.bule_rehabilitation));
                loadingLinear.setVisibility(View.VISIBLE);
                clickListeners.chartClick(4);
                break;
            // The order-book/trade-list toggle only swaps visibility and text colors locally; no
            // listener code is reported.
            case R.id.timesChart_five:
                timesChartFive.setTextColor(mContext.getResources().getColor(R.color.bule_rehabilitation));
                timesChartDetails.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                fiveFiles.setVisibility(View.VISIBLE);
                timesChartDetailsLinear.setVisibility(View.GONE);
                break;
            case R.id.timesChart_details:
                timesChartFive.setTextColor(mContext.getResources().getColor(R.color.stockDetailGray));
                timesChartDetails.setTextColor(mContext.getResources().getColor(R.color.bule_rehabilitation));
                fiveFiles.setVisibility(View.GONE);
                timesChartDetailsLinear.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Single callback carrying the int codes 0 to 4 that onClick sends.
     */
    public interface ChartClickListener {
        void chartClick(int i);
    }

    /**
     * Each inner list is read by index: 0 date, 1 open, 2 high, 3 low, 4 close, 6 volume. Index 5
     * is unused, and a row shorter than seven items throws IndexOutOfBoundsException. The outer
     * list is walked from last to first, so ohlc holds the rows in reverse input order. The new
     * list replaces ohlc, the daily loading indicator is hidden, and the chart redraws through
     * postInvalidate.
     */
    public void PaseJson(ArrayList<List<String>> beans) {
        ohlc = new ArrayList<>();
        for (int i = beans.size() - 1; i >= 0; i--) {
            CacheHelper.getInstance();
            CacheHelper.getInstance();
            double open = CacheHelper.toDouble(CacheHelper.cleanNumber(beans.get(i).get(1)));//开盘
            CacheHelper.getInstance();
            CacheHelper.getInstance();
            double high = CacheHelper.toDouble(CacheHelper.cleanNumber(beans.get(i).get(2)));//最高
            CacheHelper.getInstance();
            CacheHelper.getInstance();
            double close = CacheHelper.toDouble(CacheHelper.cleanNumber(beans.get(i).get(4)));//收盘
            CacheHelper.getInstance();
            CacheHelper.getInstance();
            double low = CacheHelper.toDouble(CacheHelper.cleanNumber(beans.get(i).get(3)));//最低
            CacheHelper.getInstance();
            CacheHelper.getInstance();
            // Multiplying by 10 and dividing by 10000 scales by 1/1000, so 2500000 becomes 2500.0.
            double volume = CacheHelper.toDouble(CacheHelper.cleanNumber(beans.get(i).get(6)))*10 / 10000;//成交量
            CacheHelper.getInstance();
            String tag = CacheHelper.formatDate(beans.get(i).get(0));//日期
            ohlc.add(new OHLCEntity(open, high, low, close, volume, tag));
        }
        loadingLinear.setVisibility(View.GONE);
        detailsKChartsView.setOHLCData(ohlc);
        detailsKChartsView.setLowerChartTabTitles(new String[]{"MACD", "KDJ", "RSI"});
        detailsKChartsView.postInvalidate();

    }

    @Override
    public void callBackText(boolean iShow, String Date, String priceOpen, int colrOpen, String priceHight, int colrHight, String priceLow, int colrLow, String pricePrevClose, int colrPrevClose, String changePercent, int colrChangePercent) {
        if (iShow) {
            detailsChart.setVisibility(View.VISIBLE);
            String str = Date + "开" + priceOpen + "高" + priceHight + "低" + priceLow + "收" + pricePrevClose + "涨幅" + changePercent;
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(colrOpen), Date.length() + 1, Date.length() + priceOpen.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colrHight), Date.length() + priceOpen.length() + 2, Date.length() + priceOpen.length() + priceHight.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colrLow), Date.length() + priceOpen.length() + priceHight.length() + 3, Date.length() + priceOpen.length() + priceHight.length() + priceLow.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colrPrevClose), Date.length() + priceOpen.length() + priceHight.length() + priceLow.length() + 4, Date.length() + priceOpen.length() + priceHight.length() + priceLow.length() + pricePrevClose.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colrChangePercent), Date.length() + priceOpen.length() + priceHight.length() + priceLow.length() + pricePrevClose.length() + 6, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsChart.setText(spannableString);
        } else {
            // INVISIBLE rather than GONE keeps the text line's space, so the layout does not jump
            // when the highlight toggles.
            detailsChart.setVisibility(View.INVISIBLE);
        }
    }
}
