/*
 * Coordinates debug-log uploads requested by error entries, finished transactions, app
 * backgrounding and retries, so that a new upload is not started while one is in flight.
 * requestUpload applies its gates in a fixed order: feature flag, then session and network, then
 * the in-flight check, then debounce. Each request either starts api.uploadPendingDebugLogs, is
 * queued as the single pending trigger, or is dropped. The upload callback goes to
 * onUploadSucceeded or onUploadFailed. These clear activeTrigger, update the timestamp and failure
 * counter held by uploadStore, and then either drain the pending trigger or hand off to the retry
 * scheduler. All trigger state is read and written under lock, and disk persistence runs on an IO
 * scope.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import android.util.Log
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.network.model.App
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class LogUploadCoordinator @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appInfo: App,
    private val environment: LogUploadEnvironment,
    private val api: Api,
    private val uploadStore: LogUploadStore,
    private val retryScheduler: WorkManagerLogUploadRetryScheduler
) {
    /**
     * Guards pendingTrigger, pendingIgnoreDebounce and activeTrigger. JVM monitors are reentrant,
     * so an upload callback that fires on the calling thread can re-enter this lock from inside
     * startUpload.
     */
    private val lock = Any()

    /**
     * SupervisorJob keeps one failed load or persist job from cancelling the other jobs launched
     * here.
     */
    private val persistScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only one deferred trigger is kept. A later request either replaces it when it has higher
     * priority, or merges into it with its debounce flag OR-ed in.
     */
    private var pendingTrigger: UploadTrigger? = null
    private var pendingIgnoreDebounce: Boolean = false
    /**
     * Non-null while an upload started here is running. Both callbacks clear it, using it to label
     * the success log or to requeue the trigger on failure.
     */
    private var activeTrigger: UploadTrigger? = null

    /**
     * Nothing waits for this load to finish, so requests made right after construction can run
     * before the stored timestamp and count are read.
     */
    init {
        persistScope.launch {
            uploadStore.loadFromDisk()
        }
    }

    fun requestUpload(trigger: UploadTrigger, ignoreDebounce: Boolean = false) {
        synchronized(lock) {
            // Triggers flagged isAllowedWhenFrequentUploadDisabled bypass the flag. All other
            // triggers are dropped, not queued, while it is off.
            if (!environment.isFrequentLogUploadEnabled() && !trigger.isAllowedWhenFrequentUploadDisabled) {
                Log.d(TAG, "Skipping upload trigger=$trigger: frequent log upload disabled")
                return
            }

            if (!canUpload()) {
                Log.d(TAG, "Skipping upload trigger=$trigger: session or network unavailable")
                return
            }

            // Busy requests are queued before the debounce check. Debounce is applied later, when
            // onUploadSucceeded drains the pending trigger.
            if (isUploadInFlight()) {
                queuePendingTrigger(trigger, ignoreDebounce)
                Log.d(TAG, "Upload in flight; deferred trigger=$trigger pending=$pendingTrigger")
                return
            }

            // requestTransactionCompleteUpload passes true here for successful transactions, so
            // those requests always get past this gate.
            if (!ignoreDebounce && withinDebounce(trigger)) {
                Log.d(TAG, "Skipping upload trigger=$trigger: within debounce window")
                return
            }

            startUpload(trigger, ignoreDebounce)
        }
    }

    fun requestRetryUpload() {
        requestUpload(UploadTrigger.PERIODIC)
    }

    fun onLogEntryInserted(
        level: Level,
        message: String?,
        source: String? = null,
    ) {
        if (!LogUploadEntryFilter.shouldScheduleUploadOnLogEntry(level, message, source)) {
            return
        }
        requestUpload(UploadTrigger.ERROR_ENTRY)
    }

    fun requestTransactionCompleteUpload(transactionSuccessful: Boolean) {
        requestUpload(
            trigger = UploadTrigger.TRANSACTION_COMPLETE,
            ignoreDebounce = transactionSuccessful
        )
    }

    fun requestBackgroundUpload() {
        // These checks run before the coroutine is launched, and requestUpload still applies its
        // own gates afterwards.
        if (AppDataConfig.transactionState == TransactionState.PROCESSING) {
            Log.d(TAG, "Skipping background upload: transaction in PROCESSING")
            return
        }

        if (!environment.hasOpenTerminalSession()) {
            Log.d(TAG, "Skipping background upload: no open terminal session")
            return
        }

        // hasPendingLogEntries runs on the IO scope. requestUpload is then called from that
        // coroutine's thread and takes the lock there.
        persistScope.launch {
            val hasPending = LoggingUtils.hasPendingLogEntries(context)
            if (!hasPending) {
                Log.d(TAG, "Skipping background upload: no pending logs")
                return@launch
            }
            requestUpload(UploadTrigger.APP_BACKGROUND)
        }
    }

    fun onUploadSucceeded() {
        synchronized(lock) {
            val completedTrigger = activeTrigger
            val timestamp = System.currentTimeMillis()
            // Memory is updated under the lock before persistence is launched. As a result, the
            // debounce check on the drained trigger below already measures from this success.
            uploadStore.updateLastSuccessfulUploadTimestamp(timestamp)
            uploadStore.resetConsecutiveFailureCount()

            persistScope.launch {
                uploadStore.persistLastSuccessfulUploadTimestamp(timestamp)
                uploadStore.persistConsecutiveFailureCount(0)
            }

            retryScheduler.cancelRetry()
            activeTrigger = null
            recordUploadSuccessLog(completedTrigger)

            // Pending state is taken and cleared first. It is restored only when the session or
            // network is unavailable, and it is discarded when the debounce window rejects it.
            val nextTrigger = pendingTrigger
            val nextIgnoreDebounce = pendingIgnoreDebounce
            pendingTrigger = null
            pendingIgnoreDebounce = false

            if (nextTrigger != null) {
                if (!canUpload()) {
                    pendingTrigger = nextTrigger
                    pendingIgnoreDebounce = nextIgnoreDebounce
                    return
                }
                if (!nextIgnoreDebounce && withinDebounce(nextTrigger)) {
                    Log.d(
                        TAG,
                        "Deferred upload trigger=$nextTrigger skipped: within debounce window"
                    )
                    return
                }
                startUpload(nextTrigger, nextIgnoreDebounce)
            }
        }
    }

    /**
     * Unlike the success path, no upload starts here. The failed trigger is folded into
     * pendingTrigger by priority so that a later drain can run it, while pendingIgnoreDebounce is
     * left unchanged.
     */
    fun onUploadFailed() {
        synchronized(lock) {
            val failedTrigger = activeTrigger
            activeTrigger = null

            if (failedTrigger != null) {
                pendingTrigger = coalescePendingTrigger(
                    current = pendingTrigger,
                    incoming = failedTrigger
                )
            }

            val failureCount = uploadStore.incrementConsecutiveFailureCount()
            persistScope.launch {
                uploadStore.persistConsecutiveFailureCount(failureCount)
            }

            // With MAX_CONSECUTIVE_FAILURES at 5, failure counts 1 through 4 schedule a retry with
            // that count. The fifth and any later consecutive failures only log a warning, until a
            // success resets the count.
            if (!environment.isFrequentLogUploadEnabled()) {
                Log.d(TAG, "Skipping log upload retry: frequent log upload disabled")
            } else if (failureCount < MAX_CONSECUTIVE_FAILURES) {
                retryScheduler.scheduleRetry(failureCount)
            } else {
                Log.w(
                    TAG,
                    "Upload retry exhausted after $failureCount consecutive failures; pending=$pendingTrigger"
                )
            }
        }
    }

    private fun canUpload(): Boolean =
        environment.hasValidSession() && environment.isNetworkAvailable()

    /**
     * Either the shared busySendingLogs flag or a set activeTrigger counts as busy.
     */
    private fun isUploadInFlight(): Boolean =
        LoggingUtils.busySendingLogs || activeTrigger != null

    private fun withinDebounce(trigger: UploadTrigger): Boolean {
        // A trigger with no debounceMillis is never debounced, and a stored timestamp of 0 is
        // treated as no earlier success. Example: with debounceMillis 60,000 and the last success
        // 20,000 ms ago, 20,000 < 60,000, so the request is skipped.
        val debounceMs = trigger.debounceMillis ?: return false
        val lastSuccess = uploadStore.getLastSuccessfulUploadTimestamp()
        if (lastSuccess == 0L) {
            return false
        }
        return System.currentTimeMillis() - lastSuccess < debounceMs
    }

    private fun queuePendingTrigger(trigger: UploadTrigger, ignoreDebounce: Boolean) {
        val (nextTrigger, nextIgnoreDebounce) = coalescePending(
            currentTrigger = pendingTrigger,
            currentIgnoreDebounce = pendingIgnoreDebounce,
            incoming = trigger,
            incomingIgnoreDebounce = ignoreDebounce
        )
        pendingTrigger = nextTrigger
        pendingIgnoreDebounce = nextIgnoreDebounce
    }

    private fun coalescePending(
        currentTrigger: UploadTrigger?,
        currentIgnoreDebounce: Boolean,
        incoming: UploadTrigger,
        incomingIgnoreDebounce: Boolean
    ): Pair<UploadTrigger, Boolean> {
        // A higher-priority incoming trigger wins and brings its own flag. Otherwise the current
        // trigger stays and the flags are OR-ed. Example: pending X with false, plus a
        // non-outranking incoming trigger with true, gives X with true.
        val current = currentTrigger ?: return incoming to incomingIgnoreDebounce
        return if (incoming.isHigherPriorityThan(current)) {
            incoming to incomingIgnoreDebounce
        } else {
            current to (currentIgnoreDebounce || incomingIgnoreDebounce)
        }
    }

    private fun coalescePendingTrigger(
        current: UploadTrigger?,
        incoming: UploadTrigger
    ): UploadTrigger =
        when {
            current == null -> incoming
            incoming.isHigherPriorityThan(current) -> incoming
            else -> current
        }

    private fun startUpload(trigger: UploadTrigger, ignoreDebounce: Boolean = false) {
        // This check is repeated here because the drain in onUploadSucceeded reaches startUpload
        // without passing requestUpload's in-flight gate.
        if (LoggingUtils.busySendingLogs) {
            queuePendingTrigger(trigger, ignoreDebounce)
            Log.d(
                TAG,
                "Upload mutex busy; deferred trigger=$trigger pending=$pendingTrigger"
            )
            return
        }

        // Set before the API call, so the callback finds the trigger even if it runs
        // synchronously.
        activeTrigger = trigger
        Log.i(TAG, "Starting debug log upload trigger=$trigger")

        api.uploadPendingDebugLogs { success ->
            if (success) {
                onUploadSucceeded()
            } else {
                onUploadFailed()
            }
        }
    }

    private fun recordUploadSuccessLog(trigger: UploadTrigger?) {
        LoggingUtils.insertNewEntry(
            context,
            appInfo,
            Level.INFO,
            LogUploadEntryFilter.uploadSuccessMessage(trigger),
            source = LogUploadEntryFilter.SOURCE,
        )
    }

    companion object {
        private const val TAG = "LogUploadCoordinator"
        /**
         * Compared against the failure count after it has been incremented.
         */
        const val MAX_CONSECUTIVE_FAILURES = 5
    }
}
