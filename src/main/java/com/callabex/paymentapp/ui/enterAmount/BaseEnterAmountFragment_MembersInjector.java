/*
 * Fills a BaseEnterAmountFragment's appDataConfigInstance, repository and dataStorePref fields
 * from three Dagger providers. The constructor or create only stores the providers. injectMembers
 * draws one object from each provider and passes it to the matching static setter, which writes
 * the field directly. Because of that direct write, these fields must be reachable from this
 * package. The setters can also be used alone when the objects already exist.
 */
package com.callabex.paymentapp.ui.enterAmount;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.AppDataConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseEnterAmountFragment_MembersInjector implements MembersInjector<BaseEnterAmountFragment> {
  /**
   * Providers are kept instead of objects, so every injectMembers call requests fresh values from
   * them, subject to their scoping.
   */
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public BaseEnterAmountFragment_MembersInjector(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<BaseEnterAmountFragment> create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    return new BaseEnterAmountFragment_MembersInjector(appDataConfigInstanceProvider, repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(BaseEnterAmountFragment instance) {
    // The app config is set first, then the repository, then the data store preference. Whatever
    // the providers return, including null, is stored unchecked.
    injectAppDataConfigInstance(instance, appDataConfigInstanceProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectAppDataConfigInstance(BaseEnterAmountFragment instance,
      AppDataConfig appDataConfigInstance) {
    instance.appDataConfigInstance = appDataConfigInstance;
  }

  public static void injectRepository(BaseEnterAmountFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(BaseEnterAmountFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
