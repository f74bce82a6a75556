/*
 * Declares one method that performs field injection on a given LinkTransactionListFragment.
 */
package com.callabex.paymentapp.ui.apms;

public interface LinkTransactionListFragment_GeneratedInjector {
  void injectLinkTransactionListFragment(LinkTransactionListFragment linkTransactionListFragment);
}
