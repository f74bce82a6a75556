/*
 * Declares the single method a Hilt component exposes to inject a MainActivity.
 */
package com.callabex.paymentapp.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
