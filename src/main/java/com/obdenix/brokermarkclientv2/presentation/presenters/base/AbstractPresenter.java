package com.obdenix.brokermarkclientv2.presentation.presenters.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the screen presenters: repository calls are blocking, so each one runs on a background
 * executor and its result is handed to the view on the main thread.
 * The first two constructor arguments are the handles the screens pass (executor / main thread of
 * the activity base, session / config of the fragment base); an Executor or a Handler among them is
 * used, anything else falls back to the shared pool and the main looper.
 */
public abstract class AbstractPresenter {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    protected final Executor executor;
    private final Handler handler;
    private volatile boolean stopped;

    protected AbstractPresenter(Object executor, Object mainThread) {
        this.executor = executor instanceof Executor ? (Executor) executor : POOL;
        this.handler = mainThread instanceof Handler ? (Handler) mainThread : main();
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs a blocking job off the main thread. */
    protected void runInBackground(Runnable job) {
        executor.execute(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs one blocking repository call; a failure (no network, a body of another type) gives null,
     * which the presenters report to their view as a failed load.
     */
    protected static <T> T call(Callable<T> repositoryCall) {
        try {
            return repositoryCall.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the server answered and the call went through. */
    protected static boolean isOk(com.obdenix.brokermarkclient.data.model.HttpResult result) {
        return result != null && result.errorCode == 200;
    }

    /** The text to show for a failed call. */
    protected static String errorText(com.obdenix.brokermarkclient.data.model.HttpResult result) {
        if (result == null) {
            return "请求异常";
        }
        if (result.message != null && result.message.length() > 0) {
            return result.message;
        }
        return result.errorMessage != null ? result.errorMessage : "请求异常";
    }

    /** Hands a result to the view; dropped once the presenter was stopped. */
    protected void runOnMain(Runnable job) {
        handler.post(() -> {
            if (!stopped) {
                job.run();
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
