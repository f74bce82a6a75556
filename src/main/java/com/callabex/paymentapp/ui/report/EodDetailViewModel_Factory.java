/*
 * Creates EodDetailViewModel objects for Dagger from three providers: Repository, Application and
 * Api. Each get call reads every provider once and forwards the values to newInstance. newInstance
 * invokes the constructor in the order repository, application, api, so repeated get calls yield
 * separate view models.
 */
package com.callabex.paymentapp.ui.report;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EodDetailViewModel_Factory implements Factory<EodDetailViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public EodDetailViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public EodDetailViewModel get() {
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static EodDetailViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new EodDetailViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * Lets callers build the view model from values they already hold. No validation happens here,
   * so nulls reach the constructor unchanged.
   */
  public static EodDetailViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new EodDetailViewModel(repository, application, api);
  }
}
