/*
 * A ViewModel subclass that declares no state or behavior.
 */
package com.callabex.paymentapp.ui.setting

import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {
}
