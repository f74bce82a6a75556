/*
 * Declares the one method that fills the injected fields of a UsersFragment.
 */
package com.callabex.paymentapp.ui.users;

public interface UsersFragment_GeneratedInjector {
  void injectUsersFragment(UsersFragment usersFragment);
}
