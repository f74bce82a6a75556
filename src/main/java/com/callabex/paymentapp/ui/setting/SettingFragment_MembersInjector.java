/*
 * Sets the repository field of a SettingFragment. injectMembers takes a Repository from the stored
 * provider and passes it to the static setter, which the rest of the program can also call
 * directly.
 */
package com.callabex.paymentapp.ui.setting;

import com.callabex.paymentapp.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<Repository> repositoryProvider;

  public SettingFragment_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SettingFragment> create(Provider<Repository> repositoryProvider) {
    return new SettingFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A fresh get() runs on every injection, so the provider's scope decides whether fragments
    // share one Repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SettingFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
