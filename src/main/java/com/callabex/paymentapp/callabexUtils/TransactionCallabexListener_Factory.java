/*
 * Supplies TransactionCallabexListener objects to a Dagger graph. get() resolves the context,
 * repository and app info providers in that order and hands them to newInstance, which invokes the
 * listener constructor. create() is a static counterpart of the constructor, and newInstance
 * serves callers that already hold the three dependencies.
 */
package com.callabex.paymentapp.callabexUtils;

import android.content.Context;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that builds a new TransactionCallabexListener on each get(). It keeps providers rather
 * than instances, so the dependencies are resolved lazily.
 */
public final class TransactionCallabexListener_Factory implements Factory<TransactionCallabexListener> {
  private final Provider<Context> contextProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<App> appInfoProvider;

  public TransactionCallabexListener_Factory(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider, Provider<App> appInfoProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public TransactionCallabexListener get() {
    // All three providers are asked again on every call, so one that throws stops construction
    // before any listener exists.
    return newInstance(contextProvider.get(), repositoryProvider.get(), appInfoProvider.get());
  }

  public static TransactionCallabexListener_Factory create(Provider<Context> contextProvider,
      Provider<Repository> repositoryProvider, Provider<App> appInfoProvider) {
    return new TransactionCallabexListener_Factory(contextProvider, repositoryProvider, appInfoProvider);
  }

  public static TransactionCallabexListener newInstance(Context context, Repository repository,
      App appInfo) {
    // Arguments are passed through without checks.
    return new TransactionCallabexListener(context, repository, appInfo);
  }
}
