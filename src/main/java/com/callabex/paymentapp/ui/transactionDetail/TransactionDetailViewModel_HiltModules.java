/*
 * Registers TransactionDetailViewModel with Hilt under its fully qualified class name. KeyModule
 * contributes that name to a set of strings. BindsModule maps the view model, as ViewModel, under
 * the identical StringKey, so renaming one string without the other breaks the match.
 */
package com.callabex.paymentapp.ui.transactionDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransactionDetailViewModel_HiltModules {
  private TransactionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey value in BindsModule below, character for character.
      return "com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel")
    public abstract ViewModel binds(TransactionDetailViewModel vm);
  }
}
