/*
 * Builds an OutcomeViewModel by taking a Repository from the stored provider and passing it to the
 * constructor.
 */
package com.callabex.paymentapp.ui.outcome;

import com.callabex.paymentapp.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutcomeViewModel_Factory implements Factory<OutcomeViewModel> {
  private final Provider<Repository> repositoryProvider;

  public OutcomeViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OutcomeViewModel get() {
    // The repository is fetched at call time, not at construction, so each get() takes whatever
    // the provider supplies at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static OutcomeViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new OutcomeViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly, for a caller that already holds a Repository and has no
   * provider.
   */
  public static OutcomeViewModel newInstance(Repository repository) {
    return new OutcomeViewModel(repository);
  }
}
