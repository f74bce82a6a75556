/*
 * Sets the dataStorePref field of a LinkTransactionListFragment from a Dagger Provider captured at
 * construction. Each injectMembers call asks the provider for a value and passes it to the static
 * injectDataStorePref. That method writes the field directly, so it can also be used with a value
 * obtained elsewhere.
 */
package com.callabex.paymentapp.ui.apms;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkTransactionListFragment_MembersInjector implements MembersInjector<LinkTransactionListFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  public LinkTransactionListFragment_MembersInjector(
      Provider<DataStorePref> dataStorePrefProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<LinkTransactionListFragment> create(
      Provider<DataStorePref> dataStorePrefProvider) {
    return new LinkTransactionListFragment_MembersInjector(dataStorePrefProvider);
  }

  @Override
  public void injectMembers(LinkTransactionListFragment instance) {
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectDataStorePref(LinkTransactionListFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
