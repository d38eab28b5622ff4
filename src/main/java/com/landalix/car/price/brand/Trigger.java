/*
 * Single-method interface whose start begins a presenter's work.
 */
package com.landalix.car.price.brand;

public interface Trigger {

  void start();
}
