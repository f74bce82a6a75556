/*
 * Fills a QRReceiptHeroScanFragment's repository and dataStorePref fields from two Dagger
 * providers. The constructor or create stores the providers. On each call, injectMembers asks each
 * provider for one value and hands it to a static setter, repository first and then dataStorePref.
 * The static setters can also be called directly with ready values.
 */
package com.callabex.paymentapp.ui.receiptHero;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRReceiptHeroScanFragment_MembersInjector implements MembersInjector<QRReceiptHeroScanFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public QRReceiptHeroScanFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<QRReceiptHeroScanFragment> create(
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    return new QRReceiptHeroScanFragment_MembersInjector(repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(QRReceiptHeroScanFragment instance) {
    // Each call pulls new values from the providers, so whether two fragments share one Repository
    // depends on how the provider is scoped.
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  public static void injectRepository(QRReceiptHeroScanFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(QRReceiptHeroScanFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
