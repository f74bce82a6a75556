/*
 * Registers MultiUserViewModel with Hilt: BindsModule adds it to a map of ViewModel bindings, and
 * KeyModule adds a string key to a set.
 */
package com.callabex.paymentapp.ui.multiUser;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiUserViewModel_HiltModules {
  private MultiUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.multiUser.MultiUserViewModel")
    public abstract ViewModel binds(MultiUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the map key in BindsModule, so the set entry and the map entry stay
      // matched.
      return "com.callabex.paymentapp.ui.multiUser.MultiUserViewModel";
    }
  }
}
