/*
 * Builds BaseEnterAmountViewModel objects for Dagger from three providers: repository, Application
 * and terminal Api. get() draws one object from each, in that order, and hands them to
 * newInstance, which calls the view model's constructor. create only stores the providers, so no
 * view model exists until get() runs.
 */
package com.callabex.paymentapp.ui.enterAmount;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseEnterAmountViewModel_Factory implements Factory<BaseEnterAmountViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public BaseEnterAmountViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public BaseEnterAmountViewModel get() {
    // Every call constructs a new view model, because this factory holds no cached instance.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static BaseEnterAmountViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new BaseEnterAmountViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static BaseEnterAmountViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new BaseEnterAmountViewModel(repository, application, api);
  }
}
