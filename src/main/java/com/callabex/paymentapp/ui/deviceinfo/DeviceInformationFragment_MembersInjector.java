/*
 * Fills a DeviceInformationFragment's appDataConfigInstance, repository and dataStorePref fields
 * from three Dagger providers. The constructor or create stores the providers without drawing from
 * them. injectMembers then asks each provider for an object and passes it to the matching static
 * setter, which assigns the field directly. Each setter can also be called alone with an object
 * already built.
 */
package com.callabex.paymentapp.ui.deviceinfo;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.AppDataConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInformationFragment_MembersInjector implements MembersInjector<DeviceInformationFragment> {
  /**
   * Providers are held here rather than objects, so each injectMembers call asks them again for
   * values.
   */
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public DeviceInformationFragment_MembersInjector(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<DeviceInformationFragment> create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    return new DeviceInformationFragment_MembersInjector(appDataConfigInstanceProvider, repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(DeviceInformationFragment instance) {
    // The fields are set in this order: app config, then repository, then data store preference.
    // No value is checked for null before it is stored.
    injectAppDataConfigInstance(instance, appDataConfigInstanceProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectAppDataConfigInstance(DeviceInformationFragment instance,
      AppDataConfig appDataConfigInstance) {
    instance.appDataConfigInstance = appDataConfigInstance;
  }

  public static void injectRepository(DeviceInformationFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(DeviceInformationFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
