/*
 * Hands out the String from LoadingViewModel_HiltModules.KeyModule.provide() through one shared
 * factory; get() simply defers to the static provide().
 */
package com.callabex.paymentapp.ui.loading;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoadingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder class only when create() first reads INSTANCE, so the single
   * instance is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final LoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
