/*
 * Footer row for a list that shows a loading, no-more or error notice, with a progress spinner
 * only while loading. The status given to the constructor is applied at once and can be changed
 * later through setFooterViewStatus.
 */
package com.obdenix.brokermarkclient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/**
 * 列表底部的加载状态视图
 *
 */
public class ReportListFooterView extends LinearLayout {

    private TextView notice;
    private ProgressBar loadingProgress;
    private Context context;

    public enum Status {
        NORMAL, ERROR, NOMORE
    }

    public ReportListFooterView(Context context,Status status) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.reportlist_footer, this, true);
        notice = (TextView) findViewById(R.id.footer_notice);
        loadingProgress = (ProgressBar) findViewById(R.id.footer_progress);
        setFooterViewStatus(status);
    }

    /**
     * Each status sets both the text and the spinner. A null status matches none of the checks and
     * leaves the view as it was.
     */
    public void setFooterViewStatus(Status status) {
        if (status == Status.NORMAL) {
            notice.setText("正在加载...");
            loadingProgress.setVisibility(View.VISIBLE);
        }
        if (status == Status.NOMORE) {
            notice.setText("已加载到底");
            loadingProgress.setVisibility(View.GONE);
        }
        if (status == Status.ERROR) {
            notice.setText("发生异常");
            loadingProgress.setVisibility(View.GONE);
        }
    }
}
