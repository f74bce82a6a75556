package com.callabex.commonuilib.screens

/**
 * Display state of the remote payment chip:
 *
 * - [Hidden]: the chip is not shown.
 * - [Offline]: the chip is shown as offline.
 * - [Online]: the chip is shown as online.
 */
enum class RemotePaymentChipState {
    Hidden,
    Offline,
    Online,
}
