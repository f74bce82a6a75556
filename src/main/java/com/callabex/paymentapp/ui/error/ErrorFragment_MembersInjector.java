/*
 * Injects the terminal Api into an ErrorFragment. The provider is stored at construction, and each
 * injectMembers call asks it for an Api and hands that to injectApi, which writes the fragment's
 * api field directly.
 */
package com.callabex.paymentapp.ui.error;

import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorFragment_MembersInjector implements MembersInjector<ErrorFragment> {
  private final Provider<Api> apiProvider;

  public ErrorFragment_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ErrorFragment> create(Provider<Api> apiProvider) {
    return new ErrorFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ErrorFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(ErrorFragment instance, Api api) {
    instance.api = api;
  }
}
