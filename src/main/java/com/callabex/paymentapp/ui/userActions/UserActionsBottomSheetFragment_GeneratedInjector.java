/*
 * Declares the one method that fills the injected fields of a UserActionsBottomSheetFragment.
 */
package com.callabex.paymentapp.ui.userActions;

public interface UserActionsBottomSheetFragment_GeneratedInjector {
  void injectUserActionsBottomSheetFragment(
      UserActionsBottomSheetFragment userActionsBottomSheetFragment);
}
