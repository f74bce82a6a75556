/*
 * A view model with no state or behaviour of its own.
 */
package com.callabex.paymentapp.ui.deviceinfo

import androidx.lifecycle.ViewModel

class DeviceInfoViewModel : ViewModel()
