/*
 * One-shot WorkManager job, enqueued by the retry scheduler, that asks the coordinator to retry
 * the log upload once its delay and network constraint are met.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class LogUploadRetryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val coordinator: LogUploadCoordinator,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        coordinator.requestRetryUpload()
        return Result.success()
    }
}
