/*
 * Declares the one method a Dagger component uses to fill FragmentSaleDialog's injected fields.
 */
package com.callabex.paymentapp.ui.enterAmount;

public interface FragmentSaleDialog_GeneratedInjector {
  void injectFragmentSaleDialog(FragmentSaleDialog fragmentSaleDialog);
}
