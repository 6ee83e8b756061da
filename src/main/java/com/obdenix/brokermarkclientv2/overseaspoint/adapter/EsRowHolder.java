package com.obdenix.brokermarkclientv2.overseaspoint.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.common.CommonEsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row of a full-text search list (title, summary, source, time); highlighted terms in the title
 * and summary come as HTML.
 */
public final class EsRowHolder {

    private final TextView title;
    private final TextView summary;
    private final TextView source;
    private final TextView time;

    private EsRowHolder(View row) {
        title = row.findViewById(R.id.tv_es_title);
        summary = row.findViewById(R.id.tv_es_summary);
        source = row.findViewById(R.id.tv_es_source);
        time = row.findViewById(R.id.tv_es_time);
    }

    public static View bind(Context context, View convertView, ViewGroup parent, CommonEsBean bean) {
        String from = !TextUtils.isEmpty(bean.getOpenName()) ? bean.getOpenName()
                : !TextUtils.isEmpty(bean.getBrokerName()) ? bean.getBrokerName() : bean.getAuthor();
        return bindRow(context, convertView, parent, html(bean.getTitle()), html(bean.getSummary()), from,
                bean.getCreateat(), Typeface.NORMAL);
    }

    /** A row from plain values; time in milliseconds (0 = none), titleStyle a Typeface style. */
    public static View bindRow(Context context, View convertView, ViewGroup parent, CharSequence titleText,
                               CharSequence summaryText, String from, long timeMillis, int titleStyle) {
        View row = convertView;
        if (row == null || !(row.getTag() instanceof EsRowHolder)) {
            row = LayoutInflater.from(context).inflate(R.layout.es_list_item, parent, false);
            row.setTag(new EsRowHolder(row));
        }
        EsRowHolder holder = (EsRowHolder) row.getTag();
        holder.title.setText(titleText == null ? "" : titleText);
        holder.title.setTypeface(null, titleStyle);
        holder.summary.setText(summaryText == null ? "" : summaryText);
        holder.summary.setVisibility(TextUtils.isEmpty(summaryText) ? View.GONE : View.VISIBLE);
        holder.source.setText(from == null ? "" : from);
        holder.time.setText(timeMillis <= 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis)));
        return row;
    }

    private static CharSequence html(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }
}
