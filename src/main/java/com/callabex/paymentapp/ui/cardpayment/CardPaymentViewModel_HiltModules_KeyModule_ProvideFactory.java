/*
 * Wraps KeyModule's CardPaymentViewModel key string in a Dagger factory. create hands back a
 * single shared instance. get delegates to provide, which null-checks the module's string.
 */
package com.callabex.paymentapp.ui.cardpayment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CardPaymentViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the singleton factory until create first runs. Class
  // initialization guarantees it is built only once.
  private static final class InstanceHolder {
    private static final CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
