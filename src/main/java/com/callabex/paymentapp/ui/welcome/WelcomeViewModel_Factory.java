/*
 * Creates WelcomeViewModel objects from a Repository, an Application and an Api. create stores the
 * three providers. get reads each provider in constructor order and passes the values to
 * newInstance, which calls the constructor. As a result each get call yields a new view model.
 */
package com.callabex.paymentapp.ui.welcome;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public WelcomeViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Each call draws again from all three providers.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new WelcomeViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * Builds the view model from values the caller already has, bypassing the providers.
   */
  public static WelcomeViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new WelcomeViewModel(repository, application, api);
  }
}
