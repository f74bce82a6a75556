/*
 * Declares the hook Hilt uses to fill a CardPaymentFragment's injected fields.
 */
package com.callabex.paymentapp.ui.cardpayment;

public interface CardPaymentFragment_GeneratedInjector {
  void injectCardPaymentFragment(CardPaymentFragment cardPaymentFragment);
}
