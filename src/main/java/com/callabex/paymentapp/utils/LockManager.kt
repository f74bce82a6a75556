/*
 * Counts failures in DataStorePref and, once seven are reached, stores a lock end time thirty
 * minutes ahead in seconds; the readers scale it back to milliseconds, and isLocked clears all
 * lock data once that time passes.
 */
package com.callabex.paymentapp.utils

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LockManager @Inject constructor(
    private val pref: DataStorePref
) {
    private val maxAttempts = 7
    private val lockDurationMinutes = 30L

    suspend fun onFailedAttempt() {
        val attempts = pref.getFailedAttempts() + 1
        pref.saveFailedAttempts(attempts)

        if (attempts >= maxAttempts) {
            // Every failure at or past the limit pushes the lock end further out.
            val lockUntilMillis = System.currentTimeMillis() + (lockDurationMinutes * 60 * 1000)
            pref.saveLockUntil(lockUntilMillis / 1000) // store in seconds
        }
    }

    suspend fun reset() {
        pref.clearLockData()
    }

    suspend fun isLocked(): Boolean {
        val lockUntil = pref.getLockUntil() * 1000
        if (lockUntil == 0L) return false

        val now = System.currentTimeMillis()
        return if (now < lockUntil) {
            true
        } else {
            // Unlock if time is passed
            reset()
            false
        }
    }

    suspend fun getRemainingMinutes(): Long {
        val lockUntil = pref.getLockUntil() * 1000
        if (lockUntil == 0L) return 0
        val now = System.currentTimeMillis()

        // Rounds down, so 90 seconds left gives 1 and under a minute gives 0.
        return if (now < lockUntil) (lockUntil - now) / 60000 else 0
    }
}
