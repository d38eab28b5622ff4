package com.landalix.car.price.brand;

import a.f_2;

/**
 * Adapts a use case to the function type the scheduler accepts. a() runs it synchronously and
 * returns f_2.a.
 */
final class UseCaseRunner extends a.d.b.d implements a.d.a.a_2 {
  final UseCase useCase;

  UseCaseRunner(UseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public final Object a() {
    this.useCase.execute();
    return f_2.a;
  }
}
