package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.dao.Attachment;
import com.obdenix.brokermarkclient.util.FileSizeFormat;

import java.util.List;

/**
 * The downloaded documents: name (grey once read), download time and size. In edit mode each
 * row has a check box showing whether it is picked. Taps and long presses go to the listener.
 */
public class AttachmentAdapter extends BaseAdapter {
    /** Gets the row tapped or long-pressed. */
    public interface AttachmentItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        /** The row's check box was tapped (edit mode). */
        void onItemCheckChanged(int position);
    }

    private final Context context;
    private final boolean online;
    private List<Attachment> data;
    private AttachmentItemListener listener;
    private boolean editMode;

    /** online: the documents are kept online (no local size is known). */
    public AttachmentAdapter(Context context, List<Attachment> data, boolean online) {
        this.context = context;
        this.data = data;
        this.online = online;
    }

    public void setOnItemClickListener(AttachmentItemListener listener) {
        this.listener = listener;
    }

    public List<Attachment> getData() {
        return data;
    }

    public void setData(List<Attachment> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** true: rows show their check boxes. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** Picks (true) or unpicks every row. */
    public void setAllSelected(boolean selected) {
        if (data != null) {
            for (Attachment attachment : data) {
                attachment.setSelected(selected);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final class Row {
        CheckBox check;
        TextView name;
        TextView info;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            layout.setPadding(pad, pad, pad, pad);
            row = new Row();
            row.check = new CheckBox(context);
            row.check.setClickable(false);
            row.check.setFocusable(false);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            row.name = new TextView(context);
            row.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.info = new TextView(context);
            row.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.info.setTextColor(Color.GRAY);
            texts.addView(row.name);
            texts.addView(row.info);
            layout.addView(row.check);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.setTag(row);
            convertView = layout;
        } else {
            row = (Row) convertView.getTag();
        }
        Attachment attachment = data.get(position);
        row.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        row.check.setChecked(attachment.isSelected());
        row.check.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemCheckChanged(position);
            }
        });
        String name = TextUtils.isEmpty(attachment.getNAME()) ? attachment.getFILENAME() : attachment.getNAME();
        row.name.setText(name);
        row.name.setTextColor(attachment.isRead() ? Color.GRAY : Color.BLACK);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(attachment.getCREATETIMESTAMP())) {
            info.append(attachment.getCREATETIMESTAMP());
        }
        String size = attachment.getFileSize();
        if (!online && !TextUtils.isEmpty(size) && size.matches("\\d+")) {
            info.append(info.length() > 0 ? "  " : "").append(FileSizeFormat.format(Long.parseLong(size)));
        }
        row.info.setText(info);
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(position);
            }
            return true;
        });
        return convertView;
    }
}
