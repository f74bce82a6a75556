package com.callabex.paymentapp.utils

/**
 * Remembers, across fragments, that the Pay Just Now QR screen was opened from the sale screen, so
 * that leaving it returns there.
 */
object BackStackFragment {
    var pjnQrScreen: Boolean = false
}
