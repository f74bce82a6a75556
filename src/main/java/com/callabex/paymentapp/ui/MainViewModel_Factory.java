/*
 * Builds MainViewModel for Dagger from four providers. get fetches a DataStorePref, a Repository,
 * an Application and an Api in that order and passes them to newInstance, which calls the
 * constructor with the same argument order. create only wraps the providers, so nothing is
 * resolved until get runs.
 */
package com.callabex.paymentapp.ui;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Unlike ReceiptHeroViewModel's factory, this one also supplies a DataStorePref, which is the
  // constructor's first argument.
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public MainViewModel_Factory(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call builds a new MainViewModel from freshly fetched values.
    return newInstance(dataStorePrefProvider.get(), repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    return new MainViewModel_Factory(dataStorePrefProvider, repositoryProvider, applicationProvider, apiProvider);
  }

  public static MainViewModel newInstance(DataStorePref dataStorePref, Repository repository,
      Application application, Api api) {
    return new MainViewModel(dataStorePref, repository, application, api);
  }
}
