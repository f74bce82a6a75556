/*
 * Sets the api and repository fields of a RestartTransactionFragment from two providers. The
 * constructor, or create, stores the providers. injectMembers then asks each provider for a value
 * and writes it through the static setters, api first and then repository. The static setters can
 * also be called directly with values already in hand.
 */
package com.callabex.paymentapp.ui.restartTransaction;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestartTransactionFragment_MembersInjector implements MembersInjector<RestartTransactionFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<Repository> repositoryProvider;

  public RestartTransactionFragment_MembersInjector(Provider<Api> apiProvider,
      Provider<Repository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RestartTransactionFragment> create(Provider<Api> apiProvider,
      Provider<Repository> repositoryProvider) {
    return new RestartTransactionFragment_MembersInjector(apiProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(RestartTransactionFragment instance) {
    // get() is called again on every injectMembers call, so whether fragments share one Api
    // depends on how that provider is scoped.
    injectApi(instance, apiProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectApi(RestartTransactionFragment instance, Api api) {
    // The field is assigned directly, so it must be visible inside this package rather than
    // private.
    instance.api = api;
  }

  public static void injectRepository(RestartTransactionFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
