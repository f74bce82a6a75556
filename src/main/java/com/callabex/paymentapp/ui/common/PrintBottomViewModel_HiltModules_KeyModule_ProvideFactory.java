/*
 * A Dagger factory for the key string that KeyModule provides. It keeps no state, so a single
 * instance is kept in a holder class that the JVM loads only on first use. get and provide both
 * call KeyModule.provide, and checkNotNullFromProvides throws if that call returns null.
 */
package com.callabex.paymentapp.ui.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrintBottomViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder delays building INSTANCE until create first runs, and class loading makes
  // that happen only once.
  private static final class InstanceHolder {
    private static final PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrintBottomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
