/*
 * Loads local image files into Bitmaps on a pool of five threads and keeps them in a memory LRU
 * cache keyed by "source:" plus the path. loadImage answers at once from the cache. On a miss it
 * returns null, decodes in the background, delivers the bitmap through a Handler on the calling
 * thread, and then stores it. One shared instance is built when the class loads.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.obdenix.brokermarkclientv2.utils.imageCache.ImageUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeImageLoader {

    public interface NativeImageCallBack {
        void onImageLoaded(Bitmap bitmap, String path);
    }

    private LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private static NativeImageLoader instance = new NativeImageLoader();

    public static NativeImageLoader getInstance() {
        return instance;
    }

    private NativeImageLoader() {
        // The budget is in KB and is a quarter of the max heap: a 256 MB heap gives 262144 KB and
        // so a 65536 KB cache.
        int memoryCapacity = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = memoryCapacity / 4;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap value) {
                // Sizes are in KB to match the budget unit. A 100x100 ARGB_8888 bitmap has 400
                // bytes per row, 40000 bytes in all, and counts as 39 KB after integer division;
                // bitmaps under 1 KB count as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * 此方法来加载本地已经存储好了的图片
     *
     * @param path     地址
     * @param point    图片压缩后的分辨率
     * @param callBack 加载完后的回调
     * @return 缓存中的图片，未命中时为null
     */
    public Bitmap loadImage(final String path, final Point point, final int scale, final NativeImageCallBack callBack) {

        // 先从缓存中取出bitmap
        Bitmap bitmap = getBitmapFromCache("source:" + path);
        // The Handler binds to the calling thread's Looper, so loadImage must run on a thread that
        // has one, normally the main thread, and the callback runs there.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                callBack.onImageLoaded((Bitmap) msg.obj, path);
            }
        };
        // On a cache hit no callback is sent; the caller uses the returned bitmap.
        if (bitmap == null) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    // 根据path加载bitmap
                    Bitmap bitmap = decodeSampledBitmap(path, point == null ? 0 : point.x, point == null ? 0 : point.y);
                    bitmap = ImageUtils.transformBitmap(bitmap, scale);
                    // 利用Handler来更新UI
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                    // 并且将得到的bitmap添加到缓存
                    addBitmapToCache("source:" + path, bitmap);
                }

            });
        }
        return bitmap;
    }

    final void addBitmapToCache(String path, Bitmap bitmap) {
        // The first bitmap stored under a key stays, later ones for the same key are dropped, and
        // null is never stored.
        if (getBitmapFromCache(path) == null) {
            if (bitmap != null) {
                memoryCache.put(path, bitmap);
            }
        }
    }


    private Bitmap getBitmapFromCache(String path) {
        return memoryCache.get(path);
    }

    /**
     * 此方法用来将本地的图片路径不经过压缩处理就直接返回
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return 加载失败时为null
     */
    Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap1;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            // The bitmap itself comes from Bimp.loadBitmap, called with the path alone; any
            // exception yields null.
            bitmap1 = Bimp.getInstance().loadBitmap(path);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap1 = null;
        }
        return bitmap1;
    }

    /**
     * A reqWidth of 0 means no subsampling. Otherwise both sides are divided by reqWidth and the
     * smaller rounded ratio wins. For 4000x3000 with reqWidth 1000 the ratios are 4 and 3, giving
     * 3. For 1400x400 they are 1 and 0, giving 0, which BitmapFactory treats as 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (reqWidth == 0) {
            return 1;
        }
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqWidth);
            if (inSampleSize >= heightRatio) {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }


}
