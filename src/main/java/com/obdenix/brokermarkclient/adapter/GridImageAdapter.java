package com.obdenix.brokermarkclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a folder as a grid of thumbnails. Tapping one picks it (a red frame) or unpicks
 * it, and tells the screen with a "change" broadcast (extra "Change": the picture's position).
 */
public class GridImageAdapter extends BaseAdapter {
    private static final int THUMB = 240;
    private final Context context;
    private final List<String> paths;
    private final List<String> selected = new ArrayList<>();
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(60);

    public GridImageAdapter(Context context, List<String> paths, GridView gridView) {
        this.context = context;
        this.paths = paths;
    }

    /** The picked pictures' paths in the order picked, or null when none is picked. */
    public List<String> getSelectedImages() {
        return selected.isEmpty() ? null : new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Bitmap thumb(String path) {
        Bitmap bitmap = thumbs.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                thumbs.put(path, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(context);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : THUMB;
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = paths.get(position);
        image.setImageBitmap(thumb(path));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean picked = selected.contains(path);
        int frame = picked ? 6 : 0;
        cell.setPadding(frame, frame, frame, frame);
        cell.setBackgroundColor(picked ? 0xFFE60012 : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            if (!selected.remove(path)) {
                selected.add(path);
            }
            notifyDataSetChanged();
            context.sendBroadcast(new Intent("change").putExtra("Change", position).setPackage(context.getPackageName()));
        });
        return cell;
    }
}
