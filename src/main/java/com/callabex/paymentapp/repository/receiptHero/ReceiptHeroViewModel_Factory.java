/*
 * Builds ReceiptHeroViewModel for Dagger from three providers. get fetches a Repository, an
 * Application and an Api in that order and hands them to newInstance, which calls the constructor
 * with the same argument order. create only wraps the providers, so nothing is resolved until get
 * runs.
 */
package com.callabex.paymentapp.repository.receiptHero;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReceiptHeroViewModel_Factory implements Factory<ReceiptHeroViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public ReceiptHeroViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ReceiptHeroViewModel get() {
    // Each call fetches fresh values from the providers and builds a new view model.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static ReceiptHeroViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new ReceiptHeroViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static ReceiptHeroViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new ReceiptHeroViewModel(repository, application, api);
  }
}
