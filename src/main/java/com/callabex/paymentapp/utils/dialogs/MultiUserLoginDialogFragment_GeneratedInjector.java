/*
 * Declares the hook that injects a MultiUserLoginDialogFragment's fields.
 */
package com.callabex.paymentapp.utils.dialogs;

public interface MultiUserLoginDialogFragment_GeneratedInjector {
  void injectMultiUserLoginDialogFragment(
      MultiUserLoginDialogFragment multiUserLoginDialogFragment);
}
