/*
 * Exposes KeyModule's class-name string as a Dagger factory with one shared instance. create
 * returns the InstanceHolder singleton, and get and provide both delegate to KeyModule.provide.
 */
package com.callabex.paymentapp.repository.receiptHero;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null.
    return Preconditions.checkNotNullFromProvides(ReceiptHeroViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers building the singleton until create first touches it.
  private static final class InstanceHolder {
    private static final ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptHeroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
