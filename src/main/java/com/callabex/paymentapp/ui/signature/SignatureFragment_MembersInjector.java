/*
 * Sets the api field of a SignatureFragment. injectMembers pulls an Api from the stored provider
 * and hands it to the static setter, which writes the field directly.
 */
package com.callabex.paymentapp.ui.signature;

import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  private final Provider<Api> apiProvider;

  public SignatureFragment_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SignatureFragment> create(Provider<Api> apiProvider) {
    return new SignatureFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(SignatureFragment instance, Api api) {
    // The field must be reachable from this package, since it is assigned without a setter.
    instance.api = api;
  }
}
