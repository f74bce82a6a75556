/*
 * Registers CardMethodViewModel with Hilt's view model lookup through two nested modules.
 * BindsModule puts the instance into a map under the class-name string. KeyModule adds the same
 * string to a set of keys.
 */
package com.callabex.paymentapp.ui.cardmethod;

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
public final class CardMethodViewModel_HiltModules {
  private CardMethodViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel")
    public abstract ViewModel binds(CardMethodViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey on binds above, or the key set and the map will not
      // line up.
      return "com.callabex.paymentapp.ui.cardmethod.CardMethodViewModel";
    }
  }
}
