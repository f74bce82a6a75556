/*
 * Exposes the BluetoothListViewModel key string from KeyModule.provide as a Dagger Factory. create
 * always returns one shared instance from a lazily loaded holder class. provide wraps the module
 * call in checkNotNullFromProvides, which throws if it returns null.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BluetoothListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BluetoothListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
