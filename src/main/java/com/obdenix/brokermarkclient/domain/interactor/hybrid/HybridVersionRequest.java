package com.obdenix.brokermarkclient.domain.interactor.hybrid;

import android.os.Handler;
import android.os.Looper;

import com.obdenix.brokermarkclient.data.model.hybrid.HybridVersionData;
import com.obdenix.brokermarkclient.data.respository.HybridRepository;

import java.util.concurrent.Executor;

/**
 * One request for the hybrid package version: the repository call runs on the executor, the answer
 * goes to the callback on the main thread.
 */
public class HybridVersionRequest implements HybridVersionInteractor {

    private final Executor executor;
    private final Handler mainThread;
    private final int requestCode;
    private final RequestCallback callback;
    private final HybridRepository repository;

    public HybridVersionRequest(Object executor, Object mainThread, int requestCode, RequestCallback callback,
                                HybridRepository repository) {
        this.executor = executor instanceof Executor ? (Executor) executor : new Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command).start();
            }
        };
        this.mainThread = mainThread instanceof Handler ? (Handler) mainThread : new Handler(Looper.getMainLooper());
        this.requestCode = requestCode;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HybridVersionData data = null;
                try {
                    data = repository.getHybridVersion();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final HybridVersionData result = data;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onVersionResult(requestCode, result);
                        } else {
                            callback.onVersionResult(requestCode, "");
                        }
                        callback.onH5ResultReceived(requestCode, result);
                    }
                });
            }
        });
    }
}
