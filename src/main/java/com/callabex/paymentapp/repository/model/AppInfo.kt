/*
 * Immutable value holding an app's name, version and operating-system version, all non-null.
 */
package com.callabex.paymentapp.repository.model

data class AppInfo(
    val name: String,
    val version: String,
    val osVersion: String
)
