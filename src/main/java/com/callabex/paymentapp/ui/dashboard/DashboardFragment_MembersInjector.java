/*
 * Fills a DashboardFragment's repository and dataStorePref fields from two Dagger providers. The
 * constructor or create keeps the providers. injectMembers draws one object from each and hands it
 * to the matching static setter, which writes the field directly. The setters can also be called
 * on their own with objects already in hand.
 */
package com.callabex.paymentapp.ui.dashboard;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public DashboardFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    return new DashboardFragment_MembersInjector(repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The repository is set before the data store preference. Nothing here checks either value for
    // null, so whatever the provider returns is stored as is.
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectRepository(DashboardFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(DashboardFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
