/*
 * Sets a RefundAndVoidPopupFragment's api field from a Dagger Provider of Api. create wraps the
 * provider in a new injector. On each call, injectMembers fetches one Api and passes it to the
 * static injectApi, which only assigns the field and can also be used with a ready value.
 */
package com.callabex.paymentapp.ui.refund;

import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundAndVoidPopupFragment_MembersInjector implements MembersInjector<RefundAndVoidPopupFragment> {
  private final Provider<Api> apiProvider;

  public RefundAndVoidPopupFragment_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RefundAndVoidPopupFragment> create(Provider<Api> apiProvider) {
    return new RefundAndVoidPopupFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RefundAndVoidPopupFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(RefundAndVoidPopupFragment instance, Api api) {
    instance.api = api;
  }
}
