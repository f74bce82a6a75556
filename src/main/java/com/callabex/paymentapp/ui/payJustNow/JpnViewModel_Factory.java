/*
 * Builds a JpnViewModel from four providers: DataStorePref, Repository, Application and Api. On
 * every call, get() asks each provider once, in declaration order, and hands the four values to
 * newInstance, which calls the constructor. create builds the factory, and newInstance skips the
 * providers entirely.
 */
package com.callabex.paymentapp.ui.payJustNow;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JpnViewModel_Factory implements Factory<JpnViewModel> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public JpnViewModel_Factory(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public JpnViewModel get() {
    // Providers are asked left to right: dataStorePref, repository, application, then api. This
    // order also sets which dependency is resolved first if one of them fails.
    return newInstance(dataStorePrefProvider.get(), repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static JpnViewModel_Factory create(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    return new JpnViewModel_Factory(dataStorePrefProvider, repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * For callers that already hold all four dependencies; the parameter order must match
   * JpnViewModel's constructor.
   */
  public static JpnViewModel newInstance(DataStorePref dataStorePref, Repository repository,
      Application application, Api api) {
    return new JpnViewModel(dataStorePref, repository, application, api);
  }
}
