/*
 * Declares how the image at a url is loaded into an ImageView, optionally with an int id, under a
 * Boolean flag. The flagless overloads and the static bridges in ImageLoaderDefaults both end in
 * one of the two abstract methods, so an implementation supplies only those two.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, String url, ImageView imageView, Boolean flag);

    void loadImage(Context context, String url, int id, ImageView imageView, Boolean flag);

    // The flag left out by callers defaults to true, as in ImageLoaderDefaults below.
    default void loadImage(Context context, String url, ImageView imageView) { loadImage(context, url, imageView, true); }

    default void loadImage(Context context, String url, int id, ImageView imageView) { loadImage(context, url, id, imageView, true); }

    // Kotlin default-argument bridges: the flag defaults to true when its bit is set in the mask
    public abstract class ImageLoaderDefaults {
        public static void loadImage$default(ImageLoader loader, Context context, String url, int id, ImageView imageView, Boolean flag, int mask, Object superCall) {
            // A non-null superCall is rejected here, and the loader is not called.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadImage");
            } else {
                // Bit value 16 marks the fifth argument, flag, with context as 1, url 2, id 4 and
                // imageView 8. When that bit is clear, the caller's flag is passed on unchanged,
                // null included.
                if ((mask & 16) != 0) {
                    flag = true;
                }

                loader.loadImage(context, url, id, imageView, flag);
            }
        }

        public static void loadImage$default(ImageLoader loader, Context context, String url, ImageView imageView, Boolean flag, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadImage");
            } else {
                // Without id, flag is the fourth argument, so its bit value is 8.
                if ((mask & 8) != 0) {
                    flag = true;
                }

                loader.loadImage(context, url, imageView, flag);
            }
        }
    }
}
