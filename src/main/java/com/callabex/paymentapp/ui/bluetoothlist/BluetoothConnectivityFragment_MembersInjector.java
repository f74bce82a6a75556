/*
 * Fills the repository and api fields of a BluetoothConnectivityFragment from two Dagger Provider
 * objects, captured by the constructor or by create. injectMembers resolves both providers on
 * every call and hands each value to a static setter that writes one field. The setters can also
 * be called alone with values obtained elsewhere.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothConnectivityFragment_MembersInjector implements MembersInjector<BluetoothConnectivityFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Api> apiProvider;

  public BluetoothConnectivityFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<BluetoothConnectivityFragment> create(
      Provider<Repository> repositoryProvider, Provider<Api> apiProvider) {
    return new BluetoothConnectivityFragment_MembersInjector(repositoryProvider, apiProvider);
  }

  @Override
  public void injectMembers(BluetoothConnectivityFragment instance) {
    // The repository is set before the API. If the repository provider throws, api stays
    // unassigned.
    injectRepository(instance, repositoryProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectRepository(BluetoothConnectivityFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  public static void injectApi(BluetoothConnectivityFragment instance, Api api) {
    instance.api = api;
  }
}
