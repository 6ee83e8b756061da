package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.util.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The picture folders on the phone, each opening to its pictures (thumbnail, file name, check box).
 * Checking pictures updates the screen: the count of pictures picked, the confirm button (enabled
 * once one is picked), the hint (shown while none is) and the title (the folder last picked in).
 */
public class ImageFolderAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ImageBean> folders;
    private final HashMap<String, List<String>> folderImages;
    private final TextView titleView;
    private final Button confirmButton;
    private final TextView countView;
    private final TextView hintView;
    private final List<String> picked = new ArrayList<>();

    public ImageFolderAdapter(Context context, List<ImageBean> folders, HashMap<String, List<String>> folderImages,
                              TextView titleView, Button confirmButton, TextView countView, TextView hintView) {
        this.context = context;
        this.folders = folders;
        this.folderImages = folderImages;
        this.titleView = titleView;
        this.confirmButton = confirmButton;
        this.countView = countView;
        this.hintView = hintView;
        updateViews();
    }

    private List<String> images(int group) {
        List<String> images = folderImages == null ? null : folderImages.get(folders.get(group).getFolderName());
        return images == null ? Collections.emptyList() : images;
    }

    private void updateViews() {
        if (countView != null) {
            countView.setText(String.valueOf(picked.size()));
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(!picked.isEmpty());
        }
        if (hintView != null) {
            hintView.setVisibility(picked.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getGroupCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return images(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return folders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return images(groupPosition).get(childPosition);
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

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView row = new TextView(context);
        ImageBean folder = folders.get(groupPosition);
        row.setText(folder.getFolderName() + " (" + folder.getImageCounts() + ")");
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String path = images(groupPosition).get(childPosition);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(4), dp(16), dp(4));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        thumb.setImageBitmap(bitmap);
        row.addView(thumb, new LinearLayout.LayoutParams(dp(56), dp(56)));
        TextView name = new TextView(context);
        name.setText(new File(path).getName());
        name.setPadding(dp(12), 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox check = new CheckBox(context);
        check.setChecked(picked.contains(path));
        check.setOnCheckedChangeListener((box, isChecked) -> {
            if (isChecked) {
                if (!picked.contains(path)) {
                    picked.add(path);
                }
                if (titleView != null) {
                    titleView.setText(folders.get(groupPosition).getFolderName());
                }
            } else {
                picked.remove(path);
            }
            updateViews();
        });
        row.addView(check);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
