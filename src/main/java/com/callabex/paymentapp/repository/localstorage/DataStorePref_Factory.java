/*
 * Supplies DataStorePref to Dagger: get pulls a Context from the held provider and passes it to
 * newInstance, so every get call constructs a new DataStorePref.
 */
package com.callabex.paymentapp.repository.localstorage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataStorePref_Factory implements Factory<DataStorePref> {
  private final Provider<Context> contextProvider;

  public DataStorePref_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStorePref get() {
    return newInstance(contextProvider.get());
  }

  public static DataStorePref_Factory create(Provider<Context> contextProvider) {
    return new DataStorePref_Factory(contextProvider);
  }

  // Static entry that skips the provider, for callers that already hold a Context.
  public static DataStorePref newInstance(Context context) {
    return new DataStorePref(context);
  }
}
