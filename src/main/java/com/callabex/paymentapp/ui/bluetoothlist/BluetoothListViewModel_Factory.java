/*
 * Creates BluetoothListViewModel instances that need no dependencies. Each get call builds a new
 * one, while create always returns the same factory, held in a lazily loaded holder class.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

import dagger.internal.Factory;

public final class BluetoothListViewModel_Factory implements Factory<BluetoothListViewModel> {
  @Override
  public BluetoothListViewModel get() {
    return newInstance();
  }

  public static BluetoothListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothListViewModel newInstance() {
    return new BluetoothListViewModel();
  }

  private static final class InstanceHolder {
    private static final BluetoothListViewModel_Factory INSTANCE = new BluetoothListViewModel_Factory();
  }
}
