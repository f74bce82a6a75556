/*
 * Builds an ActivateViewModel from a Repository, the Android Application and the terminal Api,
 * each taken from its own Dagger Provider. The static create method only wraps the providers and
 * resolves nothing. Every get call resolves all three providers and passes them to newInstance, so
 * every call returns a new view model. newInstance is a plain constructor call that needs no
 * providers.
 */
package com.callabex.paymentapp.ui.activate;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivateViewModel_Factory implements Factory<ActivateViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public ActivateViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ActivateViewModel get() {
    // The providers are resolved left to right in constructor order: repository, then application,
    // then api.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static ActivateViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new ActivateViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static ActivateViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new ActivateViewModel(repository, application, api);
  }
}
