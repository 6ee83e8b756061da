/*
 * Sets up shared state for loading images into views: memory and file caches, a five-thread pool,
 * a Handler, and a map from each ImageView to a String.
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

public class ChatMainImageLoader {

    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    /**
     * Weak keys let views be collected once nothing else holds them. The wrapper synchronizes
     * access coming from the pool threads.
     */
    private Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executorService;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the loader must be created
     * on a thread that has one.
     */
    Handler handler = new Handler();
    private boolean stopped = false;
    Context context;

    public ChatMainImageLoader(Context context) {
        fileCache = new FileCache(context);
        this.context = context;
        // At most five tasks run at once, and further tasks wait in the queue.
        executorService = Executors.newFixedThreadPool(5);
    }

}
