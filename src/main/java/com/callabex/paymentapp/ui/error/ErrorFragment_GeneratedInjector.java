/*
 * Declares the one method through which an ErrorFragment receives its injected dependencies.
 */
package com.callabex.paymentapp.ui.error;

public interface ErrorFragment_GeneratedInjector {
  void injectErrorFragment(ErrorFragment errorFragment);
}
