/*
 * Forwards a finished task's exception to an OnFailureListener on a given executor, ignoring
 * successful and canceled tasks. The private lock keeps deliveries from running at the same time.
 */
package app.task;

import app.tasks.OnFailureListener;
import app.tasks.Task;
import app.tasks.TaskCallback;

import java.util.concurrent.Executor;

public final class FailureDispatcher implements TaskCallback {
    private final Object lock = new Object();
    private OnFailureListener listener;
    private Executor executor;

    FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task task) {
        // Only a completed task reaches this point, so a task that is neither successful nor
        // canceled has stored an exception through setException.
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (FailureDispatcher.this.lock) {
                        if (FailureDispatcher.this.listener != null) {
                            FailureDispatcher.this.listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
