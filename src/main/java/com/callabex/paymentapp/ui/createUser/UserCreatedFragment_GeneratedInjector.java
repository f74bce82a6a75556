/*
 * Declares the one method a Dagger component uses to fill UserCreatedFragment's injected fields.
 */
package com.callabex.paymentapp.ui.createUser;

public interface UserCreatedFragment_GeneratedInjector {
  void injectUserCreatedFragment(UserCreatedFragment userCreatedFragment);
}
