/*
 * Declares the one method through which a TipFragment receives its injected dependencies.
 */
package com.callabex.paymentapp.ui.enterAmount.tip;

public interface TipFragment_GeneratedInjector {
  void injectTipFragment(TipFragment tipFragment);
}
