package com.obdenix.brokermarkclientv2.controllers.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenix.brokermarkclient.data.model.mysubscribe.CommentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of "my comments": the title of the document each comment was written on.
 */
public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommentResult> comments = new ArrayList<>();

    public CommentAdapter(Context context, List<CommentResult> comments) {
        this.context = context;
        if (comments != null) {
            this.comments.addAll(comments);
        }
    }

    public void updateData(List<CommentResult> data) {
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public CommentResult getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
        CommentResult comment = comments.get(position);
        row.setText(comment == null || comment.docTitle == null ? "" : Html.fromHtml(comment.docTitle));
        return row;
    }

    private TextView newRow() {
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(0xff333333);
        return row;
    }
}
