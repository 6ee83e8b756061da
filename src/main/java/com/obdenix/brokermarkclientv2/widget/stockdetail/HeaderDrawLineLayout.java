package com.obdenix.brokermarkclientv2.widget.stockdetail;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mystock.OHLCEntity;
import com.obdenix.brokermarkclientv2.widget.KChartsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock detail header placed in a layout: the daily K-line chart with its price-adjustment options
 * (forward adjusted, plain, backward adjusted). A tap on an option asks the listener for new data.
 */
public class HeaderDrawLineLayout extends LinearLayout implements View.OnClickListener, KChartsView.ClickTextString {

    /** 2 forward adjusted, 3 plain, 4 backward adjusted. */
    public interface ChartClickListener {
        void chartClick(int what);
    }

    private final KChartsView kChartsView;
    private final View loading;
    private final TextView detailsChart;
    private final TextView formerComplexRights;
    private final TextView notRight;
    private final TextView afterRehabilitation;
    private ChartClickListener listener;

    public HeaderDrawLineLayout(Context context) {
        this(context, null);
    }

    public HeaderDrawLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.draw_line_k_layout, this, true);
        kChartsView = (KChartsView) findViewById(R.id.details_KChartsView);
        loading = findViewById(R.id.loading_linear);
        detailsChart = (TextView) findViewById(R.id.details_chart);
        formerComplexRights = (TextView) findViewById(R.id.formerComplexRights);
        notRight = (TextView) findViewById(R.id.notRight);
        afterRehabilitation = (TextView) findViewById(R.id.afterRehabilitation);
        formerComplexRights.setOnClickListener(this);
        notRight.setOnClickListener(this);
        afterRehabilitation.setOnClickListener(this);
        kChartsView.setmShowDataNum(50);
        kChartsView.setTextStringListener(this);
        kChartsView.setCallBackText(true);
    }

    public void setChartClickListener(ChartClickListener listener) {
        this.listener = listener;
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
        kChartsView.setBackGround(color);
    }

    public void hideKProgress() {
        loading.setVisibility(View.GONE);
    }

    private static double number(List<String> row, int index) {
        if (row == null || index >= row.size() || row.get(index) == null) {
            return 0;
        }
        try {
            return Double.parseDouble(row.get(index).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Chart rows, newest first: 0 date, 1 open, 2 high, 3 low, 4 close, 6 volume. The chart gets
     * them oldest first, volume in thousands.
     */
    public void PaseJson(ArrayList<List<String>> rows) {
        ArrayList<OHLCEntity> ohlc = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            List<String> row = rows.get(i);
            String date = row == null || row.isEmpty() || row.get(0) == null ? "" : row.get(0);
            ohlc.add(new OHLCEntity(number(row, 1), number(row, 2), number(row, 3), number(row, 4), number(row, 6) / 1000, date));
        }
        loading.setVisibility(View.GONE);
        kChartsView.setOHLCData(ohlc);
        kChartsView.setLowerChartTabTitles(new String[]{"MACD", "KDJ", "RSI"});
        kChartsView.postInvalidate();
    }

    private void select(TextView selected, int what) {
        for (TextView option : new TextView[]{formerComplexRights, notRight, afterRehabilitation}) {
            option.setTextColor(getResources().getColor(option == selected ? R.color.bule_rehabilitation : R.color.stockDetailGray));
        }
        loading.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.chartClick(what);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == formerComplexRights) {
            select(formerComplexRights, 2);
        } else if (v == notRight) {
            select(notRight, 3);
        } else if (v == afterRehabilitation) {
            select(afterRehabilitation, 4);
        }
    }

    /** Crosshair text: date, open, high, low, close, change, each in its colour. */
    @Override
    public void callBackText(boolean show, String date, String open, int openColor, String high, int highColor, String low, int lowColor,
                             String close, int closeColor, String change, int changeColor) {
        if (!show) {
            detailsChart.setVisibility(View.INVISIBLE);
            return;
        }
        detailsChart.setVisibility(View.VISIBLE);
        String[] labels = {"开", "高", "低", "收", "涨幅"};
        String[] values = {open, high, low, close, change};
        int[] colors = {openColor, highColor, lowColor, closeColor, changeColor};
        StringBuilder sb = new StringBuilder(date);
        int[] starts = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            sb.append(labels[i]);
            starts[i] = sb.length();
            sb.append(values[i]);
        }
        SpannableString text = new SpannableString(sb.toString());
        for (int i = 0; i < values.length; i++) {
            text.setSpan(new ForegroundColorSpan(colors[i]), starts[i], starts[i] + values[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        detailsChart.setText(text);
    }
}
