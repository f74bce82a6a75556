/*
 * Builds LogUploadCoordinator objects from six dependencies: context, app info, upload
 * environment, terminal API, upload store and the WorkManager retry scheduler. The constructor and
 * create only keep the providers; get resolves all six and passes them to newInstance, which calls
 * the coordinator's constructor in that fixed argument order. The environment and store are
 * requested through their interface types, so which implementation arrives is decided by whatever
 * binds those providers, while the retry scheduler is requested as a concrete class.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import com.callabex.terminal_api.Api;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogUploadCoordinator_Factory implements Factory<LogUploadCoordinator> {
  private final Provider<Context> contextProvider;

  private final Provider<App> appInfoProvider;

  private final Provider<LogUploadEnvironment> environmentProvider;

  private final Provider<Api> apiProvider;

  private final Provider<LogUploadStore> uploadStoreProvider;

  private final Provider<WorkManagerLogUploadRetryScheduler> retrySchedulerProvider;

  public LogUploadCoordinator_Factory(Provider<Context> contextProvider,
      Provider<App> appInfoProvider, Provider<LogUploadEnvironment> environmentProvider,
      Provider<Api> apiProvider, Provider<LogUploadStore> uploadStoreProvider,
      Provider<WorkManagerLogUploadRetryScheduler> retrySchedulerProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
    this.environmentProvider = environmentProvider;
    this.apiProvider = apiProvider;
    this.uploadStoreProvider = uploadStoreProvider;
    this.retrySchedulerProvider = retrySchedulerProvider;
  }

  @Override
  public LogUploadCoordinator get() {
    // Providers are resolved left to right in the order of the coordinator's constructor
    // parameters. Every get call resolves all six again and constructs a new coordinator, so any
    // sharing depends on how this factory itself is provided.
    return newInstance(contextProvider.get(), appInfoProvider.get(), environmentProvider.get(), apiProvider.get(), uploadStoreProvider.get(), retrySchedulerProvider.get());
  }

  public static LogUploadCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<App> appInfoProvider, Provider<LogUploadEnvironment> environmentProvider,
      Provider<Api> apiProvider, Provider<LogUploadStore> uploadStoreProvider,
      Provider<WorkManagerLogUploadRetryScheduler> retrySchedulerProvider) {
    return new LogUploadCoordinator_Factory(contextProvider, appInfoProvider, environmentProvider, apiProvider, uploadStoreProvider, retrySchedulerProvider);
  }

  public static LogUploadCoordinator newInstance(Context context, App appInfo,
      LogUploadEnvironment environment, Api api, LogUploadStore uploadStore,
      WorkManagerLogUploadRetryScheduler retryScheduler) {
    return new LogUploadCoordinator(context, appInfo, environment, api, uploadStore, retryScheduler);
  }
}
