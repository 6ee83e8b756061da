// Stand-in for the CoverFlow widget's cover adapter (com.pl.polidea.coverflow), a library project that is not published.
package com.pl.polidea.coverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * The covers of downloaded attachments (items with getNAME / getFILENAME / getFilePath): the
 * first page of each local PDF, or (for an attachment kept online, or a file that cannot be
 * read) a plain card with the attachment's name.
 */
@SuppressWarnings("deprecation")
public class AttachmentCoverAdapter extends BaseAdapter {
    static final int WIDTH = 300;
    static final int HEIGHT = 400;

    private final Context context;
    private final List<?> attachments;
    private final boolean online;
    private final Bitmap[] covers;

    public AttachmentCoverAdapter(Context context, List<?> attachments, boolean online) {
        this.context = context;
        this.attachments = attachments;
        this.online = online;
        covers = new Bitmap[attachments == null ? 0 : attachments.size()];
    }

    Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return covers.length;
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The cover of the item, made once and kept. */
    Bitmap getCover(int position) {
        if (covers[position] == null) {
            Object item = attachments.get(position);
            Bitmap cover = null;
            String name = property(item, "getNAME");
            if (TextUtils.isEmpty(name)) {
                name = property(item, "getFILENAME");
            }
            if (!online) {
                cover = firstPage(property(item, "getFilePath"));
            }
            covers[position] = cover != null ? cover : card(name);
        }
        return covers[position];
    }

    /** The item's attachment property read by its getter, or null when it has none. */
    private static String property(Object item, String getter) {
        try {
            Object value = item.getClass().getMethod(getter).invoke(item);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap firstPage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            if (renderer.getPageCount() == 0) {
                return null;
            }
            try (PdfRenderer.Page page = renderer.openPage(0)) {
                Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            }
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static Bitmap card(String name) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFECEFF3);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF333333);
        paint.setTextSize(28f);
        String text = name == null ? "" : name;
        float y = 60f;
        int start = 0;
        while (start < text.length() && y < HEIGHT - 20) {
            int count = paint.breakText(text, start, text.length(), true, WIDTH - 40f, null);
            canvas.drawText(text, start, start + Math.max(1, count), 20f, y, paint);
            start += Math.max(1, count);
            y += 36f;
        }
        return bitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setImageBitmap(getCover(position));
        view.setLayoutParams(new Gallery.LayoutParams(WIDTH, HEIGHT));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }
}
