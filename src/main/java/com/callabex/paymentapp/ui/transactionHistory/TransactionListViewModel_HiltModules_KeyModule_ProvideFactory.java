/*
 * Supplies the TransactionListViewModel key string through the Factory interface. It delegates to
 * KeyModule.provide and throws if that method returns null.
 */
package com.callabex.paymentapp.ui.transactionHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TransactionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on the first call, so one stateless instance is created lazily and
    // then shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than passing a null along.
    return Preconditions.checkNotNullFromProvides(TransactionListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TransactionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransactionListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
