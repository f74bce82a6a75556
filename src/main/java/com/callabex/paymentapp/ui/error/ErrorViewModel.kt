/*
 * Declares an empty ViewModel subclass that holds no state and defines no methods.
 */
package com.callabex.paymentapp.ui.error

import androidx.lifecycle.ViewModel

class ErrorViewModel: ViewModel() {
}
