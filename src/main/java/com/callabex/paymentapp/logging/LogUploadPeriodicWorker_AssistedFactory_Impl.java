/*
 * Implements the periodic worker's assisted factory by forwarding each create call to
 * LogUploadPeriodicWorker_Factory, which adds the coordinator dependency to the context and
 * parameters supplied at runtime. The static create wraps one implementation in a provider that
 * returns that same instance every time.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LogUploadPeriodicWorker_AssistedFactory_Impl implements LogUploadPeriodicWorker_AssistedFactory {
  private final LogUploadPeriodicWorker_Factory delegateFactory;

  LogUploadPeriodicWorker_AssistedFactory_Impl(LogUploadPeriodicWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LogUploadPeriodicWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LogUploadPeriodicWorker_AssistedFactory> create(
      LogUploadPeriodicWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LogUploadPeriodicWorker_AssistedFactory_Impl(delegateFactory));
  }
}
