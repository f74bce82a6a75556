/*
 * Registers DashboardViewModel with Hilt's view model lookup. BindsModule adds it to a map of
 * ViewModel bindings keyed by its full class name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.callabex.paymentapp.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule returns, so if the class is renamed or moved,
     * both strings have to change together.
     */
    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.dashboard.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.dashboard.DashboardViewModel";
    }
  }
}
