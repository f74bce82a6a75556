/*
 * Gives a WelcomeFragment its preference store, its repository and a TransactionCallabexListener.
 * The three providers are captured once when the object is constructed. Each injectMembers call
 * draws one value from each provider and hands it to a static setter.
 */
package com.callabex.paymentapp.ui.welcome;

import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WelcomeFragment's dataStorePref, repository and transactionCallabexListener by direct
 * assignment, so those fields must stay non-private and visible from this package.
 */
public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * The type of this provider comes from the callabexUtils package, unlike the other fragments'
   * dependencies.
   */
  private final Provider<TransactionCallabexListener> transactionCallabexListenerProvider;

  public WelcomeFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.transactionCallabexListenerProvider = transactionCallabexListenerProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider) {
    return new WelcomeFragment_MembersInjector(dataStorePrefProvider, repositoryProvider, transactionCallabexListenerProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // The order is dataStorePref, then repository, then the listener. If a provider throws part
    // way through, the fields after it keep their earlier values.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectTransactionCallabexListener(instance, transactionCallabexListenerProvider.get());
  }

  /**
   * None of the setters checks its argument, so passing null stores null in the fragment.
   */
  public static void injectDataStorePref(WelcomeFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectRepository(WelcomeFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Lets a caller swap in its own listener directly, with no provider.
   */
  public static void injectTransactionCallabexListener(WelcomeFragment instance,
      TransactionCallabexListener transactionCallabexListener) {
    instance.transactionCallabexListener = transactionCallabexListener;
  }
}
