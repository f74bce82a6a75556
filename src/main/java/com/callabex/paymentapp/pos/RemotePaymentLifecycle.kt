/*
 * Drives the remote payment terminal stack from app events. Config load and foreground launch
 * activatePosStack on an IO scope, while background and sign-out stop the WebSocket and refresh
 * the chip. Activation refreshes the chip, then gets a POS token only when the EXI session is
 * usable. On success it starts the WebSocket and resumes a pending push, or, outside foreground,
 * sets pendingWebSocketStart and posts a main-thread retry. The two volatile flags are shared by
 * caller threads, IO coroutines and the main handler, and every collaborator is a lambda so
 * forTest can replace each one.
 */
package com.callabex.paymentapp.pos

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.callabex.paymentapp.pos.auth.PosAuthErrorMapper
import com.callabex.paymentapp.pos.auth.PosEnsureTokenResult
import com.callabex.paymentapp.pos.auth.PosTerminalLoginResult
import com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository
import com.callabex.paymentapp.pos.ws.TerminalConnectionManager
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.isInitiateViaApiEnabled
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts and stops the remote payment (POS) terminal stack.
 *
 * Sequence on every trigger:
 *  1. Refresh the chip state
 *  2. Ensure the POS token — only if EXI auth is complete
 *  3. WebSocket + pending push resume — only when the app is in foreground
 */
