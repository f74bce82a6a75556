/*
 * Sets a FragmentSaleDialog's api field from one Dagger provider. injectMembers draws an Api and
 * passes it to injectApi, which assigns the field directly, so that field must be visible from
 * this package.
 */
package com.callabex.paymentapp.ui.enterAmount;

import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSaleDialog_MembersInjector implements MembersInjector<FragmentSaleDialog> {
  private final Provider<Api> apiProvider;

  public FragmentSaleDialog_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FragmentSaleDialog> create(Provider<Api> apiProvider) {
    return new FragmentSaleDialog_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FragmentSaleDialog instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(FragmentSaleDialog instance, Api api) {
    instance.api = api;
  }
}
