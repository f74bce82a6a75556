/*
 * Keeps one OkHttp WebSocket to the POS backend open for this terminal while started. Connecting
 * first obtains a POS token from the auth repository, then builds the URL and opens the socket,
 * and the listener drives everything after that. An open socket starts a heartbeat loop; its first
 * send marks the connection Connected, resets backoff and arms a watcher that re-logs in two
 * minutes before the token expires. While started, socket loss, a not_registered message or a
 * failed token fetch schedules a reconnect, either immediate or with backoff. Capture transitions
 * are sent as terminal_status frames, and backoff reconnects and token refreshes that land during
 * a busy capture are held in two pending flags until capture goes idle.
 */
package com.callabex.paymentapp.pos.ws

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.callabex.paymentapp.pos.CaptureState
import com.callabex.paymentapp.pos.auth.PosEnsureTokenResult
import com.callabex.paymentapp.pos.auth.PosTokenStore
import com.callabex.paymentapp.pos.auth.TerminalPosAuthRepository
import com.callabex.paymentapp.pos.push.PaymentPushCoordinator
import com.callabex.paymentapp.utils.AppDataConfig

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Owns WebSocket reconnect, heartbeat, proactive token refresh, and `terminal_status` on capture transitions.
 */
@Singleton
class TerminalConnectionManager @Inject constructor(
    private val terminalPosAuthRepository: TerminalPosAuthRepository,
    private val paymentPushCoordinator: PaymentPushCoordinator,
    private val captureState: CaptureState,
    private val posTokenStore: PosTokenStore,
) {
    /**
     * Runs the connect, reconnect, heartbeat and watcher jobs; SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Proactive refreshes run under their own supervisor, not as children of tokenRefreshJob.
     * Otherwise the stopTokenRefreshWatcher calls in openWebSocket or startTokenRefreshWatcher
     * would cancel a refresh in mid-reconnect. stopTerminalConnection cancels them through
     * cancelChildren.
     */
    private val tokenRefreshSupervisor = SupervisorJob()
    private val tokenRefreshScope = CoroutineScope(tokenRefreshSupervisor + Dispatchers.IO)
    private val reconnectBackoff = TerminalReconnectBackoff()
    /**
     * A read timeout of 0 lets an idle long-lived socket stay open. The 30 s protocol pings are
     * separate from the three-minute app heartbeat, and a missed pong fails the socket through
     * onFailure.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .build()

    /**
     * Updated with postValue because every writer runs on an IO or OkHttp thread.
     */
    private val _connectionState = MutableLiveData<TerminalConnectionState>(TerminalConnectionState.Disconnected)
    val connectionState: LiveData<TerminalConnectionState> = _connectionState

    /**
     * Checked again after each suspension point, so coroutines already running stop once
     * stopTerminalConnection clears it.
     */
    @Volatile
    private var isStarted = false

    /**
     * Identity of the current socket, compared in every listener callback; it is non-null from the
     * newWebSocket call onward, before onOpen fires, and is nulled on any close or loss.
     */
    @Volatile
    private var activeWebSocket: WebSocket? = null

    @Volatile
    private var activeDeviceId: String? = null

    /**
     * Set when a backoff reconnect is due while capture is busy; consumed by onCaptureStateChanged
     * and cleared on stop or on a successful first heartbeat.
     */
    @Volatile
    private var pendingReconnectAfterCapture = false

    /**
     * Set when a token refresh is due while capture is busy; cleared on stop, on the first
     * heartbeat and when a refresh proceeds to re-login.
     */
    @Volatile
    private var pendingTokenRefreshAfterCapture = false

    @Volatile
    private var connectJob: Job? = null

    @Volatile
    private var reconnectJob: Job? = null

    @Volatile
    private var heartbeatJob: Job? = null

    @Volatile
    private var tokenRefreshJob: Job? = null

    init {
        // Registered once at construction, so every capture transition sends a status frame and
        // may resume deferred work.
        captureState.addObserver { onCaptureStateChanged() }
    }

    // Held while a new socket is created and assigned, so a callback that OkHttp runs before the
    // assignment (a connect that fails at once) waits for it instead of failing the identity check.
    private val socketLock = Any()

    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Callbacks from a socket that has since been closed or replaced are dropped here; the
            // same check opens every callback below.
            if (synchronized(socketLock) { webSocket !== activeWebSocket }) {
                return
            }
            Log.d(TAG, "TERMINAL_WS_OPEN: deviceId=$activeDeviceId")
            // Only the heartbeat's first send marks the state Connected, not the open itself.
            startHeartbeat()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (synchronized(socketLock) { webSocket !== activeWebSocket }) {
                return
            }
            // Every message reaches the push coordinator, including a not_registered one, before
            // the check below.
            paymentPushCoordinator.handleInboundMessage(text)
            if (TerminalWsInboundParser.isNotRegistered(text)) {
                // closeSocket nulls activeWebSocket, so the later onClosed for this socket fails
                // the identity check and cannot schedule a second reconnect.
                closeSocket(code = 1000, reason = "not_registered")
                _connectionState.postValue(TerminalConnectionState.Disconnected)
                scheduleReconnect(immediate = true, reasonOverride = "not_registered")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (synchronized(socketLock) { webSocket !== activeWebSocket }) {
                return
            }
            Log.d(TAG, "TERMINAL_WS_CLOSED: closing code=$code reason=$reason")
            // Echoes the server's close to finish the handshake; onClosed follows.
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (synchronized(socketLock) { webSocket !== activeWebSocket }) {
                return
            }
            Log.d(TAG, "TERMINAL_WS_CLOSED: code=$code reason=$reason")
            // These are the reasons passed to closeSocket here, so a close carrying one of them is
            // intentional and does not reconnect.
            if (!isStarted || reason == "client_stop" || reason == "reconnect" || reason == "token_refresh") {
                return
            }
            handleUnexpectedSocketLoss(immediateReconnect = false)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (synchronized(socketLock) { webSocket !== activeWebSocket }) {
                return
            }
            val httpCode = response?.code
            // Reading the body can throw; it is then treated as absent.
            val responseBody = try {
                response?.body?.string()
            } catch (_: Exception) {
                null
            }

            when {
                httpCode == 403 -> {
                    Log.e(TAG, "TERMINAL_WS_CLOSED: device_mismatch code=403")
                }
                else -> {
                    Log.e(TAG, "TERMINAL_WS_CLOSED: failure code=$httpCode message=${t.message}")
                }
            }
            // Only HTTP 404 or a not-registered body reconnects at once; a 403 or 500, for
            // example, goes through backoff.
            val immediate = httpCode == 404 ||
                responseBody?.let { TerminalWsInboundParser.isNotRegistered(it) } == true
            handleUnexpectedSocketLoss(immediateReconnect = immediate)
        }
    }

    fun startTerminalConnection() {
        if (isStarted) {
            // A started manager is restarted only when there is no socket and neither connect nor
            // reconnect is in flight, for example after an earlier connect was cancelled.
            if (activeWebSocket == null && connectJob?.isActive != true && reconnectJob?.isActive != true) {
                Log.d(TAG, "TERMINAL_WS_CONNECT: restart stale connection")
                reconnectBackoff.reset()
                scheduleConnect()
            }
            return
        }
        isStarted = true
        reconnectBackoff.reset()
        scheduleConnect()
    }

    fun stopTerminalConnection() {
        // The flag is cleared first so coroutines that resume after their delays see it and exit.
        isStarted = false
        pendingReconnectAfterCapture = false
        pendingTokenRefreshAfterCapture = false
        connectJob?.cancel()
        connectJob = null
        reconnectJob?.cancel()
        reconnectJob = null
        stopHeartbeat()
        stopTokenRefreshWatcher()
        tokenRefreshSupervisor.cancelChildren()
        // Runs after the flag is cleared, so onClosed for this socket returns without
        // reconnecting.
        closeSocket(code = 1000, reason = "client_stop")
        _connectionState.postValue(TerminalConnectionState.Disconnected)
    }

    /**
     * Sends a payment push ack over the open socket; a REJECTED ack requires a non-blank reason.
     */
    fun sendPaymentPushAck(
        requestId: String,
        status: PaymentPushAckStatus,
        reason: String? = null,
    ): Boolean {
        // A REJECTED ack without a reason is refused before the socket is checked, and the call
        // returns false.
        if (status == PaymentPushAckStatus.REJECTED && reason.isNullOrBlank()) {
            Log.e(TAG, "TERMINAL_WS_PAYMENT_ACK: rejected requires reason requestId=$requestId")
            return false
        }
        // Read once into a local so a concurrent null from a close cannot hit between check and
        // send.
        val ws = activeWebSocket
        if (ws == null) {
            Log.w(TAG, "TERMINAL_WS_PAYMENT_ACK: skipped socket not open requestId=$requestId status=${status.wireValue}")
            return false
        }
        val payload = TerminalWsFrames.paymentAck(requestId, status.wireValue, reason)
        // OkHttp's send returns false when the socket is closing or its outgoing queue is full;
        // that value is returned unchanged.
        val sent = ws.send(payload)
        val reasonSuffix = reason?.let { " reason=$it" }.orEmpty()
        Log.d(TAG, "TERMINAL_WS_PAYMENT_ACK: requestId=$requestId status=${status.wireValue}$reasonSuffix sent=$sent")
        return sent
    }

    fun isTerminalConnectionStarted(): Boolean = isStarted

    /**
     * True once the socket object exists, which can be before onOpen has fired.
     */
    fun isWebSocketOpen(): Boolean = activeWebSocket != null

    private fun scheduleConnect() {
        // Cancelling the previous job keeps at most one connect launched from here.
        connectJob?.cancel()
        connectJob = scope.launch {
            connectWithPosToken()
        }
    }

    /**
     * reasonOverride only changes the log line.
     */
    private fun scheduleReconnect(
        immediate: Boolean,
        reasonOverride: String = "not_registered",
    ) {
        if (!isStarted) {
            return
        }
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            // Only backoff reconnects wait for capture; an immediate one goes ahead even while
            // capture is busy.
            if (!immediate && captureState.isBusy()) {
                pendingReconnectAfterCapture = true
                _connectionState.postValue(TerminalConnectionState.Reconnecting)
                Log.d(TAG, "TERMINAL_WS_RECONNECT: deferred captureInProgress=true")
                return@launch
            }

            val delayMs = if (immediate) {
                0L
            } else {
                // Each call advances the backoff; markConnectedAfterHeartbeat resets it after a
                // successful open.
                reconnectBackoff.nextDelayMs()
            }
            _connectionState.postValue(TerminalConnectionState.Reconnecting)
            if (immediate) {
                Log.d(TAG, "TERMINAL_WS_RECONNECT: immediate reason=$reasonOverride")
            } else {
                Log.d(TAG, "TERMINAL_WS_RECONNECT: delayMs=$delayMs")
                delay(delayMs)
            }
            // Stop may have happened during the delay.
            if (!isStarted) {
                return@launch
            }
            connectWithPosToken()
        }
    }

    private suspend fun connectWithPosToken() {
        if (!isStarted) {
            return
        }
        _connectionState.postValue(TerminalConnectionState.Connecting)
        // A Success gives an access token and session; any Failure goes to the backoff path.
        when (val result = terminalPosAuthRepository.ensurePosToken()) {
            is PosEnsureTokenResult.Success -> {
                val session = result.session
                val deviceId = session.deviceId
                // The URL needs a device id, so a session without one is handled like a token
                // failure.
                if (deviceId.isNullOrBlank()) {
                    Log.e(TAG, "TERMINAL_WS_CONNECT: missing deviceId from POS JWT")
                    handleConnectAborted()
                    return
                }
                openWebSocket(session.accessToken, deviceId)
            }
            is PosEnsureTokenResult.Failure -> {
                Log.e(TAG, "TERMINAL_WS_CONNECT: ensurePosToken failed")
                handleConnectAborted()
            }
        }
    }

    /**
     * Retries with backoff for as long as the manager stays started, so repeated token failures
     * keep retrying with growing delays.
     */
    private fun handleConnectAborted() {
        _connectionState.postValue(TerminalConnectionState.Disconnected)
        if (isStarted) {
            scheduleReconnect(immediate = false)
        }
    }

    private fun openWebSocket(token: String, deviceId: String) {
        if (!isStarted) {
            return
        }
        stopHeartbeat()
        stopTokenRefreshWatcher()
        // Any previous socket is closed as "reconnect" so its onClosed does not start another
        // reconnect.
        closeSocket(code = 1000, reason = "reconnect")
        activeDeviceId = deviceId
        Log.d(TAG, "TERMINAL_WS_CONNECT: deviceId=$deviceId clientType=${AppDataConfig.terminalClientType}")

        // An IllegalStateException from the builder counts as an aborted connect and retries with
        // backoff.
        val url = try {
            TerminalWebSocketUrlBuilder.build(
                baseUrl = AppDataConfig.posWebSocketBaseUrl,
                token = token,
                deviceId = deviceId,
                clientType = AppDataConfig.terminalClientType,
            )
        } catch (e: IllegalStateException) {
            Log.e(TAG, "TERMINAL_WS_CONNECT: invalid WebSocket URL base=${AppDataConfig.posWebSocketBaseUrl}", e)
            handleConnectAborted()
            return
        }

        val request = Request.Builder()
            .url(url)
            .build()
        // The lock is held until the assignment completes, so the identity checks in callbacks see
        // the new socket.
        synchronized(socketLock) {
            activeWebSocket = okHttpClient.newWebSocket(request, webSocketListener)
        }
    }

    /**
     * Clears the socket fields after close, so all later callbacks from the closed socket are
     * ignored.
     */
    private fun closeSocket(code: Int = 1000, reason: String) {
        stopHeartbeat()
        // A token_refresh close leaves the watcher job alone; openWebSocket stops it anyway before
        // opening the new socket.
        if (reason != "token_refresh") {
            stopTokenRefreshWatcher()
        }
        activeWebSocket?.close(code, reason)
        activeWebSocket = null
        activeDeviceId = null
    }

    /**
     * The socket has already failed or closed, so its fields are only cleared, with no close call.
     */
    private fun handleUnexpectedSocketLoss(immediateReconnect: Boolean) {
        stopHeartbeat()
        stopTokenRefreshWatcher()
        activeWebSocket = null
        activeDeviceId = null
        _connectionState.postValue(TerminalConnectionState.Disconnected)
        if (isStarted) {
            scheduleReconnect(
                immediate = immediateReconnect,
                reasonOverride = if (immediateReconnect) "not_registered" else "backoff",
            )
        }
    }

    private fun startHeartbeat() {
        stopHeartbeat()
        heartbeatJob = scope.launch {
            // The first heartbeat goes out right after onOpen.
            sendHeartbeat()
            markConnectedAfterHeartbeat()
            // The loop ends once the socket is cleared or the manager stops, and stopHeartbeat
            // cancels it directly.
            while (isActive && isStarted && activeWebSocket != null) {
                delay(HEARTBEAT_INTERVAL_MS)
                if (activeWebSocket != null) {
                    sendHeartbeat()
                }
            }
        }
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    private fun startTokenRefreshWatcher() {
        stopTokenRefreshWatcher()
        tokenRefreshJob = scope.launch {
            // Falls back to loading the session when nothing is cached; with no session, no
            // refresh is scheduled.
            val session = posTokenStore.getCached() ?: posTokenStore.load()
            if (session == null) {
                Log.w(TAG, "TERMINAL_WS_RECONNECT: token_refresh no session to schedule")
                return@launch
            }

            // Refresh two minutes before the token expires.
            val refreshAt = session.expiresAtMs - 120_000L
            val delayMs = refreshAt - System.currentTimeMillis()
            if (delayMs > 0L) {
                Log.d(TAG, "TERMINAL_WS_RECONNECT: token_refresh scheduled in ${delayMs}ms")
                delay(delayMs)
            }

            // Cancellation, a stop or a lost socket during the wait ends the watcher here.
            if (!kotlinx.coroutines.currentCoroutineContext().isActive || !isStarted || activeWebSocket == null) {
                return@launch
            }

            if (captureState.isBusy()) {
                pendingTokenRefreshAfterCapture = true
                Log.d(TAG, "TERMINAL_WS_RECONNECT: token_refresh deferred captureInProgress=true")
                return@launch
            }

            // Runs in tokenRefreshScope so the refresh survives the stopTokenRefreshWatcher calls
            // it triggers itself.
            tokenRefreshScope.launch {
                performProactiveTokenRefresh()
            }
        }
    }

    private fun stopTokenRefreshWatcher() {
        tokenRefreshJob?.cancel()
        tokenRefreshJob = null
    }

    private suspend fun performProactiveTokenRefresh() {
        if (!isStarted || activeWebSocket == null) {
            return
        }
        if (captureState.isBusy()) {
            pendingTokenRefreshAfterCapture = true
            Log.d(TAG, "TERMINAL_WS_RECONNECT: token_refresh deferred captureInProgress=true")
            return
        }

        val session = posTokenStore.getCached() ?: posTokenStore.load()
        // A still-fresh token only re-arms the watcher; a missing session proceeds to re-login.
        if (session != null && !posTokenStore.needsProactiveRefresh(session)) {
            Log.d(TAG, "TERMINAL_WS_RECONNECT: token_refresh skipped token still fresh")
            startTokenRefreshWatcher()
            return
        }

        Log.d(TAG, "TERMINAL_WS_RECONNECT: token_refresh proactive re-login")
        pendingTokenRefreshAfterCapture = false
        _connectionState.postValue(TerminalConnectionState.Reconnecting)
        stopHeartbeat()
        // The "token_refresh" reason makes onClosed ignore this close, and connectWithPosToken
        // then opens the replacement socket.
        closeSocket(code = 1000, reason = "token_refresh")
        connectWithPosToken()
    }

    private fun sendHeartbeat() {
        val ws = activeWebSocket ?: return
        // Each heartbeat carries the current capture flag.
        val busy = captureState.isBusy()
        val payload = TerminalWsFrames.terminalHeartbeat(captureInProgress = busy)
        Log.d(TAG, "TERMINAL_WS_HEARTBEAT: captureInProgress=$busy")
        ws.send(payload)
    }

    /**
     * Success here means the first heartbeat was queued, not that the server replied.
     */
    private fun markConnectedAfterHeartbeat() {
        if (activeWebSocket == null) {
            return
        }
        reconnectBackoff.reset()
        pendingReconnectAfterCapture = false
        pendingTokenRefreshAfterCapture = false
        _connectionState.postValue(TerminalConnectionState.Connected)
        startTokenRefreshWatcher()
    }

    private fun onCaptureStateChanged() {
        val busy = captureState.isBusy()
        Log.d(TAG, "TERMINAL_WS_STATUS: captureInProgress=$busy")
        // Sent on every transition, busy or idle, but dropped when no socket exists.
        sendTerminalStatus(busy)
        if (busy) {
            return
        }

        // A pending refresh needs an open socket and a pending reconnect needs none, so the early
        // return does not skip a reconnect that could run now. The flag is cleared only when the
        // refresh reaches re-login.
        if (pendingTokenRefreshAfterCapture && isStarted && activeWebSocket != null) {
            tokenRefreshScope.launch {
                performProactiveTokenRefresh()
            }
            return
        }

        if (pendingReconnectAfterCapture && isStarted && activeWebSocket == null) {
            pendingReconnectAfterCapture = false
            // Immediate, so the reconnect is not deferred again and has no backoff delay.
            scheduleReconnect(immediate = true, reasonOverride = "capture_idle")
        }
    }

    private fun sendTerminalStatus(captureInProgress: Boolean) {
        val ws = activeWebSocket ?: return
        val payload = TerminalWsFrames.terminalStatus(captureInProgress)
        ws.send(payload)
    }

    companion object {
        private const val TAG = "TerminalConnectionManager"
        /**
         * 3 × 60 × 1000 = 180,000 ms between app heartbeats.
         */
        private const val HEARTBEAT_INTERVAL_MS = 3 * 60 * 1000L
    }
}
