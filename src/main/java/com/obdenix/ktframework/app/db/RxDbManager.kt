/*
 * Runs database Completables and Maybes on the IO scheduler and delivers their results on the
 * Android main thread, for the managers that extend it. Each observer is added to a shared
 * CompositeDisposable when subscribed and removed when it terminates, so the set holds only
 * requests still in flight. clearSubscriptions disposes those pending requests, after which their
 * callbacks no longer run.
 */
package com.obdenix.ktframework.app.db

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.observers.DisposableMaybeObserver
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class RxDbManager {
    /**
     * Holds only in-flight observers; delete removes a finished one without disposing it.
     */
    private val disposables = CompositeDisposable()

    protected fun runCompletable(completable: Completable, action: Action) {
        val observer = object : DisposableCompletableObserver() {
            override fun onComplete() {
                // Removed before the action runs, so an action that starts another request does
                // not leave this finished observer in the set.
                disposables.delete(this)
                action.run()
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                // A failed write still ends the caller's step, as the callers do without a DAO.
                action.run()
            }
        }
        disposables.add(observer)
        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * T : Any keeps elements non-null, and the consumer receives the whole list.
     */
    protected fun <T : Any> runMaybe(maybe: Maybe<List<T>>, consumer: Consumer<in List<T>>) {
        val observer = object : DisposableMaybeObserver<List<T>>() {
            override fun onSuccess(t: List<T>) {
                disposables.delete(this)
                consumer.accept(t)
            }

            // A Maybe that ends without a value finishes here without calling the consumer, so the
            // caller gets no callback for that case.
            override fun onComplete() {
                disposables.delete(this)
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                // A failed query reads as no rows, which the callers handle as without a DAO.
                consumer.accept(emptyList())
            }
        }
        disposables.add(observer)
        maybe.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun clearSubscriptions() {
        // clear disposes the pending observers but leaves the container usable, so later runs
        // still subscribe normally.
        disposables.clear()
    }
}
