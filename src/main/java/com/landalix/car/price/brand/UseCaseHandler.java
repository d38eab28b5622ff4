/*
 * Holds a process-wide UseCaseHandler that stores request values and a wrapped callback on a
 * UseCase, then runs the use case in the background through a Scheduler. Results from the use case
 * pass through ForwardingCallback, which hands them back to the scheduler, so the caller's
 * callback is posted rather than called on the worker thread. Companion.getInstance creates the
 * singleton lazily with a ThreadPoolScheduler, and setINSTANCE can replace it.
 */
package com.landalix.car.price.brand;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a {@link UseCase} through the injected {@link Scheduler}; used as a singleton.
 */
public final class UseCaseHandler {

    public static final Companion Companion = new Companion();
    private static UseCaseHandler INSTANCE = null;
    final Scheduler scheduler;

    private UseCaseHandler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static UseCaseHandler getINSTANCE() {
        return INSTANCE;
    }

    public static void setINSTANCE(UseCaseHandler useCaseHandler) {
        INSTANCE = useCaseHandler;
    }

    public final <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            UseCase<T, R> useCase,
            T requestValues, UseCase.UseCaseCallback<R> callback) {
        // Set the values of the UseCase
        useCase.requestValues = requestValues;
        // requestValues and callback live on the use case object itself, so a use case reused
        // across calls holds whichever execute call wrote them last.
        useCase.callback = new ForwardingCallback<>(callback, this);

        scheduler.executeBackground(new UseCaseRunner(useCase));
    }

    /**
     * 单例
     */
    public static final class Companion {

        private Companion() {
        }

        public static UseCaseHandler getInstance() {
            UseCaseHandler instance = getOrCreateInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }

            return instance;
        }

        /**
         * Creates the default instance only on first use; an instance already set through
         * setINSTANCE is kept.
         */
        private static UseCaseHandler getOrCreateInstance() {
            if (getINSTANCE() == null) {
                setINSTANCE(new UseCaseHandler(new ThreadPoolScheduler()));
            }
            return getINSTANCE();
        }

    }

    /**
     * Relays a use case's results to the scheduler's notify methods instead of calling the wrapped
     * callback directly.
     */
    static final class ForwardingCallback<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {

        private final UseCaseHandler useCaseHandler;
        private final UseCase.UseCaseCallback<V> callback;

        /**
         * @param useCaseHandler 一般是全局唯一静态使用
         */
        public ForwardingCallback(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            Intrinsics.checkParameterIsNotNull(callback, "mCallback");
            Intrinsics.checkParameterIsNotNull(useCaseHandler, "mUseCaseHandler");
            this.callback = callback;
            this.useCaseHandler = useCaseHandler;
        }




        @Override
        public final void onError() {
            UseCaseHandler useCaseHandler = this.useCaseHandler;
            UseCase.UseCaseCallback<V> callback = this.callback;
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            // Posting through the scheduler moves onError onto the handler thread rather than the
            // worker that failed.
            useCaseHandler.scheduler.notifyError(callback);
        }

        @Override
        public final void onSuccess(V response) {
            UseCaseHandler useCaseHandler = this.useCaseHandler;
            UseCase.UseCaseCallback<V> callback = this.callback;
            Intrinsics.checkParameterIsNotNull(response, "response");
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            useCaseHandler.scheduler.notifyResponse(response, callback);
        }

    }
}
