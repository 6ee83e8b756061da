/*
 * Supplies the executors used to run task work and deliver callbacks. One is a freshly built
 * thread pool sized from the processor count, and the other is a shared executor that posts to the
 * Android main thread.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    /**
     * With 4 processors, the pool keeps 5 core threads and may grow to 9.
     */
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static final TaskExecutors INSTANCE = new TaskExecutors();
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    public static ExecutorService newThreadPool() {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Lets even core threads exit after one idle second, so an unused pool holds no threads.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }
}
