package com.obdenix.brokermarkclientv2.presentation.ui.group.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdenix.brokermarkclient.util.bean.OriginalBean;
import com.obdenix.brokermarkclientv2.overseaspoint.adapter.EsRowHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of the research account's articles (title, summary, account or author, time, comment
 * count from newsMap by article id). A tap asks the listener to open the article (action 1); in
 * the own-articles list (isMines, view type 100) a long press offers edit (action 1) and delete
 * (action 0).
 */
public class OriginalAdapter extends BaseAdapter {

    /** action 0 deletes, 1 opens; position indexes the bean list. */
    public interface OnItemActionListener {
        void onItemAction(int viewType, int action, int position);
    }

    private final Context context;
    private List<OriginalBean> beans;
    private Map<String, Object> newsMap;
    private OnItemActionListener listener;
    private boolean isMines;

    public OriginalAdapter(Context context, List<OriginalBean> beans, Map<String, Object> newsMap,
                           OnItemActionListener listener, boolean isMines) {
        this.context = context;
        updateData(beans, newsMap, listener, isMines);
    }

    public void updateData(List<OriginalBean> beans, Map<String, Object> newsMap, OnItemActionListener listener,
                           boolean isMines) {
        this.beans = beans == null ? new ArrayList<>() : beans;
        this.newsMap = newsMap;
        this.listener = listener;
        this.isMines = isMines;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public OriginalBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OriginalBean bean = beans.get(position);
        String from = !TextUtils.isEmpty(bean.getOpenName()) ? bean.getOpenName() : bean.getAuthor();
        Object comments = newsMap == null || bean.getId() == null ? null : newsMap.get(bean.getId());
        if (comments != null && !"0".equals(String.valueOf(comments))) {
            from = (from == null ? "" : from + "  ") + "评论 " + comments;
        }
        View row = EsRowHolder.bindRow(context, convertView, parent,
                bean.getTitle() == null ? "" : Html.fromHtml(bean.getTitle()),
                bean.getAbstract_text() == null ? "" : Html.fromHtml(bean.getAbstract_text()),
                from, toMillis(bean.getDtime()), bean.isHighlight() ? Typeface.BOLD : Typeface.NORMAL);
        final int viewType = isMines ? 100 : 0;
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(viewType, 1, position);
            }
        });
        if (isMines) {
            row.setOnLongClickListener(v -> {
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"编辑", "删除"}, (dialog, which) -> {
                            if (listener != null) {
                                listener.onItemAction(viewType, which == 0 ? 1 : 0, position);
                            }
                        })
                        .show();
                return true;
            });
        } else {
            row.setOnLongClickListener(null);
        }
        return row;
    }

    /** Milliseconds or "yyyy-MM-dd HH:mm[:ss]" text; 0 when empty or unreadable. */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        String pattern = time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
