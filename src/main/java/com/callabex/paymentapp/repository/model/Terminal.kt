/*
 * Immutable terminal record with serial number, model name, status text and a nested AppInfo.
 */
package com.callabex.paymentapp.repository.model

data class Terminal(
    val manufacturerSerialNumber: String,
    val terminalModelName: String,
    val status: String,
    val appInfo: AppInfo
)
