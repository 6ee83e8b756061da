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

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a report's cover in an ImageSwitcher (the read-aloud backgrounds): the placeholder at once,
 * then the downloaded cover when it arrives.
 */
public class CoverImageLoader {

    private static final Map<ImageSwitcher, CustomTarget<Bitmap>> PENDING = new WeakHashMap<>();

    private CoverImageLoader() {
    }

    private static void forget(ImageSwitcher switcher, CustomTarget<Bitmap> target) {
        if (PENDING.get(switcher) == target) {
            PENDING.remove(switcher);
        }
    }

    public static void load(Context context, String url, int placeholderResId, final ImageSwitcher switcher) {
        if (switcher == null) {
            return;
        }
        switcher.setImageResource(placeholderResId);
        CustomTarget<Bitmap> previous = PENDING.remove(switcher);
        if (previous != null) {
            Glide.with(context).clear(previous);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                forget(switcher, this);
                switcher.setImageDrawable(new BitmapDrawable(switcher.getResources(), resource));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                forget(switcher, this);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                forget(switcher, this);
            }
        };
        PENDING.put(switcher, target);
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
