/*
 * Registers TransactionListViewModel under its full class name in two places. BindsModule adds the
 * view model to a string-keyed map of ViewModel entries. KeyModule adds the same name to a set of
 * strings.
 */
package com.callabex.paymentapp.ui.transactionHistory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransactionListViewModel_HiltModules {
  /**
   * Serves only as a holder for the nested modules and is never instantiated.
   */
  private TransactionListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string that KeyModule returns name the same class, so they must be
     * changed together.
     */
    @Binds
    @IntoMap
    @StringKey("com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel")
    public abstract ViewModel binds(TransactionListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.callabex.paymentapp.ui.transactionHistory.TransactionListViewModel";
    }
  }
}
