// Stand-in for the CoverFlow widget's reflecting adapter (com.pl.polidea.coverflow), a library project that is not published.
package com.pl.polidea.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** Shows the covers of an AttachmentCoverAdapter each with a fading mirror image beneath it. */
@SuppressWarnings("deprecation")
public class ReflectingImageAdapter extends BaseAdapter {
    private static final float REFLECTION = 0.3f;
    private final AttachmentCoverAdapter covers;
    private final Bitmap[] reflected;

    public ReflectingImageAdapter(AttachmentCoverAdapter covers) {
        this.covers = covers;
        reflected = new Bitmap[covers.getCount()];
    }

    @Override
    public int getCount() {
        return covers.getCount();
    }

    @Override
    public Object getItem(int position) {
        return covers.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return covers.getItemId(position);
    }

    private Bitmap reflect(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int mirror = (int) (h * REFLECTION);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap bottom = Bitmap.createBitmap(source, 0, h - mirror, w, mirror, flip, false);
        Bitmap result = Bitmap.createBitmap(w, h + 4 + mirror, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        canvas.drawBitmap(bottom, 0, h + 4, null);
        Paint fade = new Paint();
        fade.setShader(new LinearGradient(0, h, 0, result.getHeight(), 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, h, w, result.getHeight(), fade);
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (reflected[position] == null) {
            reflected[position] = reflect(covers.getCover(position));
        }
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(covers.getContext());
        view.setImageBitmap(reflected[position]);
        view.setLayoutParams(new Gallery.LayoutParams(AttachmentCoverAdapter.WIDTH, reflected[position].getHeight()));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }
}
