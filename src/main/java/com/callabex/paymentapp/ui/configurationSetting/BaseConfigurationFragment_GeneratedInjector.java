/*
 * Declares the one method a Dagger component uses to fill BaseConfigurationFragment's injected
 * fields.
 */
package com.callabex.paymentapp.ui.configurationSetting;

public interface BaseConfigurationFragment_GeneratedInjector {
  void injectBaseConfigurationFragment(BaseConfigurationFragment baseConfigurationFragment);
}
