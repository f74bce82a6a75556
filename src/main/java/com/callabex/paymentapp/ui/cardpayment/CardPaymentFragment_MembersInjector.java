/*
 * Injects a CardPaymentFragment's dataStorePref and api fields from Dagger providers. create or
 * the constructor keeps the two providers. injectMembers takes one value from each provider and
 * writes it through a static setter that assigns the field directly. Those fields therefore need
 * at least package visibility.
 */
package com.callabex.paymentapp.ui.cardpayment;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardPaymentFragment_MembersInjector implements MembersInjector<CardPaymentFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  public CardPaymentFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CardPaymentFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider) {
    return new CardPaymentFragment_MembersInjector(dataStorePrefProvider, apiProvider);
  }

  @Override
  public void injectMembers(CardPaymentFragment instance) {
    // The dataStorePref field is written first, then api. No null checks happen here.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDataStorePref(CardPaymentFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(CardPaymentFragment instance, Api api) {
    instance.api = api;
  }
}
