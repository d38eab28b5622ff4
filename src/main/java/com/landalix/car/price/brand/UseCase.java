package com.landalix.car.price.brand;

/**
 * Base class of a use case.
 * <ul>
 * <li>{@link RequestValues} is the parameters for the UseCase.</li>
 * <li>{@link ResponseValue} is the output after the UseCase is run.</li>
 * <li>{@link #run(RequestValues)} does the business logic with the stored {@link #requestValues}
 * and reports the result through the {@link UseCaseCallback}. It has to be implemented by all the
 * subclasses.</li>
 * </ul>
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
    // Hold a reference to the callback to inform the result of the operation.
    public UseCaseCallback<P> callback;
    /**
     * Set by UseCaseHandler.execute just before scheduling. It is null when the caller passes no
     * request values, as the brand queries do.
     */
    protected Q requestValues;

    /**
     * Executes the use case.
     */
    public final void execute() {
        // Runs on whichever thread calls it. Through ThreadPoolScheduler that is a pool thread.
        run(requestValues);
    }

    /**
     * Subclasses report through callback. The handler wraps that callback so results are posted to
     * the scheduler's handler thread.
     */
    protected abstract void run(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {

    }

    /**
     * Callback for <strong>all</strong> the {@link UseCase UseCases}.
     *
     * @param <R> The ResponseValue expected with the callback
     */
    public interface UseCaseCallback<R> {

        void onError();

        void onSuccess(R response);

    }


}
