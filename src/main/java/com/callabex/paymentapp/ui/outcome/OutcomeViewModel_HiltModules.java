/*
 * Registers OutcomeViewModel in two places. BindsModule puts the instance into a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.callabex.paymentapp.ui.outcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OutcomeViewModel_HiltModules {
  private OutcomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.outcome.OutcomeViewModel")
    public abstract ViewModel binds(OutcomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The text must match the StringKey above, character for character.
      return "com.callabex.paymentapp.ui.outcome.OutcomeViewModel";
    }
  }
}
