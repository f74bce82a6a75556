/*
 * Fills the lockManager and appInfo fields of a MultiUserLoginDialogFragment. injectMembers takes
 * one value from each stored provider and assigns it through the static setters, lock manager
 * first, then app info. The setters can also be called directly with ready values. They write the
 * fields directly, so those fields must stay visible to this package.
 */
package com.callabex.paymentapp.utils.dialogs;

import com.callabex.paymentapp.utils.LockManager;
import com.callabex.transactionstate.network.model.App;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserLoginDialogFragment_MembersInjector implements MembersInjector<MultiUserLoginDialogFragment> {
  private final Provider<LockManager> lockManagerProvider;

  private final Provider<App> appInfoProvider;

  public MultiUserLoginDialogFragment_MembersInjector(Provider<LockManager> lockManagerProvider,
      Provider<App> appInfoProvider) {
    this.lockManagerProvider = lockManagerProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<MultiUserLoginDialogFragment> create(
      Provider<LockManager> lockManagerProvider, Provider<App> appInfoProvider) {
    return new MultiUserLoginDialogFragment_MembersInjector(lockManagerProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(MultiUserLoginDialogFragment instance) {
    // Provider values are fetched on every injectMembers call, never cached.
    injectLockManager(instance, lockManagerProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  public static void injectLockManager(MultiUserLoginDialogFragment instance,
      LockManager lockManager) {
    instance.lockManager = lockManager;
  }

  public static void injectAppInfo(MultiUserLoginDialogFragment instance, App appInfo) {
    instance.appInfo = appInfo;
  }
}
