/*
 * Declares the one method a Dagger component uses to fill OtpFragment's injected fields.
 */
package com.callabex.paymentapp.ui.createUser;

public interface OtpFragment_GeneratedInjector {
  void injectOtpFragment(OtpFragment otpFragment);
}
