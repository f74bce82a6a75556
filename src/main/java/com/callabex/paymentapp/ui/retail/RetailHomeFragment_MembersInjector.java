/*
 * Sets the repository and lockManager fields of a RetailHomeFragment from two providers held since
 * construction. injectMembers asks each provider for a value and writes it through the matching
 * static setter, repository first and then lockManager. Callers that already hold the objects can
 * skip the providers and call the static setters themselves.
 */
package com.callabex.paymentapp.ui.retail;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.utils.LockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetailHomeFragment_MembersInjector implements MembersInjector<RetailHomeFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<LockManager> lockManagerProvider;

  public RetailHomeFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<LockManager> lockManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  public static MembersInjector<RetailHomeFragment> create(Provider<Repository> repositoryProvider,
      Provider<LockManager> lockManagerProvider) {
    return new RetailHomeFragment_MembersInjector(repositoryProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(RetailHomeFragment instance) {
    // Each provider is asked again on every call, so injecting twice can hand over different
    // objects unless the bindings are scoped.
    injectRepository(instance, repositoryProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  public static void injectRepository(RetailHomeFragment instance, Repository repository) {
    // A direct field write, so the fragment's repository field must not be private.
    instance.repository = repository;
  }

  public static void injectLockManager(RetailHomeFragment instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
