/*
 * Fills only the dataStorePref field of a PjnTransactionListFragment, taking the value from a
 * single provider captured at construction. injectMembers asks that provider for a value on each
 * call and passes it to the static setter, which callers can also use directly.
 */
package com.callabex.paymentapp.ui.payJustNow;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PjnTransactionListFragment_MembersInjector implements MembersInjector<PjnTransactionListFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  public PjnTransactionListFragment_MembersInjector(
      Provider<DataStorePref> dataStorePrefProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<PjnTransactionListFragment> create(
      Provider<DataStorePref> dataStorePrefProvider) {
    return new PjnTransactionListFragment_MembersInjector(dataStorePrefProvider);
  }

  @Override
  public void injectMembers(PjnTransactionListFragment instance) {
    // The provider is asked again on every call, so injecting two fragments asks it twice.
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectDataStorePref(PjnTransactionListFragment instance,
      DataStorePref dataStorePref) {
    // Direct assignment without a null check; dataStorePref must not be private for this package
    // to write it.
    instance.dataStorePref = dataStorePref;
  }
}
