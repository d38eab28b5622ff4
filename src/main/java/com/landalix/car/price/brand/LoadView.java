/*
 * Callbacks a screen implements to show or hide its loading, error and network-error states.
 */
package com.landalix.car.price.brand;

public interface LoadView {

  void showLoading();

  void hideLoading();

  void showError();

  void showNetworkError();
}
