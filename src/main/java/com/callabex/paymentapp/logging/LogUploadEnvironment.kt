/*
 * The session, network and feature-flag checks that the upload coordinator consults.
 */
package com.callabex.paymentapp.logging

interface LogUploadEnvironment {
    fun isNetworkAvailable(): Boolean
    fun hasValidSession(): Boolean
    fun hasOpenTerminalSession(): Boolean
    fun isFrequentLogUploadEnabled(): Boolean
}
