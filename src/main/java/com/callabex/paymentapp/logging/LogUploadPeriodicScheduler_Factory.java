/*
 * Supplies LogUploadPeriodicScheduler instances from a Context: get resolves the context from the
 * provider and newInstance calls the constructor with it, producing a new scheduler on every call.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogUploadPeriodicScheduler_Factory implements Factory<LogUploadPeriodicScheduler> {
  private final Provider<Context> contextProvider;

  public LogUploadPeriodicScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LogUploadPeriodicScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static LogUploadPeriodicScheduler_Factory create(Provider<Context> contextProvider) {
    return new LogUploadPeriodicScheduler_Factory(contextProvider);
  }

  public static LogUploadPeriodicScheduler newInstance(Context context) {
    return new LogUploadPeriodicScheduler(context);
  }
}
