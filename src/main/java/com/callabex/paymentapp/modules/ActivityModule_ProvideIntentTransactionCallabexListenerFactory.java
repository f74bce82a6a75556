/*
 * Builds an IntentTransactionCallabexListener from a Context, DataStorePref, Repository, App and
 * LockManager. The static create call stores one provider for each of these, and each get pulls a
 * value from every provider and passes them to ActivityModule. A null from the module is rejected
 * before it reaches the caller.
 */
package com.callabex.paymentapp.modules;

import android.content.Context;

import com.callabex.paymentapp.callabexUtils.IntentTransactionCallabexListener;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IntentTransactionCallabexListener from five dependencies. Nothing is cached here, so
 * scoping depends entirely on the providers.
 */
public final class ActivityModule_ProvideIntentTransactionCallabexListenerFactory implements Factory<IntentTransactionCallabexListener> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * This supplies the App instance. The other listener factories and Repository_Factory take an
   * App of the same type.
   */
  private final Provider<App> appInfoProvider;

  private final Provider<LockManager> lockManagerProvider;

  public ActivityModule_ProvideIntentTransactionCallabexListenerFactory(ActivityModule module,
      Provider<Context> contextProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<App> appInfoProvider,
      Provider<LockManager> lockManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.appInfoProvider = appInfoProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public IntentTransactionCallabexListener get() {
    // Arguments are evaluated left to right, so the providers run in the order context,
    // dataStorePref, repository, appInfo, lockManager. If one of them throws, the providers after
    // it are not called. Resolving the Repository may in turn pull an EODDao, the database and an
    // App.
    return provideIntentTransactionCallabexListener(module, contextProvider.get(), dataStorePrefProvider.get(), repositoryProvider.get(), appInfoProvider.get(), lockManagerProvider.get());
  }

  public static ActivityModule_ProvideIntentTransactionCallabexListenerFactory create(
      ActivityModule module, Provider<Context> contextProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider,
      Provider<App> appInfoProvider, Provider<LockManager> lockManagerProvider) {
    // The argument order must match the constructor exactly. Several parameters share the Provider
    // type, so swapping two of them with matching types would still compile.
    return new ActivityModule_ProvideIntentTransactionCallabexListenerFactory(module, contextProvider, dataStorePrefProvider, repositoryProvider, appInfoProvider, lockManagerProvider);
  }

  public static IntentTransactionCallabexListener provideIntentTransactionCallabexListener(
      ActivityModule instance, Context context, DataStorePref dataStorePref, Repository repository,
      App appInfo, LockManager lockManager) {
    // The result of the module call goes through checkNotNullFromProvides, which throws
    // NullPointerException on null instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideIntentTransactionCallabexListener(context, dataStorePref, repository, appInfo, lockManager));
  }
}
