/*
 * Declares the single method through which a LimitInfoBottomSheetFragment receives its injected
 * fields.
 */
package com.callabex.paymentapp.ui.common;

public interface LimitInfoBottomSheetFragment_GeneratedInjector {
  void injectLimitInfoBottomSheetFragment(LimitInfoBottomSheetFragment limitInfoBottomSheetFragment);
}
