/*
 * Builds a TransactionListViewModel from a Repository, an Application and an Api. create only
 * wraps the three providers. get pulls one value from each provider and passes them to
 * newInstance, which calls the constructor. As a result every get call returns a new view model.
 */
package com.callabex.paymentapp.ui.transactionHistory;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionListViewModel_Factory implements Factory<TransactionListViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public TransactionListViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public TransactionListViewModel get() {
    // The providers are read in the constructor's argument order: repository, then application,
    // then api.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static TransactionListViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new TransactionListViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * Builds the view model directly from values the caller already has, with no providers involved.
   */
  public static TransactionListViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new TransactionListViewModel(repository, application, api);
  }
}
