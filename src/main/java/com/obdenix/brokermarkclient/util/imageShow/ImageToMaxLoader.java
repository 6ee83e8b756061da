/*
 * Loads images into ImageViews from a memory cache, a file on disk or a download, doing the whole
 * load for one view synchronously on a pool thread. On a memory miss displayImage queues a
 * PhotoLoaderTask, which calls loadBitmap, caches its result and posts a BitmapDisplayer through
 * the handler. With useChatPath set, files are named from the URL under the image cache path
 * instead of using the FileCache file. Each view's latest URL is rechecked before loading, after
 * loading and on the UI thread.
 */
package com.obdenix.brokermarkclient.util.imageShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ContentCallback;
import com.obdenix.brokermarkclient.util.FileCache;
import com.obdenix.brokermarkclient.util.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

/**
 * 图片三级缓存实现
 */
public class ImageToMaxLoader {
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    Context context;
    private Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    private boolean useChatPath = false;
    Handler handler = new Handler();//处理在主线程上，因为BitmapDisplayer类实现自Runnable。
    //是否启动缓存，为true的时候启动，false为不启动
    private boolean cacheEnabled;


    public ImageToMaxLoader(Context context) {
        fileCache = new FileCache(context);
        this.context = context;
        executor = Executors.newFixedThreadPool(5);

    }

    public void setUseChatPath(boolean useChatPath) {
        this.useChatPath = useChatPath;
    }

    /**
     * The URL is mapped before the lookup so older tasks for this view discard their results; a
     * memory hit is shown synchronously.
     */
    public void displayImage(String url, ImageView imageView, boolean cacheEnabled) {
        imageViewUrls.put(imageView, url);
        this.cacheEnabled = cacheEnabled;
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            submitLoad(url, imageView);
        }
    }

    private void submitLoad(final String url, ImageView imageView) {
        final ImageToLoad imageToLoad = new ImageToLoad(url, imageView);
        executor.submit(new PhotoLoaderTask(imageToLoad));
    }

    /**
     * Returns the bitmap rather than showing it; null means neither disk nor download gave a
     * decodable image.
     */
    private Bitmap loadBitmap(final String url) {
        final File f = fileCache.getCacheFile(url);
        Bitmap bitmap;
        if (useChatPath) {
            // Example: a URL ending in "/a/b.jpg" yields "b.jpg", which goes through Tool's
            // getString before ".png" is appended.
            String name = Tool.instance().getString(url.substring(url.lastIndexOf("/") + 1)) + ".png";
            File file = new File(FileUtils.instance().getImageCachePath() + name);
            bitmap = Tool.instance().decodeFile(file);
        } else {
            //从SD卡查找图片
            bitmap = Tool.instance().decodeFile(f);
        }
        if (bitmap != null) {
            return bitmap;
        }
        // 从网络获取图片
        try {
            Bitmap b = null;
            // The Object that requestContent returns is cast to Bitmap, so it has to be a Bitmap
            // or null.
            b = (Bitmap) ApiUrls.requestContent(context, url, new ContentCallback() {
                @Override
                public Object contentReceived(Header[] headers,
                                              long contentLength, InputStream inputStream)
                        throws Exception {
                    Bitmap temp = null;
                    if (inputStream != null) {
                        File file = f;
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            byte[] data = new byte[1024];
                            int count;
                            // Normal mode copies the stream in 1024-byte chunks into the FileCache
                            // file f.
                            if (!useChatPath) {
                                while ((count = inputStream.read(data, 0, 1024)) != -1) {
                                    out.write(data, 0, count);
                                }
                            } else {
                                String name = Tool.instance().getString(url.substring(url.lastIndexOf("/") + 1)) + ".png";
                                file = new File(FileUtils.instance().getImageCachePath() + name);
                                // An existing chat file is kept and the stream is not read; the
                                // decode below then uses that file.
                                if (!file.exists()) {
                                    // try-with-resources closes this stream even when a read
                                    // fails; the exception still reaches the catch below.
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                        while ((count = inputStream.read(data, 0, 1024)) != -1) {
                                            fileOutputStream.write(data, 0, count);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.getStackTrace();
                            // On a copy failure the file being written is deleted so a later disk
                            // lookup does not decode a partial image, and null is returned.
                            out.close();
                            file.delete();
                            return null;
                        }
                        out.close();
                        temp = Tool.instance().decodeFile(file);
                    }
                    return temp;
                }
            });
            return b;
        } catch (Throwable th) {
            th.printStackTrace();
            if (th instanceof OutOfMemoryError) {
                // After an out-of-memory error the memory cache is cleared to free space, and the
                // load returns null.
                memoryCache.clear();
            }
            return null;
        }
    }


    /**
     * Task for the queue
     */
    class PhotoLoaderTask implements Runnable {
        ImageToLoad imageToLoad;

        PhotoLoaderTask(ImageToLoad imageToLoad) {
            this.imageToLoad = imageToLoad;
        }

        @Override
        public void run() {
            try {
                if (isImageViewReused(imageToLoad)) {
                    return;
                }
                // loadBitmap holds this pool thread through disk and network work, so at most five
                // loads run at once.
                Bitmap b = loadBitmap(imageToLoad.url);
                memoryCache.put(imageToLoad.url, b);
                // Checked again after the slow load: the result stays cached but is not shown on a
                // view rebound meanwhile.
                if (isImageViewReused(imageToLoad)) {
                    return;
                }
                // 更新的操作放在UI线程中
                BitmapDisplayer bd = new BitmapDisplayer(b, imageToLoad);
                handler.post(bd);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * 检查imageView是否已经被重用.
     * <p/>
     * 如果ImageView已被重用，则为true，否则为false
     */
    boolean isImageViewReused(ImageToLoad photoToLoad) {
        // True when the view now maps to another URL or to none; a view asked for A then B makes
        // the A task drop out.
        String tag = imageViewUrls.get(photoToLoad.imageView);
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }

    //用于在UI线程中更新界面
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageToLoad imageToLoad;

        public BitmapDisplayer(Bitmap bitmap, ImageToLoad imageToLoad) {
            this.bitmap = bitmap;
            this.imageToLoad = imageToLoad;
        }

        public void run() {
            // Last check where the image is set, since the view may be rebound after the post.
            if (isImageViewReused(imageToLoad)) {
                return;
            }
            // A null result leaves whatever the view already shows.
            if (bitmap != null) {
                imageToLoad.imageView.setImageBitmap(bitmap);

            }
        }

    }

    /**
     * 要下载的图片实体类，封装了图片url以及承载它的ImageView
     */
    private class ImageToLoad {
        public String url;
        public ImageView imageView;

        public ImageToLoad(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }
    }

}
