/*
 * Declares one method that performs field injection on a given ConnectivityFragment.
 */
package com.callabex.paymentapp.ui.bluetoothlist;

public interface ConnectivityFragment_GeneratedInjector {
  void injectConnectivityFragment(ConnectivityFragment connectivityFragment);
}
