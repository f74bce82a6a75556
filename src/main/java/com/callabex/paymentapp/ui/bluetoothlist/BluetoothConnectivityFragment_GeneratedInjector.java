/*
 * Declares one method that performs field injection on a given BluetoothConnectivityFragment.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

public interface BluetoothConnectivityFragment_GeneratedInjector {
  void injectBluetoothConnectivityFragment(BluetoothConnectivityFragment bluetoothConnectivityFragment);
}
