/*
 * Declares a one-method contract for injecting an EodDetailBottomFragment's dependencies.
 */
package com.callabex.paymentapp.ui.report;

public interface EodDetailBottomFragment_GeneratedInjector {
  void injectEodDetailBottomFragment(EodDetailBottomFragment eodDetailBottomFragment);
}
