/*
 * Sets the api field of an AppSelectionFragment. Each injectMembers call asks the Dagger Provider
 * held since construction for a value and passes it to the static injectApi, which assigns the
 * field directly.
 */
package com.callabex.paymentapp.ui.appselection;

import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSelectionFragment_MembersInjector implements MembersInjector<AppSelectionFragment> {
  private final Provider<Api> apiProvider;

  public AppSelectionFragment_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AppSelectionFragment> create(Provider<Api> apiProvider) {
    return new AppSelectionFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AppSelectionFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(AppSelectionFragment instance, Api api) {
    instance.api = api;
  }
}
