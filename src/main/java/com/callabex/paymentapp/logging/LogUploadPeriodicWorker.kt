/*
 * Periodic WorkManager job that asks the coordinator for an upload tagged PERIODIC; Hilt injects
 * the coordinator, and WorkManager supplies the context and parameters.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class LogUploadPeriodicWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val coordinator: LogUploadCoordinator
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        coordinator.requestUpload(UploadTrigger.PERIODIC)
        // Reports success once the request returns, so WorkManager queues no retry of this run.
        return Result.success()
    }
}
