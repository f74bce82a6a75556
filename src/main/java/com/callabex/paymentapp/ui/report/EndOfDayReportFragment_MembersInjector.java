/*
 * Fills an EndOfDayReportFragment's dataStorePref, repository and api fields from three Dagger
 * providers held as final fields. On each call, injectMembers reads each provider once and passes
 * the value to the matching static setter. Each setter only assigns one field and can be called on
 * its own with a ready value.
 */
package com.callabex.paymentapp.ui.report;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndOfDayReportFragment_MembersInjector implements MembersInjector<EndOfDayReportFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Api> apiProvider;

  public EndOfDayReportFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider, Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<EndOfDayReportFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider) {
    return new EndOfDayReportFragment_MembersInjector(dataStorePrefProvider, repositoryProvider, apiProvider);
  }

  @Override
  public void injectMembers(EndOfDayReportFragment instance) {
    // The values are assigned in this order, so if repositoryProvider.get() throws, dataStorePref
    // is already set and api stays unassigned.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(EndOfDayReportFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectRepository(EndOfDayReportFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Writes the fragment's api field directly, so that field must be accessible from this package.
   */
  public static void injectApi(EndOfDayReportFragment instance, Api api) {
    instance.api = api;
  }
}
