/*
 * Two Dagger modules that register PrintBottomViewModel by name with Hilt. KeyModule adds the
 * class's full name to a set of strings, and BindsModule enters the view model into a map under
 * the same string. Both strings must match each other and the class's actual full name, or the key
 * and the binding fall out of step.
 */
package com.callabex.paymentapp.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PrintBottomViewModel_HiltModules {
  private PrintBottomViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule below.
      return "com.callabex.paymentapp.ui.common.PrintBottomViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds exposes the injectable PrintBottomViewModel as a ViewModel in the string-keyed map,
     * with no provider method.
     */
    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.common.PrintBottomViewModel")
    public abstract ViewModel binds(PrintBottomViewModel vm);
  }
}
