package com.obdenix.brokermarkclient.util.bean;

import android.view.View;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;

/** The views of one comment row, looked up once and kept in the row's tag. */
public class CommentListViewCache {
    private final View row;
    private TextView contentText;
    private TextView showMore;
    private TextView delete;
    private TextView customerName;
    private TextView time;
    private TextView userName;

    public CommentListViewCache(View row) {
        this.row = row;
    }

    public TextView getComment_contenttext() {
        if (contentText == null) {
            contentText = row.findViewById(R.id.comment_contenttext);
        }
        return contentText;
    }

    public TextView getComment_showmore() {
        if (showMore == null) {
            showMore = row.findViewById(R.id.comment_showmore);
        }
        return showMore;
    }

    public TextView getComment_delete() {
        if (delete == null) {
            delete = row.findViewById(R.id.comment_delete);
        }
        return delete;
    }

    public TextView getComment_customerName() {
        if (customerName == null) {
            customerName = row.findViewById(R.id.comment_customerName);
        }
        return customerName;
    }

    public TextView getComment_time() {
        if (time == null) {
            time = row.findViewById(R.id.comment_time);
        }
        return time;
    }

    public TextView getComment_userName() {
        if (userName == null) {
            userName = row.findViewById(R.id.comment_userName);
        }
        return userName;
    }
}
