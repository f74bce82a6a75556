/*
 * Declares the one method that fills in a SettingFragment's injected fields.
 */
package com.callabex.paymentapp.ui.setting;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
