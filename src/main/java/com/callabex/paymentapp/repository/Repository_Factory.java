/*
 * Builds a Repository from an EODDao, a DataStorePref and an App. Unlike the module factories, it
 * calls the Repository constructor directly. Each get resolves all three providers and creates a
 * new Repository.
 */
package com.callabex.paymentapp.repository;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao;
import com.callabex.transactionstate.network.model.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<EODDao> eodDaoProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<App> appInfoProvider;

  public Repository_Factory(Provider<EODDao> eodDaoProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<App> appInfoProvider) {
    this.eodDaoProvider = eodDaoProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public Repository get() {
    // The providers run in the order eodDao, dataStorePref, appInfo. Resolving the DAO can open
    // the database through its factory chain.
    return newInstance(eodDaoProvider.get(), dataStorePrefProvider.get(), appInfoProvider.get());
  }

  public static Repository_Factory create(Provider<EODDao> eodDaoProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<App> appInfoProvider) {
    return new Repository_Factory(eodDaoProvider, dataStorePrefProvider, appInfoProvider);
  }

  public static Repository newInstance(EODDao eodDao, DataStorePref dataStorePref, App appInfo) {
    // A constructor cannot return null, so no null check wraps this call, unlike the module
    // provide methods.
    return new Repository(eodDao, dataStorePref, appInfo);
  }
}
