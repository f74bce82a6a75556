/*
 * Builds EndOfDayViewModel instances for Dagger from providers of Repository, Application and Api.
 * On each call, get pulls one value from each provider and hands them to newInstance. newInstance
 * calls the view model constructor with repository, application and api in that order, so every
 * get returns a new view model.
 */
package com.callabex.paymentapp.ui.report;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndOfDayViewModel_Factory implements Factory<EndOfDayViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public EndOfDayViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public EndOfDayViewModel get() {
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static EndOfDayViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new EndOfDayViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * Can be used without providers when the three dependencies are already at hand. It adds no
   * checks, so null arguments pass straight to the constructor.
   */
  public static EndOfDayViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new EndOfDayViewModel(repository, application, api);
  }
}
