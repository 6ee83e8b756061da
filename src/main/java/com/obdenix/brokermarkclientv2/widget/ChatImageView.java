/*
 * ImageView that draws its bitmap clipped to a rounded bubble with a small pointed arrow, plus a
 * 1px border. The arrow is on the left when orientation is 0 and on the right for any other value.
 * The bitmap is painted through a BitmapShader whose matrix scales it to the view. setImageBitmap
 * and onSizeChanged rebuild the shader and its scale. onDraw fills and then strokes the same path,
 * and it does not call the ImageView's own drawing.
 */
package com.obdenix.brokermarkclientv2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obdenix.brokermarkclient.R;

/**
 * 带有箭头的图片
 */
public class ChatImageView extends AppCompatImageView{

    private Matrix mMatrix;
    private BitmapShader mBitmapShader;
    private Paint paint;
    private int mOrientation;
    private Paint borderPaint;
    private int mborderColor;
    private Bitmap srcBitmap;
    private int width;
    private int height;


    public ChatImageView(Context context) {
        super(context);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads style attributes. They are read before init so that the
        // border paint picks up the color. The other constructors leave orientation at 0, which
        // gives the left arrow.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ChatImageView);
        // attribute indices within R.styleable.ChatImageView: 1 = orientation, 0 = border color
        mOrientation = a.getInt(1, 0);
        mborderColor = a.getColor(0, Color.GRAY);
        a.recycle();
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The shader reuses the current matrix. The size and scale are recomputed from the current
     * view size here as well as in onSizeChanged.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        srcBitmap = bm;
        mBitmapShader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapShader.setLocalMatrix(mMatrix);
        super.setImageBitmap(bm);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(mborderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1f);
        // A drawable that is already set must be a BitmapDrawable, because it is cast to one to
        // obtain the source bitmap.
        if (getDrawable() != null) {
            srcBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        mMatrix = new Matrix();

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing happens until the view has a size and a bitmap. The width and height cached here
        // feed the path builders.
        if(getWidth()>0&&getHeight()>0&& srcBitmap !=null) {
            width = getWidth();
            height = getHeight();
            //获取缩放比例
            float scale = Math.min(getMeasuredWidth(), getMeasuredHeight()) * 1.0f
                    / Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mBitmapShader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //设置缩放比例
            mBitmapShader.setLocalMatrix(mMatrix);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before any bitmap arrives the shader is null, and the path is filled with the paint's
        // plain color.
        paint.setShader(mBitmapShader);
        if (mOrientation == 0) {
            Path path = getLeftPath();
            canvas.drawPath(path, paint);
            canvas.drawPath(path, borderPaint);
        } else {
            Path path = getRightPath();
            canvas.drawPath(path, paint);
            canvas.drawPath(path, borderPaint);

        }

    }

    /**
     * 左边
     */
    private Path getLeftPath() {
        // All offsets are raw pixels. The body runs from x 10 to the width with a corner radius of
        // 10, and the arrow tip at (0, 10) joins the body edge at y 10 and at y 30.
        Path path = new Path();
        path.moveTo(10 + 10, 0);
        path.lineTo(width-10, 0);
        path.arcTo(new RectF(width-10 - 10, 0, width, 0 + 20), 270, 90, false);
        path.lineTo(width, height-10);
        path.arcTo(new RectF(width-20, height - 20, width, height), 0, 90, false);
        path.lineTo(10 + 10, height);
        path.arcTo(new RectF(10, height - 20, 10 + 20, height), 90, 90, false);
        path.lineTo(10, 10 + 20);
        path.lineTo(0, 10);
        path.lineTo(10, 10);
        path.arcTo(new RectF(10, 0, 30, 10 + 10), 180, 90, false);
        path.close();
        return path;
    }

    /**
     * 右边
     */
    private Path getRightPath() {
        // Mirror of the left shape. The body runs from x 0 to width - 10, and the arrow tip at
        // (width, 10) meets the body's right edge at y 10 and at y 30.
        Path path = new Path();
        path.moveTo(0 + 10, 0);
        path.lineTo(width - 20, 0);
        path.arcTo(new RectF(width - 10 - 20, 0, width - 10, 0 + 20), 270, 90, false);
        path.lineTo(width, 0 + 10);
        path.lineTo(width -10, 0 + 30);
        path.lineTo(width -10, height -10);
        path.arcTo(new RectF(width -10 - 20, height -10 - 10, width -10, height), 0, 90, false);
        path.lineTo(0 + 10, height);
        path.arcTo(new RectF(0 , height -20, 0 + 20, height), 90, 90, false);
        path.lineTo(0, 10);
        path.arcTo(new RectF(0, 0, 20, 20), 180, 90, false);
        path.close();
        return path;
    }

}
