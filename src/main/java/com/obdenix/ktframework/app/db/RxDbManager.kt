package com.obdenix.ktframework.app.db

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base for the DB managers: queries run on the io scheduler and callbacks run on the main thread.
 */
abstract class RxDbManager {
    private val disposables = CompositeDisposable()

    protected fun runCompletable(completable: Completable, action: Action) {
        disposables.add(
            completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action)
        )
    }

    protected fun <T : Any> runMaybe(maybe: Maybe<T>, consumer: Consumer<in T>) {
        disposables.add(
            maybe.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer)
        )
    }

    /**
     * Disposes the pending subscriptions, so their callbacks never fire. The container stays
     * usable for new work.
     */
    fun clearSubscriptions() {
        disposables.clear()
    }
}