@Singleton
class RemotePaymentLifecycle private constructor(
    private val ensurePosToken: suspend () -> PosEnsureTokenResult,
    private val setPresenceHidden: () -> Unit,
    private val refreshChipState: suspend () -> Unit,
    private val onPosTokenReady: () -> Unit,
    private val onPosAuthFailure: () -> Unit,
    private val startWebSocket: () -> Unit,
    private val stopWebSocket: () -> Unit,
    private val resumePendingPush: suspend () -> Unit,
    private val scope: CoroutineScope
) {
    /**
     * Set only by onAppForeground and cleared by background and sign-out; read from IO coroutines
     * and main-handler posts, hence volatile.
     */
    @Volatile private var isAppInForeground: Boolean = false
    /**
     * True while a deferred start awaits its retry; every stop path clears it, which turns any
     * already queued retry into a no-op.
     */
    @Volatile private var pendingWebSocketStart: Boolean = false
    /**
     * Deferred retries are posted here so lifecycle state is read on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Binds each lambda to a real collaborator; the scope uses SupervisorJob, so one failing
     * launch does not cancel the others.
     */
    @Inject
    constructor(
        terminalPosAuthRepository: TerminalPosAuthRepository,
        remotePaymentPresence: RemotePaymentPresence,
        terminalConnectionManager: TerminalConnectionManager,
        remotePaymentRepository: RemotePaymentRepository
    ) : this(
        ensurePosToken = { terminalPosAuthRepository.ensurePosToken() },
        setPresenceHidden = { remotePaymentPresence.setHidden() },
        refreshChipState = { remotePaymentPresence.refreshChipState() },
        onPosTokenReady = { remotePaymentPresence.onPosTokenReady() },
        onPosAuthFailure = { remotePaymentPresence.onPosAuthFailure() },
        startWebSocket = { terminalConnectionManager.startTerminalConnection() },
        stopWebSocket = { terminalConnectionManager.stopTerminalConnection() },
        resumePendingPush = { remotePaymentRepository.tryResumePendingPush() },
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    )

    fun onMerchantConfigLoaded(context: Context) {
        // With the flag off, teardown runs synchronously on the caller thread, and clearing the
        // pending flag also disarms a queued retry.
        if (!isInitiateViaApiEnabled()) {
            Log.d(TAG, "initiateViaApi disabled — stop remote payment stack")
            pendingWebSocketStart = false
            setPresenceHidden()
            stopWebSocket()
            return
        }
        scope.launch {
            activatePosStack(context)
        }
    }

    fun onAppForeground(context: Context) {
        // Set before the config check, so an activation started later from onMerchantConfigLoaded
        // already sees foreground.
        isAppInForeground = true
        // Unlike onMerchantConfigLoaded, this path only hides presence; it neither stops the
        // WebSocket nor clears the pending flag.
        if (!isInitiateViaApiEnabled()) {
            setPresenceHidden()
            return
        }
        scope.launch {
            activatePosStack(context)
        }
    }

    /** The POS WebSocket is never kept running in background. */
    fun onAppBackground() {
        isAppInForeground = false
        pendingWebSocketStart = false
        stopWebSocket()
        // The chip refresh runs asynchronously, after the WebSocket stop has already been issued.
        scope.launch { refreshChipState() }
    }

    fun onSignOut() {
        isAppInForeground = false
        pendingWebSocketStart = false
        stopWebSocket()
        scope.launch { refreshChipState() }
    }

    internal suspend fun activatePosStack(context: Context) {
        // Runs first on every activation, even when EXI auth is missing and the method returns
        // early.
        refreshChipState()
        if (!isExiAuthComplete()) {
            Log.d(TAG, "defer POS stack — EXI auth not ready")
            return
        }

        // Success notifies presence before the WebSocket and push steps; every failure is routed
        // to handlePosAuthFailure.
        when (val result = ensurePosToken()) {
            is PosEnsureTokenResult.Success -> {
                Log.d(TAG, "POS token ready deviceId=${result.session.deviceId}")
                onPosTokenReady()
                startWebSocketIfEligible(context)
                tryResumePendingPushIfEligible(context)
            }
            is PosEnsureTokenResult.Failure -> handlePosAuthFailure(context, result)
        }
    }

    private fun startWebSocketIfEligible(context: Context? = null) {
        // Example: activation from onMerchantConfigLoaded in background with an application
        // context sets the flag and posts one retry, which finds no resumed owner and drops; the
        // flag stays true until a foreground or stop path.
        if (!isForegroundEligible(context)) {
            pendingWebSocketStart = true
            Log.d(TAG, "defer WS start — app not in foreground")
            scheduleDeferredForegroundRetry(context)
            return
        }
        pendingWebSocketStart = false
        // Checked again because the EXI session can expire between activatePosStack's check and
        // this call.
        if (!isExiAuthComplete()) return
        Log.d(TAG, "startTerminalConnection")
        startWebSocket()
    }

    private fun tryResumePendingPushIfEligible(context: Context? = null) {
        // This path never sets pendingWebSocketStart, so its queued retry acts only if the
        // WebSocket step already set the flag.
        if (!isForegroundEligible(context)) {
            Log.d(TAG, "defer pending push resume — app not in foreground")
            scheduleDeferredForegroundRetry(context)
            return
        }
        if (!isExiAuthComplete()) return
        // Launched separately, so activatePosStack returns without waiting for the resume to
        // finish.
        scope.launch {
            resumePendingPush()
        }
    }

    /**
     * Treat a resumed host lifecycle owner as foreground even while [isAppInForeground]
     * is false, so a deferred WS start can retry.
     */
    private fun isForegroundEligible(context: Context?): Boolean {
        if (isAppInForeground) return true
        return isHostActivityResumed(context)
    }

    private fun isHostActivityResumed(context: Context?): Boolean {
        // Application contexts are not LifecycleOwner, so only an activity-like owner can pass
        // when isAppInForeground is false.
        val lifecycleOwner = context as? LifecycleOwner ?: return false
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    private fun scheduleDeferredForegroundRetry(context: Context?) {
        val hostContext = context ?: return
        mainHandler.post {
            // A cleared flag means background, sign-out, a disabled config or an earlier retry has
            // run since the retry was queued, so it must not restart the stack.
            if (!pendingWebSocketStart) return@post
            // If the host is still not resumed when this runs, the retry is dropped without being
            // rescheduled.
            if (!isForegroundEligible(hostContext)) return@post
            // Cleared before launching, so the second retry queued by
            // tryResumePendingPushIfEligible sees false and does nothing.
            pendingWebSocketStart = false
            Log.d(TAG, "retry deferred remote payment stack — host activity resumed")
            scope.launch { activatePosStack(hostContext) }
        }
    }

    private fun isExiAuthComplete(): Boolean {
        val session = AppDataConfig.exiSessionInfo
        // A blank token or an expired session defers the whole POS stack until a later trigger.
        return session.access_token.isNotBlank() && !session.isExpired()
    }

    private suspend fun handlePosAuthFailure(
        context: Context,
        failure: PosEnsureTokenResult.Failure
    ) {
        onPosAuthFailure()
        // Only HTTP failures from terminal login can raise an operator dialog; every other failure
        // only notifies presence.
        if (failure !is PosEnsureTokenResult.Failure.TerminalLogin) return
        val loginFailure = failure.result
        if (loginFailure !is PosTerminalLoginResult.Failure.Http) return
        // A null mapping means the code has no operator message, so no dialog is shown.
        val (title, message) = PosAuthErrorMapper.operatorMessage(
            context,
            loginFailure.code,
            loginFailure.body
        ) ?: return
        // The dialog is shown on Main; the cast may yield null, and AppDataConfig.mainActivity's
        // result is null-checked before use.
        withContext(Dispatchers.Main) {
            val hostActivity = context as? BaseMainActivity
            AppDataConfig.mainActivity(hostActivity)?.showAlertDialog(context, title, message)
        }
    }

    companion object {
        private const val TAG = "RemotePaymentLifecycle"

        /**
         * Lets callers outside injection reach the Hilt singleton through the entry point on the
         * application context.
         */
        fun fromApplication(context: Context): RemotePaymentLifecycle {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                RemotePaymentLifecycleEntryPoint::class.java
            ).remotePaymentLifecycle()
        }

        /**
         * The Unconfined default runs launched coroutines immediately on the calling thread, so
         * tests see their effects before the call returns, up to the first suspension.
         */
        @VisibleForTesting
        fun forTest(
            ensurePosToken: suspend () -> PosEnsureTokenResult,
            setPresenceHidden: () -> Unit = {},
            refreshChipState: suspend () -> Unit = {},
            onPosTokenReady: () -> Unit = {},
            onPosAuthFailure: () -> Unit = {},
            startWebSocket: () -> Unit = {},
            stopWebSocket: () -> Unit = {},
            resumePendingPush: suspend () -> Unit = {},
            scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        ): RemotePaymentLifecycle {
            return RemotePaymentLifecycle(
                ensurePosToken = ensurePosToken,
                setPresenceHidden = setPresenceHidden,
                refreshChipState = refreshChipState,
                onPosTokenReady = onPosTokenReady,
                onPosAuthFailure = onPosAuthFailure,
                startWebSocket = startWebSocket,
                stopWebSocket = stopWebSocket,
                resumePendingPush = resumePendingPush,
                scope = scope
            )
        }
    }
}
