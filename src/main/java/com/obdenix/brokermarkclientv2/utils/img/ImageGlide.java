/*
 * Implements the image-loader interface with Glide. The URL is decoded as a bitmap, center-cropped
 * and kept in the disk cache. It is then shown through a custom target that turns it into a
 * circle. The same default round head drawable stands in while loading and after a failure.
 */
package com.obdenix.brokermarkclientv2.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.obdenix.app.zhiqiu.R;

public class ImageGlide implements ImgeLoader {
    @Override
    public void loadCircleImage(final Context context, String url, final ImageView imageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().placeholder(R.drawable.default_circle_head)
                .error(R.drawable.default_circle_head).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
