/*
 * Registers MainViewModel with Hilt: BindsModule binds it into a ViewModel map under its full
 * class name, and KeyModule adds that same name to a string set.
 */
package com.callabex.paymentapp.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.MainViewModel")
    public abstract ViewModel binds(MainViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Uses the same text as BindsModule's StringKey, so both entries name one view model.
      return "com.callabex.paymentapp.ui.MainViewModel";
    }
  }
}
