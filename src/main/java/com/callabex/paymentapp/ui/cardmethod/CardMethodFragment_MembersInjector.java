/*
 * Fills a CardMethodFragment's dataStorePref and repository fields from two Dagger providers. The
 * constructor or create stores the providers once. Each injectMembers call then asks both
 * providers for a value and passes it to the matching static setter, which writes the field
 * directly. Because the setters assign fields from outside the fragment's class, those fields
 * cannot be private.
 */
package com.callabex.paymentapp.ui.cardmethod;

import com.callabex.paymentapp.repository.Repository;
import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardMethodFragment_MembersInjector implements MembersInjector<CardMethodFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  private final Provider<Repository> repositoryProvider;

  public CardMethodFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider,
      Provider<Repository> repositoryProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CardMethodFragment> create(
      Provider<DataStorePref> dataStorePrefProvider, Provider<Repository> repositoryProvider) {
    return new CardMethodFragment_MembersInjector(dataStorePrefProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(CardMethodFragment instance) {
    // The dataStorePref field is set before repository. Neither value is checked for null here, so
    // a null from a provider lands in the field as is.
    injectDataStorePref(instance, dataStorePrefProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDataStorePref(CardMethodFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }

  public static void injectRepository(CardMethodFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
