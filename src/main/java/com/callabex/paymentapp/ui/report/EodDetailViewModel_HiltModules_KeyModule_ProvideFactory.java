/*
 * Exposes the EodDetailViewModel key string as a Dagger Factory. create hands back a single shared
 * instance, held in a nested class so it is created only on first use. get and provide both return
 * KeyModule's string after checking it is non-null.
 */
package com.callabex.paymentapp.ui.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EodDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EodDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EodDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EodDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EodDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
