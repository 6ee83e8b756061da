/*
 * Loads images by url into ImageViews with rounded corners, from three tiers: a MemoryCache of
 * rounded bitmaps, a FileCache file with the raw downloaded bytes, and a fetch through ApiUrls.
 * DisplayImage records the url the view now wants. It then shows a memory hit at once, or submits
 * a PhotosLoader to a five-thread pool that decodes, rounds and caches the image and posts a
 * BitmapDisplayer to the handler. The loader and the displayer both check urlTags, so a view
 * rebound to another url in the meantime is left alone. Rounding follows every disk or network
 * decode, because the file keeps the unrounded image.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ContentCallback;
import com.obdenix.brokermarkclient.util.FileCache;
import com.obdenix.brokermarkclient.util.MemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public class CircleImageLoader
{
    Context context;
    FileCache fileCache;
    /**
     * Maps each view to the last url requested for it. Weak keys let views that are otherwise
     * unreachable drop out, and the synchronized wrapper lets pool threads read the map while the
     * UI thread writes it.
     */
    private Map<ImageView, String> urlTags = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    /**
     * new Handler() binds to the looper of the constructing thread, so the loader must be built on
     * the UI thread for BitmapDisplayer to run where views may be changed.
     */
    Handler handler = new Handler();// handler to display images in UI thread
    MemoryCache memoryCache = new MemoryCache();
    private boolean forceReload;

    public CircleImageLoader(Context paramContext) {
        this.fileCache = new FileCache(paramContext);
        this.context = paramContext;
        this.executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Shows the image at url in the view, rounded: from the memory cache unless forceReload,
     * otherwise loaded (disk cache, then network) on a worker thread.
     */
    public void DisplayImage(String url, ImageView imageView, boolean forceReload) {
        this.forceReload = forceReload;
        // The tag is set before any early return, so a pending task for an older url on this view
        // sees that it is stale.
        urlTags.put(imageView, url);
        Bitmap cached = forceReload ? null : memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        PhotoToLoad photo = new PhotoToLoad();
        photo.imageView = imageView;
        photo.url = url;
        photo.forceReload = forceReload;
        PhotosLoader loader = new PhotosLoader();
        loader.photoToLoad = photo;
        loader.imageLoader = this;
        executor.submit(loader);
    }

    private Bitmap loadBitmap(final String url, final boolean forceReload)
    {
        final File localFile = this.fileCache.getCacheFile(url);
        // The cached file is tried first whatever forceReload says; decodeFile returns null when
        // the file is missing, which is the normal cache miss.
        Bitmap localBitmap = decodeFile(localFile);
        if (localBitmap != null) {
            return localBitmap;
        }

        try {
            return (Bitmap)ApiUrls.fetchContent(this.context, url, new ContentCallback() {
                @Override
                public Object contentReceived(Header[] paramAnonymousArrayOfHeader, long paramAnonymousLong, InputStream paramAnonymousInputStream) throws Exception {

                    // The body is copied to the cache file in 1 KB chunks and then decoded from
                    // disk, so the next load finds the image without the network.
                    if (paramAnonymousInputStream != null) {
                        OutputStream localOutputStream = new FileOutputStream(localFile);
                        try {
                            byte[] buf = new byte[1024];
                            int i;
                            while (true) {
                                i = paramAnonymousInputStream.read(buf, 0, 1024);
                                if (i == -1) {
                                    break;
                                }
                                localOutputStream.write(buf, 0, i);
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            localOutputStream.close();
                            // The partial file is deleted, so a later decodeFile finds no file
                            // instead of a truncated image.
                            localFile.delete();
                            return null;
                        }
                        localOutputStream.close();
                        return decodeFile(localFile);
                    }
                    return null;
                }
            }, forceReload, true);
        }
        catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
            // After an out-of-memory error the memory cache is emptied to release bitmaps, and the
            // method still returns null for this url.
            if ((localThrowable instanceof OutOfMemoryError)) {
                this.memoryCache.clear();
            }
        }
        return null;
    }

    private Bitmap decodeFile(File paramFile)
    {
        try
        {
            BitmapFactory.Options localOptions1 = new BitmapFactory.Options();
            localOptions1.inJustDecodeBounds = true;
            FileInputStream localFileInputStream1 = new FileInputStream(paramFile);
            BitmapFactory.decodeStream(localFileInputStream1, null, localOptions1);
            localFileInputStream1.close();
            int i = localOptions1.outWidth;
            int j = localOptions1.outHeight;

            // Halves both sides while each half stays at least 70 pixels: for 640x480 the loop
            // runs twice, giving inSampleSize 4 and a bitmap of about 160x120.
            int scale = 1;
            while (true){
                // If the bounds pass failed, outWidth is -1, so the loop stops at once with scale
                // 1 and the second decode returns null.
                if ((i / 2 < 70) || (j / 2 < 70))
                    break;
                i /= 2;
                j /= 2;
                scale *= 2;
            }
            BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
            localOptions2.inSampleSize = scale;

            FileInputStream localFileInputStream2 = new FileInputStream(paramFile);
            Bitmap localBitmap = BitmapFactory.decodeStream(localFileInputStream2, null, localOptions2);
            localFileInputStream2.close();
            return localBitmap;
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
        }
        catch (IOException localException)
        {
            localException.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true when the view has no tag or its tag is a different url, meaning this task's
     * result is no longer wanted for that view.
     */
    boolean isImageViewReused(CircleImageLoader.PhotoToLoad paramPhotoToLoad) {
        String tag = this.urlTags.get(paramPhotoToLoad.imageView);
        return (tag == null) || (!tag.equals(paramPhotoToLoad.url));
    }

    /**
     * Draws an anti-aliased rounded rectangle with radius pixels on a new transparent ARGB_8888
     * bitmap of the same size. It then draws the source with SRC_IN, so only pixels inside that
     * shape keep the image.
     */
    public static  Bitmap toRoundedCorner(Bitmap bitmap, int pixels) {
        Bitmap paramBitmap2 = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(paramBitmap2);
        Paint localPaint = new Paint();
        Rect localRect = new Rect(0, 0, bitmap.getWidth() , bitmap.getHeight() );
        RectF localRectF = new RectF(localRect);
        localPaint.setAntiAlias(true);
        localCanvas.drawRoundRect(localRectF, pixels, pixels, localPaint);
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        localCanvas.drawBitmap(bitmap, null, localRect, localPaint);
        return paramBitmap2;
    }

    // Task for the queue
    private class PhotoToLoad
    {
        public ImageView imageView;
        public String url;
        public boolean forceReload;

    }
    /**
     * Runs on the handler's thread. It checks the tag again because the view may have been rebound
     * after the post, and a null bitmap leaves the current image unchanged.
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        CircleImageLoader.PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap paramPhotoToLoad, CircleImageLoader.PhotoToLoad paramDrawable) {
            this.bitmap = paramPhotoToLoad;
            this.photoToLoad = paramDrawable;
        }

        @Override
        public void run() {
            // reuse
            if (isImageViewReused(photoToLoad))
                return;
            if (bitmap != null)
                photoToLoad.imageView.setImageBitmap(bitmap);
        }
    }

    // Loads and rounds a bitmap, then posts it for display on the UI thread
    class PhotosLoader implements Runnable {
        CircleImageLoader.PhotoToLoad photoToLoad;
        CircleImageLoader imageLoader;

        /**
         * Runs on a pool thread. The first check avoids loading for a view that was already
         * rebound, and catching Throwable ends only this task on an error.
         */
        @Override
        public void run() {
            try {
                // reuse
                if (imageLoader.isImageViewReused(photoToLoad))
                    return;
                Bitmap bmp =  imageLoader.loadBitmap(photoToLoad.url, photoToLoad.forceReload);
                if(bmp !=null){
                    bmp =  toRoundedCorner(bmp, 5);

                }
                // The rounded bitmap is cached under the url, so a later DisplayImage without
                // forceReload shows it directly.
                imageLoader.memoryCache.put(photoToLoad.url, bmp);

                // check
                if (imageLoader.isImageViewReused(photoToLoad))
                    return;

                // display
                BitmapDisplayer bmpDisplayer =  imageLoader.new BitmapDisplayer(
                        bmp, photoToLoad);
                imageLoader.handler.post(bmpDisplayer);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
