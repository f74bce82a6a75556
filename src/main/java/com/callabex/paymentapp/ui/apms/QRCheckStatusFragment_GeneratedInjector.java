/*
 * Declares one method that performs field injection on a given QRCheckStatusFragment.
 */
package com.callabex.paymentapp.ui.apms;

public interface QRCheckStatusFragment_GeneratedInjector {
  void injectQRCheckStatusFragment(QRCheckStatusFragment qrCheckStatusFragment);
}
