package com.bs.musicplayer.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs Callables on a thread pool and delivers each outcome on the main thread through Callback.
 */
public class BAsyncTask {

    // Generic error IDs.
    public static final int ERROR_CANCELLED = -400;
    public static final int ERROR_UNKNOWN = -500;

    /**
     * A cached pool creates threads as needed, so concurrent tasks do not queue behind each other.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * Runs the worker on the calling thread; only the callback is posted to the main looper. Any
     * exception from call() is reported as ERROR_UNKNOWN; ERROR_CANCELLED is never produced here.
     */
    public final <R> void runAndPost(Callable<R> worker, Callback<R> callback) {
        try {
            final R result = worker.call();
            mainHandler.post(() -> postSuccess(callback, result));
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> postFailure(callback, e));
        }
    }

    private static <R> void postSuccess(final Callback<R> callback, final R result) {
        // A null callback drops the outcome.
        if (callback != null) {
            callback.onComplete(result);
        }
    }

    private static void postFailure(final Callback<?> callback, final Exception e) {
        if (callback != null) {
            callback.onFailure(ERROR_UNKNOWN, e);
        }
    }

    private void executeSilently(Callable action, Callback successCallback) {
        runAndPost(action, successCallback);
    }

    private void executeQuietly(Callable action, Callback onComplete) {
        runAndPost(action, onComplete);
    }

    /**
     * Immediately submits a {@link Callable} for asynchronous execution and registers
     * callbacks to receive notifications for its success or failure.
     * <p>
     * <p>The {@link Callable}s run concurrently on a cached thread pool.
     */
    public <R> void executeAsync(Callable<R> worker, Callback<R> onComplete) {
        executor.execute(() -> runAndPost(worker, onComplete));
    }

    /**
     * Submits a Runnable task for execution and returns a Future representing that task.
     * The Future's get method will return null upon successful completion.
     */
    public final <R> Future<?> submitAsync(Callable<R> worker, Callback<R> onComplete) {
        // The Future's result is null because the submitted runnable returns nothing.
        return executor.submit(() -> runAndPost(worker, onComplete));
    }

    /**
     * After this, new executeAsync calls are rejected with RejectedExecutionException. Tasks
     * already running finish and still post their callbacks.
     */
    public void shutdown() {
        executor.shutdown();
    }

    /**
     * Represents a callback for reporting asynchronous operation outcomes.
     *
     * @param <R> the result type of the {@link BAsyncTask}
     */
    public interface Callback<R> {
        /**
         * Notifies that the asynchronous operation is complete, passing the result from the
         * worker.
         *
         * @param result the result from the worker
         */
        void onComplete(R result);

        /**
         * Notifies that an error occurred while running the asynchronous operation. The
         * specific error code is provided as an argument.
         *
         * @param errorCode the specific error code - can either be a generic one given by the
         *                  constants defined in {@link BAsyncTask}
         */
        void onFailure(final int errorCode, final Exception e);
    }
}
