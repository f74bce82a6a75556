/*
 * Declares one method that performs field injection on a given ActivateFragment.
 */
package com.callabex.paymentapp.ui.activate;

public interface ActivateFragment_GeneratedInjector {
  void injectActivateFragment(ActivateFragment activateFragment);
}
