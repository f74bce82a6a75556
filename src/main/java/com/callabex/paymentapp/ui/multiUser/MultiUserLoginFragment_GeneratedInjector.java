/*
 * Declares the one method through which a MultiUserLoginFragment receives its injected
 * dependencies.
 */
package com.callabex.paymentapp.ui.multiUser;

public interface MultiUserLoginFragment_GeneratedInjector {
  void injectMultiUserLoginFragment(MultiUserLoginFragment multiUserLoginFragment);
}
