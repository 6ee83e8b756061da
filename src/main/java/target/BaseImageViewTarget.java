package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for a bitmap load into an ImageView: placeholder and error drawables go to the
 * view, the loaded bitmap goes to setResource, which subclasses implement.
 */
public abstract class BaseImageViewTarget extends CustomViewTarget<ImageView, Bitmap> {

    public BaseImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Receives the loaded bitmap.
     */
    protected abstract void setResource(Object resource);

    @Override
    protected void onResourceLoading(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        setResource(resource);
    }
}
