/*
 * Declares the one method through which a FragmentSale receives its injected dependencies.
 */
package com.callabex.paymentapp.ui.enterAmount.sale;

public interface FragmentSale_GeneratedInjector {
  void injectFragmentSale(FragmentSale fragmentSale);
}
