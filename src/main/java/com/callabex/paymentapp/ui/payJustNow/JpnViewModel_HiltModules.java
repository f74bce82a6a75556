/*
 * Registers JpnViewModel in two places. BindsModule puts the instance into a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.callabex.paymentapp.ui.payJustNow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JpnViewModel_HiltModules {
  private JpnViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.payJustNow.JpnViewModel")
    public abstract ViewModel binds(JpnViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The text must match the StringKey above exactly.
      return "com.callabex.paymentapp.ui.payJustNow.JpnViewModel";
    }
  }
}
