/*
 * A Dagger MembersInjector that fills the repository field of a LimitInfoBottomSheetFragment.
 * create wraps a Repository provider, injectMembers gets a Repository from it and hands it to the
 * static injectRepository. That setter can also be called on its own to set the field directly,
 * without a provider.
 */
package com.callabex.paymentapp.ui.common;

import com.callabex.paymentapp.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LimitInfoBottomSheetFragment_MembersInjector implements MembersInjector<LimitInfoBottomSheetFragment> {
  private final Provider<Repository> repositoryProvider;

  public LimitInfoBottomSheetFragment_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LimitInfoBottomSheetFragment> create(
      Provider<Repository> repositoryProvider) {
    return new LimitInfoBottomSheetFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LimitInfoBottomSheetFragment instance) {
    // A new value is taken from the provider on each call, so the binding's scope decides whether
    // fragments share one Repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(LimitInfoBottomSheetFragment instance,
      Repository repository) {
    instance.repository = repository;
  }
}
