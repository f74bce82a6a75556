/*
 * Supplies WorkManagerLogUploadRetryScheduler instances from a Context: get resolves the context
 * and newInstance calls the constructor with it, producing a new scheduler each time. The
 * coordinator factory requests this concrete class directly, so it is the scheduler every
 * coordinator built there receives.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkManagerLogUploadRetryScheduler_Factory implements Factory<WorkManagerLogUploadRetryScheduler> {
  private final Provider<Context> contextProvider;

  public WorkManagerLogUploadRetryScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManagerLogUploadRetryScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static WorkManagerLogUploadRetryScheduler_Factory create(
      Provider<Context> contextProvider) {
    return new WorkManagerLogUploadRetryScheduler_Factory(contextProvider);
  }

  public static WorkManagerLogUploadRetryScheduler newInstance(Context context) {
    return new WorkManagerLogUploadRetryScheduler(context);
  }
}
