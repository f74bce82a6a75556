/*
 * Declares the one method a Dagger component uses to fill FragmentSaleEnd's injected fields.
 */
package com.callabex.paymentapp.ui.enterAmount;

public interface FragmentSaleEnd_GeneratedInjector {
  void injectFragmentSaleEnd(FragmentSaleEnd fragmentSaleEnd);
}
