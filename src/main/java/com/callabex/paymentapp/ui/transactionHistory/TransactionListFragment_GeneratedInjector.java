/*
 * Declares the one method that fills the injected fields of a TransactionListFragment.
 */
package com.callabex.paymentapp.ui.transactionHistory;

public interface TransactionListFragment_GeneratedInjector {
  void injectTransactionListFragment(
      TransactionListFragment transactionListFragment);
}
