/*
 * Fills a PjnCheckStatusFragment's dataStorePref and api fields from two providers captured at
 * construction. injectMembers takes one value from each provider per call and passes it to the
 * matching static setter. The setters are public so a caller holding the values can assign them
 * without any provider.
 */
package com.callabex.paymentapp.ui.payJustNow;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PjnCheckStatusFragment_MembersInjector implements MembersInjector<PjnCheckStatusFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public PjnCheckStatusFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PjnCheckStatusFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new PjnCheckStatusFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(PjnCheckStatusFragment instance) {
    // dataStorePref is set first and api second, and both providers are asked again on every call
    // rather than reusing earlier values.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(PjnCheckStatusFragment instance,
      DataStorePref dataStorePref) {
    // A direct field write, so the target field must not be private for code in this package to
    // assign it.
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(PjnCheckStatusFragment instance, Api api) {
    instance.api = api;
  }
}
