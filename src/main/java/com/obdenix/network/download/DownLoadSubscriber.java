/*
 * Adapts an RxJava observer to a ProgressCallBack, forwarding start, each emitted item as
 * onSuccess, errors and completion as onCompleted while the callback is still attached.
 */
package com.obdenix.network.download;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class DownLoadSubscriber<T> extends DisposableObserver<T> {
    private ProgressCallBack<T> fileCallBack;


    public DownLoadSubscriber(ProgressCallBack<T> fileCallBack) {
        this.fileCallBack = fileCallBack;

    }

    /**
     * Disposes the subscription and detaches the callback, so any event that still reaches this
     * observer is dropped by the null checks.
     */
    public void destroy() {

        if (!this.isDisposed()) {
            this.dispose();
        }
        if (fileCallBack != null) {
            fileCallBack = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fileCallBack != null) {
            fileCallBack.onStart();
        }
    }

    @Override
    public void onComplete() {
        if (fileCallBack != null) {
            fileCallBack.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (fileCallBack != null) {
            fileCallBack.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (fileCallBack != null) {
            fileCallBack.onSuccess(t);
        }
    }
}
