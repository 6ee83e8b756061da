/*
 * Holds a task's outcome, either a result or an exception, and fans that outcome out to registered
 * callbacks. Producers finish it once through setResult or setException. Consumers attach
 * completion, success or failure listeners, each wrapped in a dispatcher that runs the user
 * callback on an executor. Every field that tracks completion is read and written under one
 * private lock, and the listener list lives only until the task completes.
 */
package app.task;

import app.tasks.ListenerExecutors;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class CompletableTask extends Task {
    private final Object lock = new Object();
    private List listeners = new ArrayList();
    private volatile boolean canceled;
    private boolean completed;
    private Object result;
    private Exception exception;

    /**
     * Checks completion and registers under the lock, so a listener cannot slip in between
     * completion and notification. If the task is already complete, the listener is called right
     * away and outside the lock, so late listeners still fire exactly once.
     */
    private Task addListener(TaskCallback listener) {
        boolean completed;
        synchronized (this.lock) {
            completed = this.isComplete();
            if (!completed) {
                this.listeners.add(listener);
            }
        }

        if (completed) {
            listener.onComplete(this);
        }

        return this;
    }

    /**
     * Runs with the lock already held by the caller. A callback that throws aborts the loop and
     * propagates out of setResult or setException, so later listeners are not called.
     */
    private void notifyListeners() {
        synchronized (this.lock) {
            Iterator ie = this.listeners.iterator();

            while (ie.hasNext()) {
                TaskCallback listener = (TaskCallback) ie.next();

                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Dropped because completed never resets, so addListener will not touch the list
            // again.
            this.listeners = null;
        }
    }

    @Override
    public final Task addCompleteListener(OnCompleteListener listener) {
        return this.addOnCompleteListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task addFailureListener(OnFailureListener listener) {
        return this.addOnFailureListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task addSuccessListener(OnSuccessListener listener) {
        return this.addOnSuccessListener(ListenerExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /**
     * Rethrows a stored failure wrapped in RuntimeException instead of returning it. Before
     * completion it returns null.
     */
    @Override
    public final Object getResult() {
        synchronized (this.lock) {
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            } else {
                return this.result;
            }
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.completed && !this.isCanceled() && this.exception == null;
        }
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            // Only the first of setResult or setException takes effect, and later calls are
            // ignored.
            if (!this.completed) {
                this.completed = true;
                this.exception = exception;
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    public final void setResult(Object result) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = result;
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    public final Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return this.addListener(new ExecutorCompleteListener(executor, listener));
    }

    public final Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this.addListener(new FailureDispatcher(executor, listener));
    }

    public final Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return this.addListener(new SuccessDispatcher(executor, listener));
    }
}
