/*
 * Supplies a MultiUserLoginFragment with its DataStorePref. The provider is kept from
 * construction, and each injectMembers call fetches a value and passes it to injectDataStorePref.
 */
package com.callabex.paymentapp.ui.multiUser;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserLoginFragment_MembersInjector implements MembersInjector<MultiUserLoginFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  public MultiUserLoginFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<MultiUserLoginFragment> create(
      Provider<DataStorePref> dataStorePrefProvider) {
    return new MultiUserLoginFragment_MembersInjector(dataStorePrefProvider);
  }

  @Override
  public void injectMembers(MultiUserLoginFragment instance) {
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  /**
   * Writes the field directly without a null check; being static, it can be called with any
   * DataStorePref, not only one taken from the provider.
   */
  public static void injectDataStorePref(MultiUserLoginFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
