/*
 * Fills a CallabexIntentBinder's repository, data store preference, api and app info fields after
 * the object already exists. create or the constructor captures four providers. Each injectMembers
 * call then takes one value from every provider and hands it to the matching static setter.
 */
package com.callabex.paymentapp.binder;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;
import com.callabex.terminal_api.Api;
import com.callabex.transactionstate.network.model.App;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns CallabexIntentBinder's four fields directly, so those fields must stay non-private and
 * visible from this package.
 */
public final class CallabexIntentBinder_MembersInjector implements MembersInjector<CallabexIntentBinder> {
  /**
   * Providers are asked again on every injectMembers call, so whether instances are shared depends
   * on how each provider is scoped.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Api> apiProvider;

  private final Provider<App> appInfoProvider;

  public CallabexIntentBinder_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider, Provider<Api> apiProvider,
      Provider<App> appInfoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.apiProvider = apiProvider;
    this.appInfoProvider = appInfoProvider;
  }

  /**
   * Static factory equivalent to the constructor; its arguments keep the order repository, data
   * store pref, api, app info.
   */
  public static MembersInjector<CallabexIntentBinder> create(
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider,
      Provider<Api> apiProvider, Provider<App> appInfoProvider) {
    return new CallabexIntentBinder_MembersInjector(repositoryProvider, dataStorePrefProvider,
        apiProvider, appInfoProvider);
  }

  /**
   * Each call overwrites all four fields, so injecting the same instance twice replaces the
   * earlier values with whatever the providers now return.
   */
  @Override
  public void injectMembers(CallabexIntentBinder instance) {
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectApi(instance, apiProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  /**
   * Being public and static, these setters let a single field be set from a ready value without
   * any provider.
   */
  public static void injectRepository(CallabexIntentBinder instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(CallabexIntentBinder instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectApi(CallabexIntentBinder instance, Api api) {
    instance.api = api;
  }

  public static void injectAppInfo(CallabexIntentBinder instance, App appInfo) {
    instance.appInfo = appInfo;
  }
}
