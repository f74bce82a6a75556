/*
 * Debounce windows in milliseconds: one minute and five minutes.
 */
package com.callabex.paymentapp.logging

object LogUploadDebounce {
    const val DEFAULT_MS = 60_000L
    const val BACKGROUND_MS = 300_000L
}
