package com.obdenix.brokermarkclient.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** The original articles list: each article's title and, beneath it, its author and time. */
public class ArticleListAdapter extends MapTitleAdapter {

    public ArticleListAdapter(List<Map<String, Object>> list, Context context) {
        super(context, list);
    }

    /** Shows these articles (call notifyDataSetChanged after). */
    public void setData(List<Map<String, Object>> list) {
        rows = list;
    }
}
