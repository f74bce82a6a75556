/*
 * Declares the one method a Dagger component uses to fill DeviceInformationFragment's injected
 * fields.
 */
package com.callabex.paymentapp.ui.deviceinfo;

public interface DeviceInformationFragment_GeneratedInjector {
  void injectDeviceInformationFragment(DeviceInformationFragment deviceInformationFragment);
}
