/*
 * Builds LockManager objects for Dagger: the factory keeps a DataStorePref provider, and each get
 * call takes a value from it and passes it to newInstance, which runs the LockManager constructor.
 */
package com.callabex.paymentapp.utils;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockManager_Factory implements Factory<LockManager> {
  private final Provider<DataStorePref> prefProvider;

  public LockManager_Factory(Provider<DataStorePref> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public LockManager get() {
    // Nothing is cached here, so whether results are shared depends on the provider passed in.
    return newInstance(prefProvider.get());
  }

  public static LockManager_Factory create(Provider<DataStorePref> prefProvider) {
    return new LockManager_Factory(prefProvider);
  }

  public static LockManager newInstance(DataStorePref pref) {
    return new LockManager(pref);
  }
}
