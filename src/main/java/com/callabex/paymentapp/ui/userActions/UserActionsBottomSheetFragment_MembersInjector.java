/*
 * Fills the repository and dataStorePref fields of a UserActionsBottomSheetFragment. The providers
 * are stored once at construction. Each injectMembers call takes a value from each provider and
 * passes it to the matching static setter, which assigns the field directly.
 */
package com.callabex.paymentapp.ui.userActions;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActionsBottomSheetFragment_MembersInjector implements MembersInjector<UserActionsBottomSheetFragment> {
  /**
   * Unlike the view model factories, this class does not use the Api or the Application.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorePref> dataStorePrefProvider;

  public UserActionsBottomSheetFragment_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<DataStorePref> dataStorePrefProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<UserActionsBottomSheetFragment> create(
      Provider<Repository> repositoryProvider, Provider<DataStorePref> dataStorePrefProvider) {
    return new UserActionsBottomSheetFragment_MembersInjector(repositoryProvider, dataStorePrefProvider);
  }

  @Override
  public void injectMembers(UserActionsBottomSheetFragment instance) {
    // The repository is set before dataStorePref. If the repository provider throws, dataStorePref
    // is not set.
    injectRepository(instance, repositoryProvider.get());
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  /**
   * Assigns the field as given, with no null check, so a null argument leaves the fragment with a
   * null repository.
   */
  public static void injectRepository(UserActionsBottomSheetFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  public static void injectDataStorePref(UserActionsBottomSheetFragment instance,
      DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
