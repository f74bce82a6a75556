package com.callabex.paymentapp.logging

interface LogUploadStore {
    val lastSuccessfulUploadTimestamp: Long
    val consecutiveFailureCount: Int

    suspend fun loadFromDisk()

    fun updateLastSuccessfulUploadTimestamp(timestampMillis: Long)

    suspend fun persistLastSuccessfulUploadTimestamp(timestampMillis: Long)

    /**
     * Returns the new count, which callers can then pass to persistConsecutiveFailureCount.
     */
    fun incrementConsecutiveFailureCount(): Int

    suspend fun persistConsecutiveFailureCount(count: Int)

    fun resetConsecutiveFailureCount()
}
