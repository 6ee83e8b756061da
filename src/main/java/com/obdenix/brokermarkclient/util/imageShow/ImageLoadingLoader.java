/*
 * Creates the same parts the other loaders use (a memory cache, a file cache from the context, a
 * weak synchronized view-to-URL map, a handler and a five-thread pool) but has no methods that
 * load or display anything.
 */
package com.obdenix.brokermarkclient.util.imageShow;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.obdenix.brokermarkclient.util.FileCache;
import com.obdenix.brokermarkclient.util.MemoryCache;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoadingLoader {
    //用于实现图片的内存保存
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    Context context;
    //在进行图片显示的时候，为了不让其产生绑定，释放该持有对象，使用弱引用保存显示图片的对象
    private Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    //进行网络请求执行的线程池
    ExecutorService executor;
    //用于在主线程上处理
    Handler handler = new Handler();
    //是否启动缓存，为true的时候启动，false为不启动
    private boolean cacheEnabled = false;

    /**
     * The handler field binds to the constructing thread's looper, so this must run on a thread
     * that has one.
     */
    public ImageLoadingLoader(Context context) {
        fileCache = new FileCache(context);
        this.context = context;
        executor = Executors.newFixedThreadPool(5);
    }

}
