/*
 * Declares the single method a Hilt component exposes to inject an IntentActivity.
 */
package com.callabex.paymentapp.ui;

public interface IntentActivity_GeneratedInjector {
  void injectIntentActivity(IntentActivity intentActivity);
}
