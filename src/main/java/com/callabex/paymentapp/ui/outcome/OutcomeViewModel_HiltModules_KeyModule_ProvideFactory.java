/*
 * Exposes KeyModule's class-name string as a Factory, reusing one shared instance that a holder
 * class creates.
 */
package com.callabex.paymentapp.ui.outcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OutcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null; provide returns a constant, so
    // this check passes.
    return Preconditions.checkNotNullFromProvides(OutcomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes INSTANCE the first time create() touches this holder, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final OutcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OutcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
