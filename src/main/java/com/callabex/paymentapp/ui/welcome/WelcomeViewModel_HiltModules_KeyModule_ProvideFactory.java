/*
 * Supplies the WelcomeViewModel key string as a Factory. It delegates to KeyModule.provide and
 * throws if that method returns null.
 */
package com.callabex.paymentapp.ui.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance is created when the holder class first loads, and it is reused after that.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from provide raises an exception here rather than reaching any caller.
    return Preconditions.checkNotNullFromProvides(WelcomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
