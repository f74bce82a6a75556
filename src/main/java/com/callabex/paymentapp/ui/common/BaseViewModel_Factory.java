/*
 * Makes BaseViewModel objects for the dependency graph. The repository, application and api
 * providers are kept from create or the constructor. Each get call resolves the three providers
 * and passes the values to newInstance, which calls the BaseViewModel constructor.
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
public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public BaseViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public BaseViewModel get() {
    // A new BaseViewModel is built on every call, with the providers resolved in constructor
    // order: repository, application, api.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new BaseViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  // This static method lets callers with ready dependencies skip the providers. Its parameter
  // order must mirror the constructor.
  public static BaseViewModel newInstance(Repository repository, Application application, Api api) {
    return new BaseViewModel(repository, application, api);
  }
}
