/*
 * Builds CardMethodViewModel instances for the dependency graph. The four providers are captured
 * once through create or the constructor. Every get call pulls a value from each provider and
 * hands the four values to newInstance, which calls the view model constructor. Because
 * newInstance is public and static, code that already holds the dependencies can build a view
 * model without any providers.
 */
package com.callabex.paymentapp.ui.cardmethod;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.utils.AppDataConfig;
import com.callabex.terminal_api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CardMethodViewModel_Factory implements Factory<CardMethodViewModel> {
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public CardMethodViewModel_Factory(Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CardMethodViewModel get() {
    // The providers are queried in constructor order: config, repository, application, api. The
    // result is never cached, so each get call yields a separate view model.
    return newInstance(appDataConfigInstanceProvider.get(), repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static CardMethodViewModel_Factory create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<Application> applicationProvider,
      Provider<Api> apiProvider) {
    return new CardMethodViewModel_Factory(appDataConfigInstanceProvider, repositoryProvider, applicationProvider, apiProvider);
  }

  // The argument order here must match the CardMethodViewModel constructor exactly.
  public static CardMethodViewModel newInstance(AppDataConfig appDataConfigInstance,
      Repository repository, Application application, Api api) {
    return new CardMethodViewModel(appDataConfigInstance, repository, application, api);
  }
}
