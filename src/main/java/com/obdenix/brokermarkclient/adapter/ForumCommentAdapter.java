package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.tool.Tool;

import java.util.List;
import java.util.Map;

/**
 * Comments of a report's forum: one group per comment (author, analysts named in it, text, time),
 * its follow-up posts as children. A tap on a comment sends its index to the handler (what 1) so
 * the screen can reply to it.
 */
public class ForumCommentAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private List<Map<String, Object>> comments;
    private List<List<Map<String, Object>>> analysts;
    private List<List<Map<String, Object>>> follows;
    private final String title;
    private final Handler handler;

    public ForumCommentAdapter(Context context, List<Map<String, Object>> comments,
                               List<List<Map<String, Object>>> analysts, List<List<Map<String, Object>>> follows,
                               String title, Handler handler) {
        this.context = context;
        this.comments = comments;
        this.analysts = analysts;
        this.follows = follows;
        this.title = title;
        this.handler = handler;
    }

    /** Replaces the lists (one analysts and one follows entry per comment, in order). */
    public void setData(List<Map<String, Object>> comments, List<List<Map<String, Object>>> analysts,
                        List<List<Map<String, Object>>> follows) {
        this.comments = comments;
        this.analysts = analysts;
        this.follows = follows;
        notifyDataSetChanged();
    }

    private static <T> T at(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String text(Map<String, Object> map, String key) {
        return map == null ? "" : Tool.instance().getString(map.get(key));
    }

    @Override
    public int getGroupCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Map<String, Object>> posts = at(follows, groupPosition);
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return at(comments, groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return at(at(follows, groupPosition), childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private LinearLayout row(View convertView, int indent) {
        if (convertView instanceof LinearLayout) {
            return (LinearLayout) convertView;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) ((12 + indent) * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        TextView head = new TextView(context);
        head.setTextSize(13);
        head.setTextColor(0xFF3C78B4);
        row.addView(head);
        TextView body = new TextView(context);
        body.setTextSize(15);
        body.setTextColor(0xFF333333);
        row.addView(body);
        return row;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout row = row(convertView, 0);
        Map<String, Object> comment = at(comments, groupPosition);
        StringBuilder head = new StringBuilder(text(comment, "author"));
        List<Map<String, Object>> named = at(analysts, groupPosition);
        if (named != null) {
            for (Map<String, Object> analyst : named) {
                head.append(" @").append(text(analyst, "name"));
            }
        }
        head.append("  ").append(text(comment, "createTime"));
        ((TextView) row.getChildAt(0)).setText(head.toString().trim());
        ((TextView) row.getChildAt(1)).setText(text(comment, "content"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.obtainMessage(1, groupPosition, 0, title).sendToTarget();
                }
            }
        });
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row = row(convertView, 24);
        Map<String, Object> post = at(at(follows, groupPosition), childPosition);
        ((TextView) row.getChildAt(0)).setText((text(post, "author") + "  " + text(post, "createTime")).trim());
        ((TextView) row.getChildAt(1)).setText(text(post, "content"));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
