/*
 * Helpers for consuming tasks: reading a finished task's outcome, guarding against main-thread
 * use, starting a callable on an executor, and a latch-based listener for blocking until a task
 * finishes.
 */
package app.task;

import android.os.Looper;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class TaskUtils {

    /**
     * Returns the result of a successful task, otherwise throws with the task's exception
     */
    public static Object awaitResult(Task task) throws ExecutionException {
        // Does not wait. A task that is not yet complete also fails this check and throws, with a
        // null cause.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        } else {
            return task.getResult();
        }
    }

    /**
     * Throws if called on the main thread
     */
    public static void assertNotOnMainThread(String message) {
        // A thread with no looper gets null here and passes the check.
        if(Looper.myLooper()==Looper.getMainLooper()){
            throw new IllegalStateException(message);
        }
    }

    public final Task callOnExecutor(Executor executor, final Callable callable) {
        final TaskSource source = new TaskSource();

        // If execute itself throws, for example on rejection, the returned task is already failed
        // with that exception.
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }

                }
            });
        } catch (Exception e) {
            source.setException(e);
        }

        return source.getTask();
    }


    /**
     * Counts the latch down once on either outcome, so a thread waiting on it can then read the
     * task through awaitResult.
     */
    public static final class BlockingListener implements OnFailureListener, OnSuccessListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onFailure(Exception e) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(Object result) {
            this.latch.countDown();
        }
    }

}
