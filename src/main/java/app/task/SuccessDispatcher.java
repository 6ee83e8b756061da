/*
 * Forwards a successful task's result to an OnSuccessListener on a given executor, skipping failed
 * and canceled tasks, with a private lock serializing the calls.
 */
package app.task;

import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskCallback;

import java.util.concurrent.Executor;

public final class SuccessDispatcher implements TaskCallback {
    private final Object lock = new Object();
    private OnSuccessListener listener;
    private Executor executor;

    SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (SuccessDispatcher.this.lock) {
                        if (SuccessDispatcher.this.listener != null) {
                            // getResult cannot throw here because a successful task holds no
                            // exception, and a null result is passed through as is.
                            SuccessDispatcher.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
