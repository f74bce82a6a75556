/*
 * Supplies an OTPPopupFragment with its DataStorePref. The provider is kept from construction, and
 * each injectMembers call fetches a value from it and hands that to injectDataStorePref.
 */
package com.callabex.paymentapp.ui.otpConfirmation;

import com.callabex.paymentapp.repository.localstorage.DataStorePref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPPopupFragment_MembersInjector implements MembersInjector<OTPPopupFragment> {
  private final Provider<DataStorePref> dataStorePrefProvider;

  public OTPPopupFragment_MembersInjector(Provider<DataStorePref> dataStorePrefProvider) {
    this.dataStorePrefProvider = dataStorePrefProvider;
  }

  public static MembersInjector<OTPPopupFragment> create(Provider<DataStorePref> dataStorePrefProvider) {
    return new OTPPopupFragment_MembersInjector(dataStorePrefProvider);
  }

  @Override
  public void injectMembers(OTPPopupFragment instance) {
    injectDataStorePref(instance, dataStorePrefProvider.get());
  }

  /**
   * Assigns the field directly with no null check; being static, it accepts any DataStorePref, not
   * only one taken from the provider.
   */
  public static void injectDataStorePref(OTPPopupFragment instance, DataStorePref dataStorePref) {
    instance.dataStorePref = dataStorePref;
  }
}
