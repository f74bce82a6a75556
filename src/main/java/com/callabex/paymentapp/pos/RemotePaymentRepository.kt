/*
 * Turns remote payment pushes into capture starts, and keeps a persisted copy of the current push
 * until capture returns to idle. Pushes arrive through the coordinator listener. Each push is
 * acknowledged as BUSY when a capture is running, or as RECEIVED, then saved as the pending push
 * and started through TransactionUtil or an injected launcher. tryResumePendingPush restarts a
 * saved push later, one call at a time. A capture-state observer clears the saved push on Idle.
 * registerPushListener must run before any push is delivered, and it also wires that cleanup
 * observer.
 */
package com.callabex.paymentapp.pos

import android.util.Log

import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.pos.auth.PosTokenStore
import com.callabex.paymentapp.pos.push.PaymentPush
import com.callabex.paymentapp.pos.push.PaymentPushCoordinator
import com.callabex.paymentapp.pos.push.PaymentPushPosDataMapper
import com.callabex.paymentapp.pos.push.TerminalPushListener
import com.callabex.paymentapp.pos.ws.PaymentPushAckStatus
import com.callabex.paymentapp.pos.ws.TerminalConnectionManager
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Owns the remote-payment lifecycle above the push coordinator.
 *
 * Architecture:
 * ```
 * PaymentPushCoordinator
 *     ↓
 * RemotePaymentRepository
 *     ↓
 * CaptureState checks (not busy → proceed; busy → BUSY ack, no capture started)
 *     ↓
 * TransactionUtil.startTransaction()
 * ```
 */
