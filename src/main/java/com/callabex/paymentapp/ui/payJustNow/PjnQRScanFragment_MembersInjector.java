/*
 * Fills a PjnQRScanFragment's repository and dataStorePref fields, drawing each value from a
 * provider given at construction. injectMembers calls the two static setters in a fixed order, and
 * those setters can also be used alone. Unlike the other fragment injectors in this package, this
 * one supplies a Repository and no Api.
 */
package com.callabex.paymentapp.ui.payJustNow;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PjnQRScanFragment_MembersInjector implements MembersInjector<PjnQRScanFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public PjnQRScanFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<PjnQRScanFragment> create(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    return new PjnQRScanFragment_MembersInjector(repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(PjnQRScanFragment instance) {
    // repository is assigned before dataStorePref, and each provider is asked once per
    // injectMembers call, so two injected fragments may get different instances.
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  /**
   * Plain assignment with no null check; whatever value is passed, including null, replaces the
   * fragment's current repository.
   */
  public static void injectRepository(PjnQRScanFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(PjnQRScanFragment instance,
      DataStorePref dataStorePref) {
    // Also a plain assignment, so dataStorePref must be reachable from this package.
    instance.dataStorePref = dataStorePref;
  }
}
