/*
 * Supplies the UserActionViewModel key string as a Factory. It delegates to KeyModule.provide and
 * throws if that method returns null.
 */
package com.callabex.paymentapp.ui.userActions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserActionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserActionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class defers building the instance until the first call. After that, the one
    // stateless instance is shared.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check turns a missing key into an immediate exception.
    return Preconditions.checkNotNullFromProvides(UserActionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserActionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserActionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
