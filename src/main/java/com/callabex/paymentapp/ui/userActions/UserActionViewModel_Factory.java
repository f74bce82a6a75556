/*
 * Creates UserActionViewModel objects from a Repository, an Application and an Api. create only
 * stores the three providers. get reads one value from each provider, in constructor order, and
 * passes them to newInstance, which calls the constructor. As a result every get call returns a
 * new view model.
 */
package com.callabex.paymentapp.ui.userActions;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserActionViewModel_Factory implements Factory<UserActionViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public UserActionViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserActionViewModel get() {
    // Each call draws again from all three providers. Whether it gets shared objects depends on
    // how each provider is bound.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static UserActionViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new UserActionViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  /**
   * Lets a caller build the view model from dependencies it already holds, without any providers.
   */
  public static UserActionViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new UserActionViewModel(repository, application, api);
  }
}
