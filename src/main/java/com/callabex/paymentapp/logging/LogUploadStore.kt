/*
 * Contract for upload bookkeeping: the last successful upload time and the consecutive failure
 * count, each changed by a plain call and saved by a separate suspend persist call.
 */
package com.callabex.paymentapp.logging

interface LogUploadStore {
    fun getLastSuccessfulUploadTimestamp(): Long
    fun getConsecutiveFailureCount(): Int

    suspend fun loadFromDisk()

    fun updateLastSuccessfulUploadTimestamp(timestampMillis: Long)

    suspend fun persistLastSuccessfulUploadTimestamp(timestampMillis: Long)

    fun incrementConsecutiveFailureCount(): Int

    suspend fun persistConsecutiveFailureCount(count: Int)

    fun resetConsecutiveFailureCount()
}
