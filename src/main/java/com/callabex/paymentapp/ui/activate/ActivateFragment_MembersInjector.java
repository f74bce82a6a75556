/*
 * Fills the three dependency fields of an ActivateFragment from three Dagger Provider objects,
 * which are captured once by the constructor or by the static create method. Each injectMembers
 * call asks every provider for a value and assigns it, in a fixed order: storage preferences, then
 * terminal API, then transaction listener. Each static inject method writes one field directly, so
 * it can also be used on its own with a value built elsewhere. The fields it writes must be
 * reachable from this package.
 */
package com.callabex.paymentapp.ui.activate;

import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateFragment_MembersInjector implements MembersInjector<ActivateFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  private final Provider<TransactionCallabexListener> transactionCallabexListenerProvider;

  public ActivateFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
    this.transactionCallabexListenerProvider = transactionCallabexListenerProvider;
  }

  public static MembersInjector<ActivateFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider) {
    return new ActivateFragment_MembersInjector(dataStorePrefProvider, apiProvider, transactionCallabexListenerProvider);
  }

  @Override
  public void injectMembers(ActivateFragment instance) {
    // Each get runs again on every injection. Whether two fragments receive the same object
    // therefore depends on how the provider is bound, not on this class.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
    injectTransactionCallabexListener(instance, transactionCallabexListenerProvider.get());
  }

  public static void injectDataStorePref(ActivateFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(ActivateFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectTransactionCallabexListener(ActivateFragment instance,
      TransactionCallabexListener transactionCallabexListener) {
    instance.transactionCallabexListener = transactionCallabexListener;
  }
}
