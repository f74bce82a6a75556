/*
 * Creates MultiUserViewModel instances from three providers. get fetches a Repository, an
 * Application and an Api in that order, then passes them to newInstance, which calls the
 * constructor with the same argument order.
 */
package com.callabex.paymentapp.ui.multiUser;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiUserViewModel_Factory implements Factory<MultiUserViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public MultiUserViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MultiUserViewModel get() {
    // Every call builds a new view model; whether the three dependencies are shared depends on how
    // their providers are scoped.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static MultiUserViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    // Only stores the providers; nothing is fetched until get is called.
    return new MultiUserViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static MultiUserViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new MultiUserViewModel(repository, application, api);
  }
}
