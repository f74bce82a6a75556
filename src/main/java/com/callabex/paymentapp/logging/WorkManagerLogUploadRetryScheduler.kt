/*
 * Schedules at most one pending retry of the log upload with exponential backoff, where the delay
 * doubles per consecutive failure from 15 minutes up to a 4-hour cap. The retry work also waits
 * for a connected network. Because all retries share one unique work name, each new schedule
 * supersedes any queued retry, and cancelRetry drops it.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkManagerLogUploadRetryScheduler
    @Inject
    constructor(
        @ApplicationContext
        private val context: Context,
    ) {
        fun scheduleRetry(consecutiveFailureCount: Int) {
            val delayMs = delayForFailureCount(consecutiveFailureCount)
            val constraints =
                Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val retryWork =
                OneTimeWorkRequest
                    .Builder(LogUploadRetryWorker::class.java)
                    .setConstraints(constraints)
                    .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                    .build()

            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    WORK_NAME_RETRY,
                    ExistingWorkPolicy.REPLACE,
                    retryWork,
                )
            Log.i(
                TAG,
                "Scheduled log upload retry in ${delayMs / 1_000}s after failure #$consecutiveFailureCount",
            )
        }

        fun cancelRetry() {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME_RETRY)
            Log.d(TAG, "Cancelled pending log upload retry work")
        }

        private fun delayForFailureCount(consecutiveFailures: Int): Long {
            // Failure 1 gives exponent 0 and 15 minutes, and failure 3 gives 60 minutes. From
            // failure 5 onward, the 240-minute product reaches the cap. Counts of 0 or below act
            // like 1, and the exponent stops at 10 so the shift stays small for large counts.
            val exponent = (consecutiveFailures - 1).coerceAtLeast(0).coerceAtMost(10)
            val multiplier = 1L shl exponent
            return (INITIAL_DELAY_MS * multiplier).coerceAtMost(MAX_DELAY_MS)
        }

        companion object {
            private const val TAG = "LogUploadRetryScheduler"
            private const val WORK_NAME_RETRY = "callabex_debug_log_retry_upload"
            private const val INITIAL_DELAY_MS = 15L * 60L * 1000L
            private const val MAX_DELAY_MS = 4L * 60L * 60L * 1000L
        }
    }
