/*
 * Fills an EodDetailBottomFragment's dataStorePref and api fields from two Dagger providers. On
 * each call, injectMembers fetches one value from each provider and passes it to the matching
 * static setter, dataStorePref first. The setters only assign fields and can be called directly
 * with ready values.
 */
package com.callabex.paymentapp.ui.report;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EodDetailBottomFragment_MembersInjector implements MembersInjector<EodDetailBottomFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public EodDetailBottomFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EodDetailBottomFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new EodDetailBottomFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(EodDetailBottomFragment instance) {
    // If dataStorePrefProvider.get() throws, neither field is assigned. If apiProvider.get()
    // throws, dataStorePref is already set.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(EodDetailBottomFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(EodDetailBottomFragment instance, Api api) {
    instance.api = api;
  }
}
