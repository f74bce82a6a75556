/*
 * Builds DashboardViewModel objects for Dagger from three providers: repository, Application and
 * terminal Api. get() pulls one object from each, in that order, and passes them to newInstance,
 * which calls the view model's constructor. create only wraps the providers and makes no view
 * model.
 */
package com.callabex.paymentapp.ui.dashboard;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public DashboardViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Every call builds a new view model, because this factory keeps no instance of its own.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new DashboardViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static DashboardViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new DashboardViewModel(repository, application, api);
  }
}
