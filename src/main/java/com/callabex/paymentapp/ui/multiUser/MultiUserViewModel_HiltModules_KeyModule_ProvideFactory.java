/*
 * Wraps KeyModule's key string as a stateless Dagger Factory; get and provide both return it after
 * checkNotNullFromProvides rejects a null value.
 */
package com.callabex.paymentapp.ui.multiUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiUserViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the single shared factory until create first runs, and every
   * later create returns that same instance.
   */
  private static final class InstanceHolder {
    private static final MultiUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
