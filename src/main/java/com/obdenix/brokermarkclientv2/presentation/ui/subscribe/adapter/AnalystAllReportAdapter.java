package com.obdenix.brokermarkclientv2.presentation.ui.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.mysubscribe.AnalystAllReport;

import java.util.ArrayList;
import java.util.List;

/**
 * An analyst's output: the original articles (news) first with a "more" row, then the reports.
 * Taps go to the listener with the index inside its own list.
 */
public class AnalystAllReportAdapter extends BaseAdapter {

    public interface OnAnalystAllReportItemClickListener {
        void onNewsItemClick(int position);

        /** The "more original articles" row. */
        void onOriginalClick();

        void onReportItemClick(int position);
    }

    private final Context context;
    private List<AnalystAllReport.ReportsBean> reports;
    private List<AnalystAllReport.NewsBean> news;
    private OnAnalystAllReportItemClickListener listener;

    public AnalystAllReportAdapter(Context context, List<AnalystAllReport.ReportsBean> reports, List<AnalystAllReport.NewsBean> news) {
        this.context = context;
        update(reports, news);
    }

    public void setOnAnalystAllReportItemClickListener(OnAnalystAllReportItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<AnalystAllReport.ReportsBean> reports, List<AnalystAllReport.NewsBean> news) {
        this.reports = reports == null ? new ArrayList<>() : reports;
        this.news = news == null ? new ArrayList<>() : news;
        notifyDataSetChanged();
    }

    /** News rows plus the "more" row when there is news. */
    private int newsRows() {
        return news.isEmpty() ? 0 : news.size() + 1;
    }

    @Override
    public int getCount() {
        return newsRows() + reports.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < news.size()) {
            return news.get(position);
        }
        int report = position - newsRows();
        return report >= 0 ? reports.get(report) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_analyst_all_report, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_analyst_report_title);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_analyst_report_detail);
        Object item = getItem(position);
        if (item instanceof AnalystAllReport.NewsBean) {
            AnalystAllReport.NewsBean bean = (AnalystAllReport.NewsBean) item;
            title.setText(bean.getTitle() == null ? "" : bean.getTitle());
            detail.setText(bean.getDtime() == null ? "" : bean.getDtime());
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNewsItemClick(position);
                }
            });
        } else if (item instanceof AnalystAllReport.ReportsBean) {
            AnalystAllReport.ReportsBean bean = (AnalystAllReport.ReportsBean) item;
            title.setText(bean.getTITLE() == null ? "" : bean.getTITLE());
            detail.setText((bean.getBROKERNAME() == null ? "" : bean.getBROKERNAME()) + "  " + (bean.getWRITETIME() == null ? "" : bean.getWRITETIME()));
            final int report = position - newsRows();
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReportItemClick(report);
                }
            });
        } else {
            title.setText(R.string.analyst_report_more_original);
            detail.setText("");
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOriginalClick();
                }
            });
        }
        return convertView;
    }
}
