/*
 * Rounds the corners of a bitmap for Glide: the radius is given in dp and converted to pixels
 * once, in the constructor. transform copies the source into a same-size ARGB_8888 bitmap through
 * a shader-filled rounded rectangle. The dp value goes into the disk cache key, so cached results
 * are kept apart by radius.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundTransformation extends BitmapTransformation {
    private float cornerRadius = 0.0f;
    private int radiusDp = 0;
    public RoundTransformation(Context context) {
        this(context, 4);
    }
    public RoundTransformation(Context context, int dp) {
        super();
        radiusDp = dp;
        // Pixels are dp times screen density; the default 4 dp at density 2.0 gives an 8 px corner
        // radius.
        cornerRadius = dp * context.getResources().getDisplayMetrics().density;
    }
    /**
     * outWidth and outHeight are ignored, so the result always has the source bitmap's own size.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawRounded(pool, toTransform);
    }
    private Bitmap drawRounded(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return  null;
        }
        // A pooled bitmap of the exact size is reused when one is returned; otherwise a new one is
        // allocated.
        Bitmap bitmap = pool.get(toTransform.getWidth(),toTransform.getHeight(),Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(),Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels inside whatever shape is drawn, and CLAMP repeats
        // the edge pixels if the shape goes past the source.
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0.0f, 0.0f, toTransform.getWidth(), toTransform.getHeight());
        // Only the rounded rectangle is painted, so the four cut-off corners keep whatever the
        // target bitmap already held.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    /** The cache key of this transform (Glide keys cached results by it). */
    @Override public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public String getId() {
        // The key is the class name plus the dp value, not the pixel radius; with a radius of 4 it
        // ends in "4".
        return getClass().getName() + radiusDp;
    }
}
