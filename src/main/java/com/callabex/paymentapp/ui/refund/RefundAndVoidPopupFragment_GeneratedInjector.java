/*
 * Declares a one-method contract for injecting a RefundAndVoidPopupFragment's dependencies.
 */
package com.callabex.paymentapp.ui.refund;

public interface RefundAndVoidPopupFragment_GeneratedInjector {
  void injectRefundAndVoidPopupFragment(RefundAndVoidPopupFragment refundAndVoidPopupFragment);
}
