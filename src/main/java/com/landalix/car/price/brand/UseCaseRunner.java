package com.landalix.car.price.brand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a use case to the function type the scheduler accepts. invoke() runs it synchronously and
 * returns Unit.INSTANCE.
 */
final class UseCaseRunner extends Lambda implements Function0 {
  final UseCase useCase;

  UseCaseRunner(UseCase useCase) {
    super(0);
    this.useCase = useCase;
  }

  @Override
  public final Object invoke() {
    this.useCase.execute();
    return Unit.INSTANCE;
  }
}
