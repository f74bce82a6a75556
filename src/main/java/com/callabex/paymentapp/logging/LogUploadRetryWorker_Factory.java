/*
 * Creates log upload retry workers by combining a runtime context and WorkerParameters with a
 * LogUploadCoordinator taken from a provider.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class LogUploadRetryWorker_Factory {
  private final Provider<LogUploadCoordinator> coordinatorProvider;

  public LogUploadRetryWorker_Factory(Provider<LogUploadCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  /**
   * The coordinator is fetched on every call, so each worker receives whatever the provider
   * returns at that moment; context and params come from the caller rather than from injection.
   */
  public LogUploadRetryWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, coordinatorProvider.get());
  }

  public static LogUploadRetryWorker_Factory create(
      Provider<LogUploadCoordinator> coordinatorProvider) {
    return new LogUploadRetryWorker_Factory(coordinatorProvider);
  }

  public static LogUploadRetryWorker newInstance(Context context, WorkerParameters params,
      LogUploadCoordinator coordinator) {
    return new LogUploadRetryWorker(context, params, coordinator);
  }
}
