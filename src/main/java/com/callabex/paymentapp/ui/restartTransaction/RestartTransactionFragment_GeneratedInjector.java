/*
 * Declares the one method that fills in a RestartTransactionFragment's injected fields.
 */
package com.callabex.paymentapp.ui.restartTransaction;

public interface RestartTransactionFragment_GeneratedInjector {
  void injectRestartTransactionFragment(RestartTransactionFragment restartTransactionFragment);
}
