/*
 * Fills a BaseConfigurationFragment's dataStorePref and repository fields from two Dagger
 * providers. The constructor or create only stores the providers. injectMembers then draws one
 * object from each provider and passes it to the matching static setter, which assigns the field
 * directly. Because the setters write the fields straight away, those fields must be visible from
 * this package.
 */
package com.callabex.paymentapp.ui.configurationSetting;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseConfigurationFragment_MembersInjector implements MembersInjector<BaseConfigurationFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  public BaseConfigurationFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BaseConfigurationFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider) {
    return new BaseConfigurationFragment_MembersInjector(dataStorePrefProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(BaseConfigurationFragment instance) {
    // The data store preference is set first, then the repository. Each get() asks the provider
    // again, so its scoping decides whether an object is reused.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDataStorePref(BaseConfigurationFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectRepository(BaseConfigurationFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
