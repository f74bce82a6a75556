/*
 * Fills an OutcomeFragment's dataStorePref and api fields from two providers captured at
 * construction. injectMembers asks each provider for a value on every call and passes it to the
 * matching static setter. The static setters can also be called directly with values the caller
 * already has.
 */
package com.callabex.paymentapp.ui.outcome;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutcomeFragment_MembersInjector implements MembersInjector<OutcomeFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public OutcomeFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OutcomeFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new OutcomeFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(OutcomeFragment instance) {
    // dataStorePref is assigned before api, and each provider is asked again on every call, so
    // reusing this injector for another fragment fetches fresh values.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(OutcomeFragment instance, DataStorePref dataStorePref) {
    // Assigns the field directly, so OutcomeFragment must keep dataStorePref visible within this
    // package.
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(OutcomeFragment instance, Api api) {
    instance.api = api;
  }
}
