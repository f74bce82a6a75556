/*
 * Creates CardPaymentViewModel objects for the dependency graph. The repository, application and
 * api providers are stored once. Each get call resolves all three and forwards them to
 * newInstance, which invokes the constructor. newInstance can also be called directly with
 * concrete dependencies.
 */
package com.callabex.paymentapp.ui.cardpayment;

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
public final class CardPaymentViewModel_Factory implements Factory<CardPaymentViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Api> apiProvider;

  public CardPaymentViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CardPaymentViewModel get() {
    // A fresh view model is built on every get call. The providers are resolved in constructor
    // order: repository, application, api.
    return newInstance(repositoryProvider.get(), applicationProvider.get(), apiProvider.get());
  }

  public static CardPaymentViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider, Provider<Api> apiProvider) {
    return new CardPaymentViewModel_Factory(repositoryProvider, applicationProvider, apiProvider);
  }

  // The parameter order mirrors the CardPaymentViewModel constructor and must stay in step with
  // it.
  public static CardPaymentViewModel newInstance(Repository repository, Application application,
      Api api) {
    return new CardPaymentViewModel(repository, application, api);
  }
}
