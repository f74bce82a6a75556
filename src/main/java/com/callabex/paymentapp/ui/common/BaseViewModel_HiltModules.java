/*
 * Registers BaseViewModel with Hilt's view model lookup. BindsModule binds the instance into a
 * string-keyed ViewModel map. KeyModule contributes the same class-name string to a set of keys.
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
public final class BaseViewModel_HiltModules {
  private BaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.common.BaseViewModel")
    public abstract ViewModel binds(BaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the StringKey on binds above, or the key set and the map will
      // disagree.
      return "com.callabex.paymentapp.ui.common.BaseViewModel";
    }
  }
}
