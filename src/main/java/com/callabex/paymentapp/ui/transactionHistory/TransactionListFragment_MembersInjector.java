/*
 * Fills three fields of a TransactionListFragment: appDataConfigInstance, dataStorePref and api.
 * The constructor or create stores three providers and builds nothing. Each injectMembers call
 * then takes one value from each provider and passes it to the matching static setter, which
 * writes it straight into the fragment's field.
 */
package com.callabex.paymentapp.ui.transactionHistory;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.paymentapp.utils.AppDataConfig;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionListFragment_MembersInjector implements MembersInjector<TransactionListFragment> {
  /**
   * Each provider is asked again on every injectMembers call, so two injections can get the same
   * object or different ones, depending on how the provider is bound.
   */
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public TransactionListFragment_MembersInjector(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TransactionListFragment> create(
      Provider<AppDataConfig> appDataConfigInstanceProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new TransactionListFragment_MembersInjector(appDataConfigInstanceProvider, dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(TransactionListFragment instance) {
    // The fields are set in this order. If a provider throws, the fields after it are not set and
    // keep whatever values they had before.
    injectAppDataConfigInstance(instance, appDataConfigInstanceProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Stores the argument exactly as given, null included. It can be called without the providers
   * when the value is already at hand.
   */
  public static void injectAppDataConfigInstance(TransactionListFragment instance,
      AppDataConfig appDataConfigInstance) {
    instance.appDataConfigInstance = appDataConfigInstance;
  }

  public static void injectDataStorePref(TransactionListFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(TransactionListFragment instance, Api api) {
    instance.api = api;
  }
}
