/*
 * Shows images in ImageViews by trying an in-memory cache, then a decoded file on disk, then a
 * Retrofit download saved to the disk cache file. displayImage maps each view to its latest URL in
 * a weak, synchronized map, shows a memory hit at once and otherwise queues a PhotoLoaderTask on a
 * five-thread pool. Disk reads and downloaded bodies are decoded on pool threads, put in the
 * memory cache, and handed to the UI thread as a BitmapDisplayer posted through the handler.
 * isImageViewReused compares the view's current URL with the task's before loading, after decoding
 * and just before display, so a view rebound to another URL is not given a stale image.
 */
package com.obdenix.brokermarkclient.util.imageShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import okhttp3.ResponseBody;

import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.LoginUserService;
import com.obdenix.brokermarkclient.data.utils.FileUtils;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.FileCache;
import com.obdenix.brokermarkclient.util.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片三级缓存实现
 */
public class ImageCallLoader {
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    Context context;
    /**
     * Weak keys let an unused view be collected along with its entry; the synchronized wrapper is
     * needed because pool threads read the map while displayImage writes it.
     */
    private Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    private boolean useChatPath = false;
    /**
     * A Handler made without a Looper binds to the thread that creates the loader, so build the
     * loader on the main thread; on a thread without a looper construction throws.
     */
    Handler handler = new Handler();//处理在主线程上，因为BitmapDisplayer类实现自Runnable。
    //是否启动缓存，为true的时候启动，false为不启动
    private boolean cacheEnabled;
    /**
     * 图标的隐藏类型，-1表示未设置.
     */
    private int visibility = -1;

    public ImageCallLoader(Context context) {
        fileCache = new FileCache(context);
        this.context = context;
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Mapping the URL first makes any older task for this view see a different URL and discard its
     * result.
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
     * Instead of returning a bitmap it caches and posts the result itself, either at once from
     * disk or later from the download callback.
     */
    private void loadBitmap(final String url, final ImageToLoad imageToLoad) {
        final File f = fileCache.getCacheFile(url);
        Bitmap bitmap;
        if (useChatPath) {
            // Here the name comes from the text after the last '=', e.g. "...?id=42" gives "42"
            // before conversion and ".png". The download below saves to the cache file.
            String name = Tool.instance().getString(url.substring(url.lastIndexOf("=") + 1)) + ".png";
            File file = new File(FileUtils.instance().getChatPath() + name);
            bitmap = Tool.instance().decodeFile(file);
        } else {
            //从SD卡查找图片
            bitmap = Tool.instance().decodeFile(f);
        }
        if (bitmap != null) {
            memoryCache.put(imageToLoad.url, bitmap);
            // The bitmap stays cached even if the view has moved on, so a later request for this
            // URL is a memory hit.
            if (isImageViewReused(imageToLoad)) {
                return;
            }
            // 更新的操作放在UI线程中
            BitmapDisplayer bd = new BitmapDisplayer(bitmap, imageToLoad);
            handler.post(bd);
            return;
        }
        // 从网络获取图片
        try {
            // Disk miss: the image is fetched asynchronously through LoginUserService's
            // getVerifyCode with the full URL, and this method returns before the response
            // arrives.
            HttpReqBaseApi.getInstance()
                    .createService(LoginUserService.class)
                    .getVerifyCode(url)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // An unsuccessful response caches and shows nothing; the view keeps
                            // its current image.
                            if (response.isSuccessful()) {
                                final ResponseBody body = response.body();
                                // Saving and decoding go back to the pool so file I/O stays off
                                // the thread that delivers the callback.
                                executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        //图片解码保存
                                        final Bitmap b = saveAndDecode(body, f);
                                        // 将图片放入缓存
                                        memoryCache.put(imageToLoad.url, b);
                                        if (isImageViewReused(imageToLoad)) {
                                            return;
                                        }
                                        // 更新的操作放在UI线程中
                                        BitmapDisplayer bd = new BitmapDisplayer(b, imageToLoad);
                                        handler.post(bd);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
        } catch (Throwable th) {
            // Only errors thrown while building or enqueueing the call reach here; an
            // out-of-memory error also empties the memory cache to free bitmaps.
            th.printStackTrace();
            if (th instanceof OutOfMemoryError) {
                memoryCache.clear();
            }
        }
    }

    /**
     * 保存并解码图片，读写或关闭流失败时返回null
     */
    private Bitmap saveAndDecode(ResponseBody body, File file) {
        // Writes the body to the cache file in 4096-byte chunks, then decodes from the saved file
        // rather than from the stream.
        try {
            InputStream inputStream = null;
            OutputStream out = null;
            try {
                byte[] data = new byte[1024 * 4];
                body.contentLength();
                inputStream = body.byteStream();
                out = new FileOutputStream(file);
                while (true) {
                    int count = inputStream.read(data);
                    // A short read writes just the count bytes received; -1 marks the end of the
                    // stream.
                    if (count == -1) break;
                    out.write(data, 0, count);
                }
                out.flush();
                return Tool.instance().decodeFile(file);
            } finally {
                // Both streams close even when copying or decoding throws; an IOException from
                // close also turns the result into null.
                if (inputStream != null) inputStream.close();
                if (out != null) out.close();
            }
        } catch (IOException e) {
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
                loadBitmap(imageToLoad.url, imageToLoad);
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
        // Example: a view asked for A and then B maps to B, so the task carrying A gets true and
        // is dropped; a missing entry also counts as reused.
        String tag = imageViewUrls.get(photoToLoad.imageView);
        if (tag == null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }

    /**
     * 清楚所有的图片缓存
     */
    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }

    //用于在UI线程中更新界面
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageToLoad imageToLoad;

        public BitmapDisplayer(Bitmap b, ImageToLoad p) {
            bitmap = b;
            imageToLoad = p;
        }

        public void run() {
            // Checked again on the UI thread, since the view may be rebound between the post and
            // this run.
            if (isImageViewReused(imageToLoad)) {
                return;
            }
            if (bitmap != null) {
                imageToLoad.imageView.setImageBitmap(bitmap);
                // When visibility holds anything but -1, a hidden view is made visible once its
                // bitmap is set.
                if (visibility != -1) {
                    if (bitmap != null && imageToLoad.imageView.getVisibility() != View.VISIBLE) {
                        imageToLoad.imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visibility == 0) {
                        imageToLoad.imageView.setVisibility(View.GONE);
                    } else if (visibility == 1) {
                        imageToLoad.imageView.setVisibility(View.INVISIBLE);
                    }
                }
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
