/*
 * Declares the one method a Dagger component uses to fill CreateUserFragment's injected fields.
 */
package com.callabex.paymentapp.ui.createUser;

public interface CreateUserFragment_GeneratedInjector {
  void injectCreateUserFragment(CreateUserFragment createUserFragment);
}
