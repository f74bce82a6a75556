/*
 * Fills the repository and dataStorePref fields of a QRScanFragment from two Dagger Provider
 * objects held since construction. injectMembers asks each provider for a value on every call and
 * passes it to a static setter that assigns one field directly. Because the setters are public and
 * static, they can also be used with objects obtained outside Dagger.
 */
package com.callabex.paymentapp.ui.apms;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRScanFragment_MembersInjector implements MembersInjector<QRScanFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public QRScanFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<QRScanFragment> create(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    return new QRScanFragment_MembersInjector(repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(QRScanFragment instance) {
    // The repository is assigned first, then the storage preferences. A provider that throws
    // leaves the later field unset.
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectRepository(QRScanFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(QRScanFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
