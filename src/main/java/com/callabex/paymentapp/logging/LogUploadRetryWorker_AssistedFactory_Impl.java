/*
 * Implements the retry worker's assisted factory by forwarding each create call to
 * LogUploadRetryWorker_Factory, which adds the coordinator dependency to the runtime context and
 * parameters. The static create wraps one implementation in a provider that returns that same
 * instance every time.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LogUploadRetryWorker_AssistedFactory_Impl implements LogUploadRetryWorker_AssistedFactory {
  private final LogUploadRetryWorker_Factory delegateFactory;

  LogUploadRetryWorker_AssistedFactory_Impl(LogUploadRetryWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LogUploadRetryWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LogUploadRetryWorker_AssistedFactory> create(
      LogUploadRetryWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LogUploadRetryWorker_AssistedFactory_Impl(delegateFactory));
  }
}
