/*
 * Declares the one method that fills in a RetailHomeFragment's injected fields.
 */
package com.callabex.paymentapp.ui.retail;

public interface RetailHomeFragment_GeneratedInjector {
  void injectRetailHomeFragment(RetailHomeFragment retailHomeFragment);
}
