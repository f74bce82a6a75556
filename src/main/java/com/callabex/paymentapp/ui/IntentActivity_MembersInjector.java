/*
 * Injects an IntentActivity's seven fields: the repository and api it inherits from BaseActivity,
 * then an AppDataConfig, the intent transaction and terminal listeners, a DataStorePref and a
 * LockManager. injectMembers fetches one value from each provider and assigns it in that order,
 * reusing BaseActivity_MembersInjector's helpers for the inherited pair. Each static inject method
 * sets one field, so a caller can set that field without the providers.
 */
package com.callabex.paymentapp.ui;

import com.callabex.paymentapp.callabexUtils.IntentTerminalCallabexListener;
import com.callabex.paymentapp.callabexUtils.IntentTransactionCallabexListener;
import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.AppDataConfig;
import com.callabex.paymentapp.utils.LockManager;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntentActivity_MembersInjector implements MembersInjector<IntentActivity> {
  // Providers are kept rather than values, so each injectMembers call asks every provider again.
  private final Provider<Repository> repositoryProvider;

  private final Provider<Api> apiProvider;

  // Named appDataConfigInstance to match the activity field it fills.
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<IntentTransactionCallabexListener> intentTransactionCallabexListenerProvider;

  private final Provider<IntentTerminalCallabexListener> intentTerminalCallabexListenerProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<LockManager> lockManagerProvider;

  public IntentActivity_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider, Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<IntentTransactionCallabexListener> intentTransactionCallabexListenerProvider,
      Provider<IntentTerminalCallabexListener> intentTerminalCallabexListenerProvider,
      Provider<DataStorePref> dataStorePrefProvider,
      Provider<LockManager> lockManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.intentTransactionCallabexListenerProvider = intentTransactionCallabexListenerProvider;
    this.intentTerminalCallabexListenerProvider = intentTerminalCallabexListenerProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  // Builds the injector from the providers without calling any of them, so values are fetched only
  // when injectMembers runs.
  public static MembersInjector<IntentActivity> create(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider, Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<IntentTransactionCallabexListener> intentTransactionCallabexListenerProvider,
      Provider<IntentTerminalCallabexListener> intentTerminalCallabexListenerProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<LockManager> lockManagerProvider) {
    return new IntentActivity_MembersInjector(repositoryProvider, apiProvider, appDataConfigInstanceProvider, intentTransactionCallabexListenerProvider, intentTerminalCallabexListenerProvider, dataStorePrefProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(IntentActivity instance) {
    // The two inherited fields go first, through the base helpers, in the same way
    // BaseMainActivity's injector sets them.
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectApi(instance, apiProvider.get());
    // The subclass fields follow, and if any provider throws, the fields later in this list stay
    // unset.
    injectAppDataConfigInstance(instance, appDataConfigInstanceProvider.get());
    injectIntentTransactionCallabexListener(instance, intentTransactionCallabexListenerProvider.get());
    injectIntentTerminalCallabexListener(instance, intentTerminalCallabexListenerProvider.get());
    // These helpers take an IntentActivity, so BaseMainActivity_MembersInjector's methods of the
    // same names are not used here.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  public static void injectAppDataConfigInstance(IntentActivity instance,
      AppDataConfig appDataConfigInstance) {
    // A plain field write with no null check, so the stored object is whatever the provider
    // returned.
    instance.appDataConfigInstance = appDataConfigInstance;
  }

  public static void injectIntentTransactionCallabexListener(IntentActivity instance,
      IntentTransactionCallabexListener intentTransactionCallabexListener) {
    // The Intent listener types set here are distinct from the listener types injected into
    // BaseMainActivity.
    instance.intentTransactionCallabexListener = intentTransactionCallabexListener;
  }

  public static void injectIntentTerminalCallabexListener(IntentActivity instance,
      IntentTerminalCallabexListener intentTerminalCallabexListener) {
    instance.intentTerminalCallabexListener = intentTerminalCallabexListener;
  }

  public static void injectDataStorePref(IntentActivity instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectLockManager(IntentActivity instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
