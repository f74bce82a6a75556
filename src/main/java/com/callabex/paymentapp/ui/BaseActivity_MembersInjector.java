/*
 * Fills the repository and api fields of a BaseActivity after construction: injectMembers takes
 * one value from each provider and assigns it through the two static helpers. The BaseMainActivity
 * and IntentActivity injectors call those helpers directly to set the same inherited fields.
 */
package com.callabex.paymentapp.ui;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.terminal_api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Api> apiProvider;

  public BaseActivity_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Repository> repositoryProvider,
      Provider<Api> apiProvider) {
    return new BaseActivity_MembersInjector(repositoryProvider, apiProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectRepository(instance, repositoryProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectRepository(BaseActivity instance, Repository repository) {
    // Writes the field directly, so the field must be visible within the package, and it stays
    // unset until injection runs.
    instance.repository = repository;
  }

  public static void injectApi(BaseActivity instance, Api api) {
    instance.api = api;
  }
}
