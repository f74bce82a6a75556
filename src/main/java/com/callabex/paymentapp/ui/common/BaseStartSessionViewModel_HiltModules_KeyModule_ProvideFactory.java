/*
 * Offers KeyModule's BaseStartSessionViewModel key string as a Dagger factory. create always
 * returns one shared instance. get and provide both null-check the module's string before
 * returning it.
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
public final class BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseStartSessionViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers building the shared factory until create is first called. Class
  // initialization ensures a single instance.
  private static final class InstanceHolder {
    private static final BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseStartSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
