package com.landalix.car.price.brand;

import a.d.b.c;

/**
 * Wraps the scheduler's function as a Runnable for the executor. The function's result is
 * discarded.
 */
final class FunctionRunnable implements Runnable {
  private final a.d.a.a_2 function;

  FunctionRunnable(a.d.a.a_2 function) {
    this.function = function;
  }

  @Override
  public final void run() {
    Object result = this.function.a();
    c.a(result, "invoke(...)");
  }
}
