/*
 * Declares the one method through which an OTPPopupFragment receives its injected dependencies.
 */
package com.callabex.paymentapp.ui.otpConfirmation;

public interface OTPPopupFragment_GeneratedInjector {
  void injectOTPPopupFragment(OTPPopupFragment oTPPopupFragment);
}
