/*
 * Registers UserActionViewModel under its full class name in two places. BindsModule adds it as a
 * ViewModel entry in a map keyed by that name. KeyModule adds the same name to a set of strings.
 */
package com.callabex.paymentapp.ui.userActions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserActionViewModel_HiltModules {
  /**
   * Serves only as a holder for the two nested modules and is never instantiated.
   */
  private UserActionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string returned by KeyModule.provide, because both name the same
     * class.
     */
    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.userActions.UserActionViewModel")
    public abstract ViewModel binds(UserActionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.userActions.UserActionViewModel";
    }
  }
}
