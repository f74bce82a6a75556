/*
 * Supplies IntentTransactionCallabexListener objects to a Dagger dependency graph. get() pulls a
 * context, data-store preferences, repository, app info and lock manager from their providers and
 * passes them, in that order, to newInstance, which calls the listener's constructor. create()
 * wraps the five providers in a factory, while newInstance builds a listener from values that are
 * already resolved. The factory asks every provider again on each call, so whether a dependency is
 * shared between listeners depends only on how that provider behaves.
 */
package com.callabex.paymentapp.callabexUtils;

import android.content.Context;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that builds a new IntentTransactionCallabexListener on every get() call. It holds only
 * providers, never the resolved dependencies.
 */
public final class IntentTransactionCallabexListener_Factory implements Factory<IntentTransactionCallabexListener> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<App> appInfoProvider;

  private final Provider<LockManager> lockManagerProvider;

  public IntentTransactionCallabexListener_Factory(Provider<Context> contextProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider,
      Provider<App> appInfoProvider, Provider<LockManager> lockManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.appInfoProvider = appInfoProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public IntentTransactionCallabexListener get() {
    // Each call asks all five providers once, from left to right; if one throws, the later
    // providers are not consulted and no listener is built.
    return newInstance(contextProvider.get(), dataStorePrefProvider.get(), repositoryProvider.get(), appInfoProvider.get(), lockManagerProvider.get());
  }

  public static IntentTransactionCallabexListener_Factory create(Provider<Context> contextProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider,
      Provider<App> appInfoProvider, Provider<LockManager> lockManagerProvider) {
    return new IntentTransactionCallabexListener_Factory(contextProvider, dataStorePrefProvider, repositoryProvider, appInfoProvider, lockManagerProvider);
  }

  /**
   * Arguments reach the constructor unchecked, so any null handling is left to the listener
   * itself.
   */
  public static IntentTransactionCallabexListener newInstance(Context context,
      DataStorePref dataStorePref, Repository repository, App appInfo, LockManager lockManager) {
    return new IntentTransactionCallabexListener(context, dataStorePref, repository, appInfo, lockManager);
  }
}
