/*
 * Exposes KeyModule's view model key string as a Dagger factory. create always returns one shared
 * instance. Both get and provide return KeyModule.provide's string after a null check.
 */
package com.callabex.paymentapp.ui.cardmethod;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CardMethodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardMethodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // key.
    return Preconditions.checkNotNullFromProvides(CardMethodViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the shared factory until create first touches it, and JVM
  // class initialization builds it only once.
  private static final class InstanceHolder {
    private static final CardMethodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardMethodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
