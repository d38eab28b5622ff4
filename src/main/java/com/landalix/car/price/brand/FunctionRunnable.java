/*
 * Wraps a Kotlin no-argument function as a Runnable for an executor; run invokes it and fails if
 * the result is null.
 */
package com.landalix.car.price.brand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class FunctionRunnable implements Runnable {
  private final Function0 function;

  FunctionRunnable(Function0 function) {
    this.function = function;
  }

  @Override
  public final void run() {
    Object result = this.function.invoke();
    Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
  }
}
