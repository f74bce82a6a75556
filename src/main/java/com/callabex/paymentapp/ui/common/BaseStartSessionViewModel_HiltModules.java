/*
 * Registers BaseStartSessionViewModel with Hilt's view model lookup. BindsModule adds the instance
 * to a string-keyed ViewModel map. KeyModule adds the identical class-name string to a set of
 * keys.
 */
package com.callabex.paymentapp.ui.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseStartSessionViewModel_HiltModules {
  private BaseStartSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.common.BaseStartSessionViewModel")
    public abstract ViewModel binds(BaseStartSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey on binds above, or the key set will name a view model
      // that has no map entry.
      return "com.callabex.paymentapp.ui.common.BaseStartSessionViewModel";
    }
  }
}
