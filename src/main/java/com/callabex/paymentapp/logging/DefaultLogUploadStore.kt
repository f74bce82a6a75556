package com.callabex.paymentapp.logging

import com.callabex.paymentapp.repository.localstorage.DataStorePref

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * Production [LogUploadStore] backed by the app's [DataStorePref].
 *
 * Mirrors the two log-upload tracking fields into an in-memory cache so callers
 * can read/write synchronously, while durable state is written through the
 * suspending persist methods.
 *
 * Cache loading is lazy: the first read blocks briefly on the stored values
 * unless the cache was already loaded or written.
 */
@Singleton
class DefaultLogUploadStore @Inject constructor(
    private val dataStorePref: DataStorePref
) : LogUploadStore {

    private val lock = Any()

    /**
     * Set by any load or cache write; once true, cached values are never reread from disk.
     */
    private var loaded: Boolean = false

    private var lastSuccessfulUploadTimestamp: Long = 0L
    private var consecutiveFailureCount: Int = 0

    override fun getLastSuccessfulUploadTimestamp(): Long {
        ensureLoaded()
        return synchronized(lock) { lastSuccessfulUploadTimestamp }
    }

    override fun updateLastSuccessfulUploadTimestamp(timestampMillis: Long) {
        // Cache only; persistLastSuccessfulUploadTimestamp makes it durable. Marking loaded stops
        // a later first read from replacing this value with the stored one.
        synchronized(lock) {
            lastSuccessfulUploadTimestamp = timestampMillis
            loaded = true
        }
    }

    override suspend fun persistLastSuccessfulUploadTimestamp(timestampMillis: Long) {
        dataStorePref.storeLastSuccessfulLogUploadTimestamp(timestampMillis)
    }

    override fun getConsecutiveFailureCount(): Int {
        ensureLoaded()
        return synchronized(lock) { consecutiveFailureCount }
    }

    override fun incrementConsecutiveFailureCount(): Int {
        // Loads first so the count continues from the stored value: a stored 2 becomes 3, not 1.
        ensureLoaded()
        return synchronized(lock) {
            consecutiveFailureCount += 1
            loaded = true
            consecutiveFailureCount
        }
    }

    override fun resetConsecutiveFailureCount() {
        synchronized(lock) {
            consecutiveFailureCount = 0
            loaded = true
        }
    }

    override suspend fun persistConsecutiveFailureCount(count: Int) {
        dataStorePref.storeLogUploadConsecutiveFailureCount(count)
    }

    /**
     * Overwrites the cache unconditionally, including values written since the last load.
     */
    override suspend fun loadFromDisk() {
        val ts = dataStorePref.getLastSuccessfulLogUploadTimestamp.first()
        val fc = dataStorePref.getLogUploadConsecutiveFailureCount.first()
        synchronized(lock) {
            lastSuccessfulUploadTimestamp = ts
            consecutiveFailureCount = fc
            loaded = true
        }
    }

    private fun ensureLoaded() {
        synchronized(lock) {
            if (loaded) return
        }
        // Blocking first-load outside the lock; values written in the meantime win.
        val ts = runBlocking {
            dataStorePref.getLastSuccessfulLogUploadTimestamp.first()
        }
        val fc = runBlocking {
            dataStorePref.getLogUploadConsecutiveFailureCount.first()
        }
        synchronized(lock) {
            // Another thread may have loaded or written during the unlocked reads, so apply the
            // read values only if the cache is still unloaded.
            if (!loaded) {
                lastSuccessfulUploadTimestamp = ts
                consecutiveFailureCount = fc
                loaded = true
            }
        }
    }
}
