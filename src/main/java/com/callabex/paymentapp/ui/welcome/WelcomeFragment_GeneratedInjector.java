/*
 * Declares the one method that fills the injected fields of a WelcomeFragment.
 */
package com.callabex.paymentapp.ui.welcome;

public interface WelcomeFragment_GeneratedInjector {
  void injectWelcomeFragment(WelcomeFragment welcomeFragment);
}
