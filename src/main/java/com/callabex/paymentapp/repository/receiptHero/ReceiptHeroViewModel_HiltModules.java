/*
 * Registers ReceiptHeroViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a ViewModel map keyed by its full class name, and KeyModule adds that same name to a string
 * set.
 */
package com.callabex.paymentapp.repository.receiptHero;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReceiptHeroViewModel_HiltModules {
  private ReceiptHeroViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel")
    public abstract ViewModel binds(ReceiptHeroViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Kept the same as BindsModule's StringKey, so both registrations name the same view model.
      return "com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel";
    }
  }
}
