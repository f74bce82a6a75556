/*
 * Declares the hook Hilt uses to fill a CardMethodFragment's injected fields.
 */
package com.callabex.paymentapp.ui.cardmethod;

public interface CardMethodFragment_GeneratedInjector {
  void injectCardMethodFragment(CardMethodFragment cardMethodFragment);
}
