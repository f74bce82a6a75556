/*
 * Builds TransactionDetailViewModel instances from three providers: Repository, Application and
 * Api. get() takes one value from each provider in that order and passes them to newInstance,
 * which calls the constructor with the same argument order. create wraps the providers in a new
 * factory. Callers that already hold the three objects can call newInstance directly and skip the
 * providers.
 */
package com.callabex.paymentapp.ui.transactionDetail;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionDetailViewModel_Factory implements Factory<TransactionDetailViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public TransactionDetailViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionDetailViewModel get() {
    // The argument order must match the constructor, and each call builds a separate view model
    // with newly requested dependencies.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static TransactionDetailViewModel_Factory create(
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    return new TransactionDetailViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static TransactionDetailViewModel newInstance(Repository repository,
      Application application, Api api) {
    // The values pass through unchanged, so a null from a caller reaches the constructor as null.
    return new TransactionDetailViewModel(repository, application, api);
  }
}
