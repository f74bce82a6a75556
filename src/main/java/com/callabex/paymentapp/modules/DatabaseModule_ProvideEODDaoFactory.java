/*
 * Turns a PeachDB into an EODDao through DatabaseModule.INSTANCE. Repository_Factory uses this
 * DAO, so the database must be resolvable before a Repository can be built.
 */
package com.callabex.paymentapp.modules;

import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao;
import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideEODDaoFactory implements Factory<EODDao> {
  private final Provider<PeachDB> peachDBProvider;

  public DatabaseModule_ProvideEODDaoFactory(Provider<PeachDB> peachDBProvider) {
    this.peachDBProvider = peachDBProvider;
  }

  @Override
  public EODDao get() {
    // The PeachDB is fetched on every call, so the provider's scope decides whether each DAO comes
    // from the same database instance.
    return provideEODDao(peachDBProvider.get());
  }

  public static DatabaseModule_ProvideEODDaoFactory create(Provider<PeachDB> peachDBProvider) {
    return new DatabaseModule_ProvideEODDaoFactory(peachDBProvider);
  }

  public static EODDao provideEODDao(PeachDB peachDB) {
    // A null DAO from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEODDao(peachDB));
  }
}
