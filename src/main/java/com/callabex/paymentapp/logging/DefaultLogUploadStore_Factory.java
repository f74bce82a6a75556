/*
 * Supplies DefaultLogUploadStore instances backed by a DataStorePref: get resolves the preference
 * store from the provider and newInstance passes it to the constructor. Each get call builds a new
 * store object, so whether stores share one DataStorePref depends on that provider.
 */
package com.callabex.paymentapp.logging;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultLogUploadStore_Factory implements Factory<DefaultLogUploadStore> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  public DefaultLogUploadStore_Factory(Provider<DataStorePref> dataStorePrefProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  @Override
  public DefaultLogUploadStore get() {
    return newInstance(dataStorePrefProvider.get());
  }

  public static DefaultLogUploadStore_Factory create(
      Provider<DataStorePref> dataStorePrefProvider) {
    return new DefaultLogUploadStore_Factory(dataStorePrefProvider);
  }

  public static DefaultLogUploadStore newInstance(DataStorePref dataStorePref) {
    return new DefaultLogUploadStore(dataStorePref);
  }
}
