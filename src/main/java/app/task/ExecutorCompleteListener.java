/*
 * Adapts an OnCompleteListener to a task callback by posting each completion to its executor.
 * There the user listener runs under a private lock, so calls delivered by a multi-thread executor
 * never overlap.
 */
package app.task;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskCallback;

import java.util.concurrent.Executor;

public final class ExecutorCompleteListener implements TaskCallback {
    private final Object lock = new Object();
    Executor executor;
    private OnCompleteListener listener;

    ExecutorCompleteListener(Executor executor, OnCompleteListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task) {
        // Returns at once, and the user callback runs whenever the executor schedules it.
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Object lock = ExecutorCompleteListener.this.lock;
                synchronized (lock) {
                    if (ExecutorCompleteListener.this.listener != null) {
                        ExecutorCompleteListener.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
