/*
 * Declares one method that performs field injection on a given AppSelectionFragment.
 */
package com.callabex.paymentapp.ui.appselection;

public interface AppSelectionFragment_GeneratedInjector {
  void injectAppSelectionFragment(AppSelectionFragment appSelectionFragment);
}
