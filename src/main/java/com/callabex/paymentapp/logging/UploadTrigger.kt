package com.callabex.paymentapp.logging

/**
 * What asked for a debug log upload. [debounceMillis] is the time after a successful upload during
 * which the trigger is dropped (null: never), and [priority] decides which of two deferred
 * triggers is kept. Only the periodic upload runs while frequent log upload is disabled.
 */
enum class UploadTrigger(
    val debounceMillis: Long?,
    private val priority: Int,
    val isAllowedWhenFrequentUploadDisabled: Boolean
) {
    PERIODIC(null, 0, true),
    APP_BACKGROUND(LogUploadDebounce.BACKGROUND_MS, 1, false),
    TRANSACTION_COMPLETE(LogUploadDebounce.DEFAULT_MS, 2, false),
    ERROR_ENTRY(LogUploadDebounce.DEFAULT_MS, 3, false);

    fun isHigherPriorityThan(other: UploadTrigger): Boolean = priority > other.priority
}
