/*
 * Fills the dependency fields of an existing FragmentSale using Dagger providers held from
 * construction. On each injectMembers call it asks every provider for a value and writes it into
 * the fragment. Three values go through the static setters of
 * BaseEnterAmountFragment_MembersInjector, and the fourth goes through this class's own
 * injectLockManager. Because get is called on every pass, whether two fragments share an instance
 * depends on how each provider is scoped.
 */
package com.callabex.paymentapp.ui.enterAmount.sale;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment_MembersInjector;
import com.callabex.paymentapp.utils.AppDataConfig;
import com.callabex.paymentapp.utils.LockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentSale_MembersInjector implements MembersInjector<FragmentSale> {
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<LockManager> lockManagerProvider;

  public FragmentSale_MembersInjector(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<LockManager> lockManagerProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  public static MembersInjector<FragmentSale> create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<LockManager> lockManagerProvider) {
    return new FragmentSale_MembersInjector(appDataConfigInstanceProvider, repositoryProvider, dataStorePrefProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(FragmentSale instance) {
    // The three fields declared for the base enter-amount fragment are set first, then the lock
    // manager, which belongs to FragmentSale itself.
    BaseEnterAmountFragment_MembersInjector.injectAppDataConfigInstance(instance, appDataConfigInstanceProvider.get());
    BaseEnterAmountFragment_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseEnterAmountFragment_MembersInjector.injectDataStorePref(instance, dataStorePrefProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so passing null leaves lockManager null; being
   * static, it accepts any LockManager, not only one from the provider.
   */
  public static void injectLockManager(FragmentSale instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
