package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import com.obdenix.brokermarkclient.dao.NewsInfo;

import java.util.List;

/** The rows of the news aggregation list: each news item's title and time (as NewsListAdapter). */
public class NewsGatherAdapter extends NewsListAdapter {

    public NewsGatherAdapter(Context context, List<NewsInfo> news) {
        super(news, context);
    }
}
