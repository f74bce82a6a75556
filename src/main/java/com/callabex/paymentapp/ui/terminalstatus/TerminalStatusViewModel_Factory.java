/*
 * Builds TerminalStatusViewModel from a Repository and the Application, taking both from their
 * providers each time get() is called.
 */
package com.callabex.paymentapp.ui.terminalstatus;

import android.app.Application;

import com.callabex.paymentapp.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalStatusViewModel_Factory implements Factory<TerminalStatusViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  public TerminalStatusViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TerminalStatusViewModel get() {
    // Every call constructs a new view model, taking one Repository and then one Application from
    // the providers.
    return newInstance(repositoryProvider.get(), applicationProvider.get());
  }

  public static TerminalStatusViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider) {
    return new TerminalStatusViewModel_Factory(repositoryProvider, applicationProvider);
  }

  public static TerminalStatusViewModel newInstance(Repository repository,
      Application application) {
    // Lets callers construct the view model from instances they already hold, without going
    // through the providers.
    return new TerminalStatusViewModel(repository, application);
  }
}
