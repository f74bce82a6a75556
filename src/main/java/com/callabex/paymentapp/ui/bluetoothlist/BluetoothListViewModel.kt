/*
 * Empty ViewModel whose constructor is marked for injection; it holds no state.
 */
package com.callabex.paymentapp.ui.bluetoothlist

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class BluetoothListViewModel @Inject constructor() : ViewModel()
