/*
 * A Dagger MembersInjector that fills two fields of a ReceiptOptionsBottomSheetFragment: the
 * DataStorePref and the terminal Api. create wraps one provider for each. injectMembers then gets
 * a value from each provider and sets the two fields, first dataStorePref and then api, through
 * the static setters. Those setters can also be called on their own to set either field without a
 * provider. Until injectMembers has run, both fields keep whatever value the fragment gave them.
 */
package com.callabex.paymentapp.ui.common;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReceiptOptionsBottomSheetFragment_MembersInjector implements MembersInjector<ReceiptOptionsBottomSheetFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public ReceiptOptionsBottomSheetFragment_MembersInjector(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ReceiptOptionsBottomSheetFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new ReceiptOptionsBottomSheetFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(ReceiptOptionsBottomSheetFragment instance) {
    // The two fields are set one after the other, so if the Api provider throws, dataStorePref is
    // already set and api is not.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(ReceiptOptionsBottomSheetFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(ReceiptOptionsBottomSheetFragment instance, Api api) {
    instance.api = api;
  }
}
