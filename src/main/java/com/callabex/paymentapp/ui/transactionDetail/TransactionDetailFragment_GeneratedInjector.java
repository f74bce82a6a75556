/*
 * Declares the one method that fills in a TransactionDetailFragment's injected fields.
 */
package com.callabex.paymentapp.ui.transactionDetail;

public interface TransactionDetailFragment_GeneratedInjector {
  void injectTransactionDetailFragment(TransactionDetailFragment transactionDetailFragment);
}
