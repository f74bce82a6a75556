/*
 * Builds a TransactionCallabexListener from a Context, a Repository and an App. Each get pulls one
 * value from each stored provider and passes all three to ActivityModule's provide method. A null
 * result is rejected before the caller sees it.
 */
package com.callabex.paymentapp.modules;

import android.content.Context;

import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TransactionCallabexListener. It takes no DataStorePref or LockManager, unlike the intent
 * transaction factory.
 */
public final class ActivityModule_ProvideTransactionCallabexListenerFactory implements Factory<TransactionCallabexListener> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<App> appInfoProvider;

  public ActivityModule_ProvideTransactionCallabexListenerFactory(ActivityModule module,
      Provider<Context> contextProvider, Provider<Repository> repositoryProvider,
      Provider<App> appInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public TransactionCallabexListener get() {
    // The providers are called left to right: context, then repository, then appInfo. If an
    // earlier provider throws, the later ones are skipped. Because nothing is cached here, two
    // calls can yield different listeners, or ones built on different Repository instances.
    return provideTransactionCallabexListener(module, contextProvider.get(), repositoryProvider.get(), appInfoProvider.get());
  }

  public static ActivityModule_ProvideTransactionCallabexListenerFactory create(
      ActivityModule module, Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider, Provider<App> appInfoProvider) {
    return new ActivityModule_ProvideTransactionCallabexListenerFactory(module, contextProvider, repositoryProvider, appInfoProvider);
  }

  public static TransactionCallabexListener provideTransactionCallabexListener(ActivityModule instance,
      Context context, Repository repository, App appInfo) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionCallabexListener(context, repository, appInfo));
  }
}
