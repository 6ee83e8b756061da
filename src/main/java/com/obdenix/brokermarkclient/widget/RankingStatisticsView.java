/*
 * Title bar that inflates a layout with two buttons and exposes them so the hosting screen can
 * attach its own handling.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obdenix.brokermarkclient.R;

public class RankingStatisticsView extends LinearLayout {
    private Button designFirst;

    private Button designSecond;

    public RankingStatisticsView(Context context) {
        this(context, null);
    }

    /**
     * Both buttons are found right after inflation. The one-argument constructor delegates here
     * with null attributes.
     */
    public RankingStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rankingstatistics_title_view, this, true);
        designFirst = (Button) findViewById(R.id.designFirst);
        designSecond = (Button) findViewById(R.id.designSecond);
    }

    public Button getDesignFirst() {
        return designFirst;
    }

    public Button getDesignSecond() {
        return designSecond;
    }


}