@Singleton
class RemotePaymentRepository private constructor(
    private val paymentPushCoordinator: PaymentPushCoordinator,
    private val terminalConnectionManager: TerminalConnectionManager,
    private val posTokenStore: PosTokenStore,
    private val captureState: CaptureState,
    private val api: Api,
    private val scope: CoroutineScope,
    /** When non-null, replaces production [TransactionUtil.startTransaction] launch (tests). */
    private val pushCaptureLauncher: (suspend (PaymentPush) -> Unit)?,
) : TerminalPushListener {

    /**
     * Hilt entry point. The scope uses SupervisorJob, so one failed push coroutine does not cancel
     * later ones, and Main.immediate runs work at once when already on the main thread. A null
     * launcher selects the production TransactionUtil path.
     */
    @Inject
    constructor(
        paymentPushCoordinator: PaymentPushCoordinator,
        terminalConnectionManager: TerminalConnectionManager,
        posTokenStore: PosTokenStore,
        captureState: CaptureState,
        api: Api,
    ) : this(
        paymentPushCoordinator = paymentPushCoordinator,
        terminalConnectionManager = terminalConnectionManager,
        posTokenStore = posTokenStore,
        captureState = captureState,
        api = api,
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
        pushCaptureLauncher = null,
    )

    /**
     * Set once the Idle cleanup observer is added, so repeated registration does not stack several
     * observers that each clear the pending push.
     */
    @Volatile
    private var captureExitCleanupRegistered = false

    /**
     * Guards registerPushListener so the coordinator is given this listener only once per
     * instance.
     */
    @Volatile
    private var listenerRegistered = false

    /** One pending-push start per repository instance (overlap guard). */
    private val pendingPushResumeMutex = Mutex()

    // ---- Initialization ----

    fun registerPushListener() {
        if (listenerRegistered) return
        paymentPushCoordinator.setListener(this)
        listenerRegistered = true
        // Cleanup is wired here, so it exists only after the listener is registered.
        registerCaptureExitCleanup()
        Log.d(TAG, "TerminalPushListener registered")
    }

    private fun registerCaptureExitCleanup() {
        if (captureExitCleanupRegistered) return
        wireCaptureExitCleanup(
            captureState = captureState,
            posTokenStore = posTokenStore,
            scope = scope,
        )
        captureExitCleanupRegistered = true
    }

    // ---- Push intake ----

    override fun onPaymentPush(push: PaymentPush) {
        // The listener callback is not suspending, so acknowledgement, persistence and capture
        // start run in a coroutine on the repository scope.
        scope.launch {
            acceptPush(push)
        }
    }

    /**
     * Acks the push as BUSY while a capture is running; otherwise acks it as RECEIVED,
     * persists it as the pending push and starts the capture.
     */
    private suspend fun acceptPush(push: PaymentPush) {
        // A busy push is acknowledged but never saved, so tryResumePendingPush cannot pick it up
        // later.
        if (captureState.isBusy()) {
            Log.w(TAG, "PUSH_IGNORED: busy captureState=${captureState.currentPhase()}")
            // A BUSY reason is sent only when AppDataConfig.isIntent is set; otherwise the
            // acknowledgement carries null.
            val busyReason = if (AppDataConfig.isIntent) "Payment start using Intent" else null
            terminalConnectionManager.sendPaymentPushAck(push.requestId, PaymentPushAckStatus.BUSY, busyReason)
            return
        }
        Log.d(
            TAG,
            "PUSH_RECEIVED: requestId=${push.requestId} amount=${push.amount} " +
                "merchantTransactionId=${push.merchantTransactionId}",
        )
        terminalConnectionManager.sendPaymentPushAck(push.requestId, PaymentPushAckStatus.RECEIVED)
        // The push is saved before capture starts, so a copy exists for tryResumePendingPush until
        // the Idle observer clears it.
        posTokenStore.savePendingPush(push)
        startPushCapture(push)
    }

    // ---- Pending push resume ----

    /**
     * Resumes a persisted pending push. While capture is busy the pending push is left as it is;
     * a stale pending push is cleared instead of being started.
     */
    suspend fun tryResumePendingPush() {
        // Overlapping resume calls run one after another; the second one checks busy state and
        // storage only after the first has finished.
        pendingPushResumeMutex.withLock {
            if (captureState.isBusy()) {
                Log.d(
                    TAG,
                    "PENDING_PUSH_RESUME_DEFERRED: busy captureState=${captureState.currentPhase()}",
                )
                return
            }
            // With nothing stored there is nothing to resume, and the call returns quietly.
            val pending = posTokenStore.loadPendingPush() ?: return
            // Whether a push is stale is decided inside PosTokenStore. A stale push is deleted
            // without being acknowledged or started.
            if (posTokenStore.isPendingPushStale(pending)) {
                Log.w(
                    TAG,
                    "PENDING_PUSH_STALE: requestId=${pending.requestId} clearing local state",
                )
                posTokenStore.clearPendingPush()
                return
            }
            Log.d(
                TAG,
                "PENDING_PUSH_RESUME: requestId=${pending.requestId} " +
                    "merchantTransactionId=${pending.merchantTransactionId}",
            )
            // A resumed push is not acknowledged again; it goes straight to capture from its
            // stored form.
            startPushCapture(pending.toPaymentPush())
        }
    }

    // ---- Capture start ----

    private suspend fun startPushCapture(push: PaymentPush) {
        // The shared amount and reference are written before the transaction launches, so capture
        // reads this push's values.
        applyTransactionAmount(push)
        // Falls back to requestId when merchantTransactionId is null. For example, requestId "r1"
        // with no merchant id gives reference "r1".
        val transactionReferenceId = push.merchantTransactionId ?: push.requestId
        val posData = PaymentPushPosDataMapper.toTransactionIdentifierPosData(push)
        // When a launcher is set, invoke returns Unit, which is not null, so the elvis branch is
        // skipped. Only a null launcher reaches TransactionUtil on the main dispatcher.
        pushCaptureLauncher?.invoke(push) ?: withContext(Dispatchers.Main.immediate) {
            TransactionUtil.startTransaction(
                api,
                transactionReferenceId,
                push.amount,
                posData = posData,
                isPush = true,
            )
        }
    }

    private fun applyTransactionAmount(push: PaymentPush) {
        AppDataConfig.transAmountLong = push.amount
        // postValue delivers on the main thread later, so LiveData observers can see the amount
        // after transAmountLong has already changed.
        AppDataConfig.liveTransAmount.postValue(push.amount)
        // Uses the same fallback as the transaction reference, so both identifiers match.
        AppDataConfig.referenceid = push.merchantTransactionId ?: push.requestId
    }

    // ---- Companion helpers ----

    companion object {
        private const val TAG = "RemotePaymentRepository"

        /**
         * When [CaptureState] returns to [CaptureState.Phase.Idle], clears the pending push
         * stored in [PosTokenStore].
         */
        fun wireCaptureExitCleanup(
            captureState: CaptureState,
            posTokenStore: PosTokenStore,
            scope: CoroutineScope,
        ) {
            // The observer runs on every phase change, but only Idle clears storage. Clearing runs
            // on the IO dispatcher inside the given scope.
            captureState.addObserver { phase ->
                if (phase == CaptureState.Phase.Idle) {
                    scope.launch(Dispatchers.IO) {
                        posTokenStore.clearPendingPush()
                        Log.d(TAG, "PENDING_PUSH_CLEARED: captureState=Idle")
                    }
                }
            }
        }

        /**
         * Test factory — no Hilt graph required for repository / ViewModel tests.
         *
         * @param pushCaptureLauncher when non-null, replaces [TransactionUtil.startTransaction].
         */
        fun forTest(
            paymentPushCoordinator: PaymentPushCoordinator,
            terminalConnectionManager: TerminalConnectionManager,
            posTokenStore: PosTokenStore,
            captureState: CaptureState,
            api: Api,
            scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined),
            pushCaptureLauncher: (suspend (PaymentPush) -> Unit)? = null,
        ): RemotePaymentRepository =
            RemotePaymentRepository(
                paymentPushCoordinator = paymentPushCoordinator,
                terminalConnectionManager = terminalConnectionManager,
                posTokenStore = posTokenStore,
                captureState = captureState,
                api = api,
                scope = scope,
                pushCaptureLauncher = pushCaptureLauncher,
            )

        /**
         * Fetches the Hilt singleton through an entry point, for callers that cannot use
         * constructor injection. The application context is used so a short-lived context is not
         * what gets passed to Hilt.
         */
        fun fromApplication(context: android.content.Context): RemotePaymentRepository =
            dagger.hilt.android.EntryPointAccessors
                .fromApplication(
                    context.applicationContext,
                    RemotePaymentRepositoryEntryPoint::class.java,
                )
                .remotePaymentRepository()
    }
}
