/*
 * Registers BluetoothListViewModel with Hilt's view model lookup. KeyModule adds the class's fully
 * qualified name to a set of strings, and BindsModule maps the same name to the view model
 * instance. Both string literals must match exactly, or the key and the binding will not line up.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BluetoothListViewModel_HiltModules {
  private BluetoothListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.bluetoothlist.BluetoothListViewModel")
    public abstract ViewModel binds(BluetoothListViewModel vm);
  }
}
