/*
 * Registers WelcomeViewModel under its full class name in two places. BindsModule puts it into a
 * map of ViewModel entries keyed by that name. KeyModule adds the same name to a set of strings.
 */
package com.callabex.paymentapp.ui.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WelcomeViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules and is never instantiated.
   */
  private WelcomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string KeyModule returns must stay identical, because both name one class.
     */
    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.welcome.WelcomeViewModel")
    public abstract ViewModel binds(WelcomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.welcome.WelcomeViewModel";
    }
  }
}
