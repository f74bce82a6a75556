/*
 * Carries only a terminal serial number, used as request metadata.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class MetadataTerminal(
    val terminal_serial_number: String
)
