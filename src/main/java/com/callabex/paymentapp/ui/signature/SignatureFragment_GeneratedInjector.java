/*
 * Declares the one method that fills in a SignatureFragment's injected fields.
 */
package com.callabex.paymentapp.ui.signature;

public interface SignatureFragment_GeneratedInjector {
  void injectSignatureFragment(SignatureFragment signatureFragment);
}
