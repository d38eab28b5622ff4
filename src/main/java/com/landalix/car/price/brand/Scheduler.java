package com.landalix.car.price.brand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs UseCases in the background and sends the results back through callbacks.
 */
public interface Scheduler {

  /**
   * Runs the given function in the background.
   *
   * @param runnable function to execute.
   */
  void executeBackground(Function0<Unit> runnable);

  /**
   * Notifies the callback with the response, in the UI thread.
   *
   * @param response the response from the {@link UseCase} (when it finish)
   * @param useCaseCallback valid {@link UseCase.UseCaseCallback} to notify the responses.
   */
  <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                final UseCase.UseCaseCallback<V> useCaseCallback);

  /**
   * Notifies the callback an error occurred, in the UI thread.
   *
   * @param useCaseCallback valid {@link UseCase.UseCaseCallback} to notify the responses.
   */
  <V extends UseCase.ResponseValue> void notifyError(final UseCase.UseCaseCallback<V> useCaseCallback);

}
