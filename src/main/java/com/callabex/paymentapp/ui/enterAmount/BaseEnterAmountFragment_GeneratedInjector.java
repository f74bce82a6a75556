/*
 * Declares the one method a Dagger component uses to fill BaseEnterAmountFragment's injected
 * fields.
 */
package com.callabex.paymentapp.ui.enterAmount;

public interface BaseEnterAmountFragment_GeneratedInjector {
  void injectBaseEnterAmountFragment(BaseEnterAmountFragment baseEnterAmountFragment);
}
