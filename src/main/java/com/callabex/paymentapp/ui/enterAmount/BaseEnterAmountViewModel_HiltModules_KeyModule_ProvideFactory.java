/*
 * Supplies the BaseEnterAmountViewModel key string to Dagger as a Factory. Both get() and the
 * static provide return the value of KeyModule.provide() after a not-null check. create always
 * returns the single instance held in InstanceHolder, which the JVM initializes on first access.
 */
package com.callabex.paymentapp.ui.enterAmount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If KeyModule.provide() returns null, this check throws an exception instead of passing the
    // null on.
    return Preconditions.checkNotNullFromProvides(BaseEnterAmountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseEnterAmountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
