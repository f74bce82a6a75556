/*
 * A Dagger factory for PrintBottomViewModel. It holds providers for the repository, the
 * application and the terminal Api, resolves each one in get and passes the values to newInstance.
 * Each get call builds a new view model, and create or newInstance can be called directly when the
 * providers or the values are already at hand.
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
public final class PrintBottomViewModel_Factory implements Factory<PrintBottomViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public PrintBottomViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PrintBottomViewModel get() {
    // The arguments must stay in the order of the view model's constructor: repository,
    // application, api.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static PrintBottomViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new PrintBottomViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  public static PrintBottomViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new PrintBottomViewModel(repository, application, api);
  }
}
