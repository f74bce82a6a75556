/*
 * Supplies DefaultLogUploadEnvironment instances built from a Context: get pulls a context from
 * the provider and passes it to newInstance, which calls the constructor. newInstance can be used
 * directly when a context is already at hand, and create wraps a provider without resolving it.
 */
package com.callabex.paymentapp.logging;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultLogUploadEnvironment_Factory implements Factory<DefaultLogUploadEnvironment> {
  private final Provider<Context> contextProvider;

  public DefaultLogUploadEnvironment_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultLogUploadEnvironment get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultLogUploadEnvironment_Factory create(Provider<Context> contextProvider) {
    return new DefaultLogUploadEnvironment_Factory(contextProvider);
  }

  public static DefaultLogUploadEnvironment newInstance(Context context) {
    return new DefaultLogUploadEnvironment(context);
  }
}
