/*
 * Registers EodDetailViewModel with Dagger, keyed by its fully qualified class name. BindsModule
 * adds the view model to a String-keyed map of ViewModel, and KeyModule adds the identical name to
 * a string set. The two literals must match exactly.
 */
package com.callabex.paymentapp.ui.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EodDetailViewModel_HiltModules {
  private EodDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.report.EodDetailViewModel")
    public abstract ViewModel binds(EodDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.report.EodDetailViewModel";
    }
  }
}
