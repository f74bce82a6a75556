/*
 * Builds SignatureViewModel instances from a provider of AppDataConfig. get() draws a config on
 * each call and passes it to newInstance, which runs the constructor. newInstance can also be
 * called directly when a config is already at hand.
 */
package com.callabex.paymentapp.ui.signature;

import com.callabex.paymentapp.utils.AppDataConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignatureViewModel_Factory implements Factory<SignatureViewModel> {
  private final Provider<AppDataConfig> appDataConfigInstanceProvider;

  public SignatureViewModel_Factory(Provider<AppDataConfig> appDataConfigInstanceProvider) {
    this.appDataConfigInstanceProvider = appDataConfigInstanceProvider;
  }

  @Override
  public SignatureViewModel get() {
    // Nothing is cached here, so every get() call returns a new view model.
    return newInstance(appDataConfigInstanceProvider.get());
  }

  public static SignatureViewModel_Factory create(
      Provider<AppDataConfig> appDataConfigInstanceProvider) {
    return new SignatureViewModel_Factory(appDataConfigInstanceProvider);
  }

  public static SignatureViewModel newInstance(AppDataConfig appDataConfigInstance) {
    return new SignatureViewModel(appDataConfigInstance);
  }
}
