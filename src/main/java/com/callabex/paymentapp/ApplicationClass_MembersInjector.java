/*
 * Fills the dependency fields of the application object. Each of five providers supplies one
 * value, and injectMembers writes them into the instance one after another through the static
 * setters. Each static inject method assigns a single field directly, so it can also be called
 * alone to set just that dependency. The target fields must be visible from this package, since
 * they are assigned without reflection.
 */
package com.callabex.paymentapp;

import androidx.hilt.work.HiltWorkerFactory;
import com.callabex.paymentapp.logging.LogUploadCoordinator;
import com.callabex.paymentapp.logging.LogUploadPeriodicScheduler;
import com.callabex.terminal_api.Api;
import com.callabex.transactionstate.network.model.App;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationClass_MembersInjector implements MembersInjector<ApplicationClass> {
  private final Provider<Api> apiProvider;

  private final Provider<LogUploadCoordinator> logUploadCoordinatorProvider;

  private final Provider<LogUploadPeriodicScheduler> logUploadPeriodicSchedulerProvider;

  private final Provider<App> appInfoProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  /**
   * Providers are only stored here; nothing is obtained from them until injectMembers runs.
   */
  public ApplicationClass_MembersInjector(Provider<Api> apiProvider,
      Provider<LogUploadCoordinator> logUploadCoordinatorProvider,
      Provider<LogUploadPeriodicScheduler> logUploadPeriodicSchedulerProvider,
      Provider<App> appInfoProvider, Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.apiProvider = apiProvider;
    this.logUploadCoordinatorProvider = logUploadCoordinatorProvider;
    this.logUploadPeriodicSchedulerProvider = logUploadPeriodicSchedulerProvider;
    this.appInfoProvider = appInfoProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  /**
   * Same as calling the constructor with the same five providers, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<ApplicationClass> create(Provider<Api> apiProvider,
      Provider<LogUploadCoordinator> logUploadCoordinatorProvider,
      Provider<LogUploadPeriodicScheduler> logUploadPeriodicSchedulerProvider,
      Provider<App> appInfoProvider, Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ApplicationClass_MembersInjector(apiProvider, logUploadCoordinatorProvider, logUploadPeriodicSchedulerProvider, appInfoProvider, workerFactoryProvider);
  }

  /**
   * Each provider's get is called once per injectMembers call, in the order api, log upload
   * coordinator, periodic scheduler, app info, worker factory. Whether a value is new or shared
   * depends on how that provider is scoped. If one provider throws, the fields after it in this
   * order stay unassigned.
   */
  @Override
  public void injectMembers(ApplicationClass instance) {
    injectApi(instance, apiProvider.get());
    injectLogUploadCoordinator(instance, logUploadCoordinatorProvider.get());
    injectLogUploadPeriodicScheduler(instance, logUploadPeriodicSchedulerProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectApi(ApplicationClass instance, Api api) {
    instance.api = api;
  }

  public static void injectLogUploadCoordinator(ApplicationClass instance,
      LogUploadCoordinator logUploadCoordinator) {
    instance.logUploadCoordinator = logUploadCoordinator;
  }

  public static void injectLogUploadPeriodicScheduler(ApplicationClass instance,
      LogUploadPeriodicScheduler logUploadPeriodicScheduler) {
    instance.logUploadPeriodicScheduler = logUploadPeriodicScheduler;
  }

  public static void injectAppInfo(ApplicationClass instance, App appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectWorkerFactory(ApplicationClass instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
