/*
 * Builds the PeachDB from the Application through DatabaseModule.INSTANCE. The EOD DAO factory
 * consumes it, so this sits at the root of the database chain that Repository depends on.
 */
package com.callabex.paymentapp.modules;

import android.app.Application;

import com.callabex.paymentapp.repository.localstorage.db.database.PeachDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePeachDBFactory implements Factory<PeachDB> {
  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvidePeachDBFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PeachDB get() {
    // No instance is kept here, so every get reaches the module again. Keeping a single database
    // depends on the provider or module scope.
    return providePeachDB(applicationProvider.get());
  }

  public static DatabaseModule_ProvidePeachDBFactory create(
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvidePeachDBFactory(applicationProvider);
  }

  public static PeachDB providePeachDB(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for the
    // database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePeachDB(application));
  }
}
