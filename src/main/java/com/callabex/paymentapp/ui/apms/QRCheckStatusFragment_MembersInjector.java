/*
 * Fills the dataStorePref and api fields of a QRCheckStatusFragment from two Dagger Provider
 * objects, captured by the constructor or by create. injectMembers resolves both providers and
 * hands each value to its static setter, which assigns exactly one field. The setters can also be
 * called separately with values built elsewhere.
 */
package com.callabex.paymentapp.ui.apms;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCheckStatusFragment_MembersInjector implements MembersInjector<QRCheckStatusFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public QRCheckStatusFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<QRCheckStatusFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new QRCheckStatusFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(QRCheckStatusFragment instance) {
    // The storage preference is assigned before the API. Both fields are set before injectMembers
    // returns, so the fragment should read them only after injection.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(QRCheckStatusFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(QRCheckStatusFragment instance, Api api) {
    instance.api = api;
  }
}
