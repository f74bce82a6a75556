/*
 * Sets three fields of a TransactionDetailFragment (dataStorePref, api and lockManager) from
 * providers stored at construction. injectMembers asks each provider for a value in that fixed
 * order and writes it through the matching static setter. Each setter assigns the field directly,
 * so it can also be used on its own with a ready value. All three providers are read on every
 * call.
 */
package com.callabex.paymentapp.ui.transactionDetail;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailFragment_MembersInjector implements MembersInjector<TransactionDetailFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  private final Provider<LockManager> lockManagerProvider;

  public TransactionDetailFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider, Provider<LockManager> lockManagerProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  public static MembersInjector<TransactionDetailFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider,
      Provider<LockManager> lockManagerProvider) {
    return new TransactionDetailFragment_MembersInjector(dataStorePrefProvider, apiProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(TransactionDetailFragment instance) {
    // If a get() throws, the fields set by earlier steps are already assigned and the later ones
    // stay unset.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  public static void injectDataStorePref(TransactionDetailFragment instance,
      DataStorePref dataStorePref) {
    // The fields are assigned directly rather than through setters, so dataStorePref, api and
    // lockManager in the fragment must not be private.
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(TransactionDetailFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectLockManager(TransactionDetailFragment instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
