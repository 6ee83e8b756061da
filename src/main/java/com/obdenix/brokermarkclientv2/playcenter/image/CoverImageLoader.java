package com.obdenix.brokermarkclientv2.playcenter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a report's cover in an ImageSwitcher (the read-aloud backgrounds): the placeholder at once,
 * then the downloaded cover when it arrives.
 */
public class CoverImageLoader {

    private CoverImageLoader() {
    }

    public static void load(Context context, String url, int placeholderResId, final ImageSwitcher switcher) {
        if (switcher == null) {
            return;
        }
        switcher.setImageResource(placeholderResId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                switcher.setImageDrawable(new BitmapDrawable(switcher.getResources(), resource));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
