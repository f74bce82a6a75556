/*
 * Injects a BaseMainActivity's six fields: the repository and api it inherits from BaseActivity,
 * then a DataStorePref, a terminal listener, a transaction listener and a LockManager.
 * injectMembers gets one value from each provider in that order and assigns it, reusing
 * BaseActivity_MembersInjector's static helpers for the two inherited fields. Each static inject
 * method writes one field and can be called on its own.
 */
package com.callabex.paymentapp.ui;

import com.callabex.paymentapp.callabexUtils.TerminalCallabexListener;
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  // Providers are held rather than values, so every injectMembers call resolves the dependencies
  // afresh.
  private final Provider<Repository> repositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<TerminalCallabexListener> terminalListenerProvider;

  private final Provider<TransactionCallabexListener> transactionCallabexListenerProvider;

  private final Provider<LockManager> lockManagerProvider;

  public BaseMainActivity_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<TerminalCallabexListener> terminalListenerProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider,
      Provider<LockManager> lockManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.terminalListenerProvider = terminalListenerProvider;
    this.transactionCallabexListenerProvider = transactionCallabexListenerProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  // Returns the injector behind the MembersInjector interface, and no provider is queried until
  // injectMembers runs.
  public static MembersInjector<BaseMainActivity> create(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<TerminalCallabexListener> terminalListenerProvider,
      Provider<TransactionCallabexListener> transactionCallabexListenerProvider,
      Provider<LockManager> lockManagerProvider) {
    return new BaseMainActivity_MembersInjector(repositoryProvider, apiProvider, dataStorePrefProvider, terminalListenerProvider, transactionCallabexListenerProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    // The inherited fields are set first through the base class's helpers, so both injectors
    // assign them the same way.
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectApi(instance, apiProvider.get());
    // Each provider is read once per injection, so a provider that throws leaves every later field
    // unset.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectTerminalListener(instance, terminalListenerProvider.get());
    injectTransactionCallabexListener(instance, transactionCallabexListenerProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  public static void injectDataStorePref(BaseMainActivity instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectTerminalListener(BaseMainActivity instance,
      TerminalCallabexListener terminalListener) {
    instance.terminalListener = terminalListener;
  }

  public static void injectTransactionCallabexListener(BaseMainActivity instance,
      TransactionCallabexListener transactionCallabexListener) {
    instance.transactionCallabexListener = transactionCallabexListener;
  }

  public static void injectLockManager(BaseMainActivity instance, LockManager lockManager) {
    // Like the other helpers, this assigns the field directly with no null check, so a null
    // lockManager is stored as it is.
    instance.lockManager = lockManager;
  }
}
