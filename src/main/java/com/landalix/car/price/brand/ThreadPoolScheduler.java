/*
 * Implements Scheduler by running background functions on a fixed pool of four threads and posting
 * success or error callbacks through a Handler. executeBackground wraps the function in a
 * FunctionRunnable before handing it to the executor. notifyResponse and notifyError each post a
 * Runnable that calls the callback later, so the caller returns before the callback runs.
 */
package com.landalix.car.price.brand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a small thread pool and posts the callbacks through a {@link Handler}.
 */
public final class ThreadPoolScheduler implements Scheduler {
    public static final Companion Companion = new Companion();
    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs this
     * scheduler, so posted callbacks run on that thread; constructing it on a thread without a
     * Looper throws.
     */
    private final Handler handler = new Handler();
    /**
     * Four threads. With all four busy, further tasks wait in the queue, so none is rejected.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            4,
            4,
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    @Override
    public final void executeBackground(Function0<Unit> runnable) {
        // A null function fails here, on the caller's thread, rather than later on a worker
        // thread.
        Intrinsics.checkParameterIsNotNull(runnable, "runnable");
        executor.execute(new FunctionRunnable(runnable));
    }

    @Override
    public final <V extends UseCase.ResponseValue> void notifyResponse(
            final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        Intrinsics.checkParameterIsNotNull(useCaseCallback, "useCaseCallback");
        handler.post(new Runnable() {
            @Override
            public final void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public final <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback) {
        Intrinsics.checkParameterIsNotNull(useCaseCallback, "useCaseCallback");
        handler.post(new Runnable() {
            @Override
            public final void run() {
                useCaseCallback.onError();
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
