/*
 * Declares the one method a Dagger component uses to fill ConfigurationFragment's injected fields.
 */
package com.callabex.paymentapp.ui.configurationSetting;

public interface ConfigurationFragment_GeneratedInjector {
  void injectConfigurationFragment(ConfigurationFragment configurationFragment);
}
