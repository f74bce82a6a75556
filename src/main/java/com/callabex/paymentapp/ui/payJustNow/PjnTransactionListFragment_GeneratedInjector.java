/*
 * Declares the call an injecting component uses to fill a PjnTransactionListFragment's fields.
 */
package com.callabex.paymentapp.ui.payJustNow;

public interface PjnTransactionListFragment_GeneratedInjector {
  void injectPjnTransactionListFragment(PjnTransactionListFragment pjnTransactionListFragment);
}
