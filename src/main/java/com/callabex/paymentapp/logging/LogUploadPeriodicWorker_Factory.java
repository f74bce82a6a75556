/*
 * Creates periodic log upload workers by combining a runtime context and WorkerParameters with a
 * LogUploadCoordinator taken from a provider.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class LogUploadPeriodicWorker_Factory {
  private final Provider<LogUploadCoordinator> coordinatorProvider;

  public LogUploadPeriodicWorker_Factory(Provider<LogUploadCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  /**
   * The coordinator is fetched on every call, so each worker receives whatever the provider
   * returns at that moment; context and params come from the caller rather than from injection.
   */
  public LogUploadPeriodicWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, coordinatorProvider.get());
  }

  public static LogUploadPeriodicWorker_Factory create(
      Provider<LogUploadCoordinator> coordinatorProvider) {
    return new LogUploadPeriodicWorker_Factory(coordinatorProvider);
  }

  public static LogUploadPeriodicWorker newInstance(Context context, WorkerParameters params,
      LogUploadCoordinator coordinator) {
    return new LogUploadPeriodicWorker(context, params, coordinator);
  }
}
