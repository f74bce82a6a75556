/*
 * Produces BaseStartSessionViewModel objects for the dependency graph. The constructor or create
 * saves the repository, application and api providers. Every get call resolves all three providers
 * and passes the values to newInstance, which calls the view model constructor. newInstance is
 * also available for building the view model from dependencies already in hand.
 */
package com.callabex.paymentapp.ui.common;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseStartSessionViewModel_Factory implements Factory<BaseStartSessionViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public BaseStartSessionViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public BaseStartSessionViewModel get() {
    // Nothing is cached, so each get call returns a distinct view model. The providers are read in
    // constructor-argument order.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static BaseStartSessionViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new BaseStartSessionViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  // The parameter order must track the BaseStartSessionViewModel constructor, or the arguments
  // will be passed to the wrong parameters.
  public static BaseStartSessionViewModel newInstance(Repository repository,
      Application application, Api api) {
    return new BaseStartSessionViewModel(repository, application, api);
  }
}
