/*
 * Builds LoadingViewModel instances for Dagger. get pulls an AppDataConfig and an Application from
 * the stored providers and passes both to newInstance, which calls the constructor in that
 * argument order. Each get call creates a new view model, while create only wraps the providers
 * and fetches nothing yet.
 */
package com.callabex.paymentapp.ui.loading;

import android.app.Application;

import com.callabex.paymentapp.utils.AppDataConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingViewModel_Factory implements Factory<LoadingViewModel> {
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<Application> applicationProvider;

  public LoadingViewModel_Factory(Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Application> applicationProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoadingViewModel get() {
    return newInstance(appDataConfigInstanceProvider.get(), applicationProvider.get());
  }

  public static LoadingViewModel_Factory create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Application> applicationProvider) {
    return new LoadingViewModel_Factory(appDataConfigInstanceProvider, applicationProvider);
  }

  /**
   * Takes ready values rather than providers, so a LoadingViewModel can be built without going
   * through a provider graph.
   */
  public static LoadingViewModel newInstance(AppDataConfig appDataConfigInstance,
      Application application) {
    return new LoadingViewModel(appDataConfigInstance, application);
  }
}
