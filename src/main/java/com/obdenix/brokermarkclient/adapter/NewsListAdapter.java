package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.dao.NewsInfo;
import com.obdenix.brokermarkclient.util.CommonUtil;

import java.util.List;
import java.util.Objects;

/** The news search rows: each news item's title and, beneath it, its time. */
public class NewsListAdapter extends BaseAdapter {
    private List<NewsInfo> news;
    private final Context context;

    public NewsListAdapter(List<NewsInfo> news, Context context) {
        this.news = news;
        this.context = context;
    }

    /** Shows these news items. */
    public void setNews(List<NewsInfo> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        NewsInfo item = news.get(position);
        String title = item.getTitle() == null ? "" : item.getTitle();
        ((TextView) view.findViewById(android.R.id.text1)).setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        // the time comes as epoch milliseconds or as date text
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                CommonUtil.formatTime(Objects.toString(item.getCreateTime(), "")));
        return view;
    }
}
