/*
 * Drives a terminal status notification by fetching status from the repository and publishing Idle
 * or Active through notificationState. Fetches come from three sources: checkTerminalStatusIfIdle,
 * which is debounced to 30 seconds; a two-minute poll that runs only while a notification is
 * active and the app is in the foreground; and a network callback that refetches once connectivity
 * is validated again after a loss. The last response and fetch time are kept in AppDataConfig, so
 * a new instance restores an active notification when it is constructed. Process start and stop
 * events toggle the foreground flag and the poll, and onCleared undoes the observer, the poll and
 * the network registration.
 */
package com.callabex.paymentapp.ui.terminalstatus

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.terminalstatus.TerminalStatusResponse
import com.callabex.paymentapp.utils.AppDataConfig
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TerminalStatusViewModel @Inject constructor(
    private val repository: Repository,
    application: Application
) : AndroidViewModel(application) {

    private val _notificationState =
        MutableStateFlow<TerminalStatusNotificationState>(TerminalStatusNotificationState.Idle)
    val notificationState: StateFlow<TerminalStatusNotificationState> =
        _notificationState.asStateFlow()

    /**
     * Holds the running poll loop; stopActivePolling cancels it and clears the field.
     */
    private var activePollJob: Job? = null
    /**
     * Set before a request is launched and cleared in either callback, so overlapping triggers
     * from the poll, the network callback and the UI start at most one request at a time.
     */
    @Volatile
    private var fetchInProgress = false
    /**
     * Starts true and is kept current by the process lifecycle observer; the poll loop and the
     * network restore path do nothing while it is false.
     */
    @Volatile
    private var isAppInForeground = true
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * True once connectivity was seen as lost or unvalidated; a later validated network consumes
     * the flag to trigger a single refetch.
     */
    @Volatile
    private var networkWasUnavailable = false

    /**
     * On foreground, resumes polling if a notification is showing and refetches if the network
     * dropped while the app was away; on background, stops polling.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            isAppInForeground = true
            if (hasActiveNotification()) {
                startActivePolling()
            }
            tryFetchAfterNetworkRestore()
        }

        override fun onStop(owner: LifecycleOwner) {
            isAppInForeground = false
            stopActivePolling()
        }
    }

    /**
     * Restoring first lets a cached active notification appear and start polling before any fetch
     * happens.
     */
    init {
        restoreStateFromMemory()
        registerNetworkCallbackIfNeeded()
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    /**
     * Entry point for UI-driven checks; it is skipped while within 30 seconds of the previous
     * fetch from any source.
     */
    fun checkTerminalStatusIfIdle() {
        if (hasActiveNotification()) {
            // If already showing a notification, let the 2-minute poll be the sole driver.
            return
        }

        if (withinDebounce()) {
            return
        }

        fetchTerminalStatus()
    }

    /**
     * Only an active cached response changes state; an operational or missing cache leaves the
     * initial Idle.
     */
    private fun restoreStateFromMemory() {
        val cached = AppDataConfig.lastTerminalStatusResponse ?: return

        if (cached.hasActiveNotification()) {
            _notificationState.value = TerminalStatusNotificationState.Active(cached.message)
            startActivePolling()
        }
    }

    private fun hasActiveNotification(): Boolean =
        _notificationState.value is TerminalStatusNotificationState.Active

    /**
     * Zero means no fetch has been recorded. Example: last fetch at 100000 ms and now at 120000 ms
     * gives 20000 < 30000, so the check is skipped; at 131000 ms it proceeds.
     */
    private fun withinDebounce(): Boolean {
        val lastFetch = AppDataConfig.lastTerminalStatusFetchTimestamp
        return lastFetch > 0L &&
            System.currentTimeMillis() - lastFetch < DEBOUNCE_MS
    }

    /**
     * Synchronized so the check and the set of fetchInProgress happen together; the timestamp is
     * written before the request, so a failed fetch still counts toward the debounce.
     */
    @Synchronized
    private fun fetchTerminalStatus() {
        if (fetchInProgress) return
        fetchInProgress = true
        AppDataConfig.lastTerminalStatusFetchTimestamp = System.currentTimeMillis()

        viewModelScope.launch(Dispatchers.IO) {
            val call = repository.getTerminalStatus()
            call.enqueue(object : Callback<TerminalStatusResponse> {
                override fun onResponse(
                    call: Call<TerminalStatusResponse>,
                    response: Response<TerminalStatusResponse>
                ) {
                    fetchInProgress = false
                    // Replies arriving after the ViewModel is cleared are dropped, so state and
                    // polling are not touched.
                    if (!viewModelScope.isActive) return
                    val body = response.body()
                    // A body whose status string matches no known value is treated like an HTTP
                    // error.
                    if (response.isSuccessful && body != null && body.parsedStatus() != null) {
                        handleSuccess(body)
                    } else {
                        Log.w(
                            TAG,
                            "Terminal status request failed or returned invalid payload: ${response.code()}"
                        )
                        handleFailure()
                    }
                }

                override fun onFailure(call: Call<TerminalStatusResponse>, t: Throwable) {
                    fetchInProgress = false
                    if (!viewModelScope.isActive) return
                    Log.w(TAG, "Terminal status request failed", t)
                    handleFailure()
                }
            })
        }
    }

    /**
     * Caching the response lets later failures and new instances fall back to it; an operational
     * status clears the notification and ends polling.
     */
    private fun handleSuccess(response: TerminalStatusResponse) {
        AppDataConfig.lastTerminalStatusResponse = response

        if (response.hasActiveNotification()) {
            _notificationState.value = TerminalStatusNotificationState.Active(response.message)
            startActivePolling()
        } else {
            _notificationState.value = TerminalStatusNotificationState.Idle
            stopActivePolling()
        }
    }

    /**
     * A failure never clears an active notification; it re-shows the cached message and keeps the
     * poll going.
     */
    private fun handleFailure() {
        val cached = AppDataConfig.lastTerminalStatusResponse
        if (cached != null && cached.hasActiveNotification()) {
            _notificationState.value = TerminalStatusNotificationState.Active(cached.message)
            startActivePolling()
        }
        // idle + failure: do nothing, wait for next 30-second-debounced trigger
    }

    /**
     * Registers the network callback even while in the background, so a return to the foreground
     * after a network drop can still refetch.
     */
    private fun startActivePolling() {
        registerNetworkCallbackIfNeeded()

        if (!isAppInForeground) {
            return
        }

        if (activePollJob?.isActive == true) return

        // Waits two minutes before each fetch, so the first poll fetch comes two minutes after
        // start. The loop ends once the state turns Idle or the app leaves the foreground, and
        // poll fetches bypass the debounce.
        activePollJob = viewModelScope.launch {
            while (isActive && hasActiveNotification() && isAppInForeground) {
                delay(ACTIVE_POLL_INTERVAL_MS)

                if (hasActiveNotification() && isAppInForeground) {
                    fetchTerminalStatus()
                }
            }
        }
    }

    private fun stopActivePolling() {
        activePollJob?.cancel()
        activePollJob = null
    }

    private fun registerNetworkCallbackIfNeeded() {
        // Registers only once; unregisterNetworkCallback resets the field, so a later call can
        // register again.
        if (networkCallback != null) return

        val connectivityManager = connectivityManager()

        // Seeding the flag from the current state means that starting without a validated network
        // causes a fetch as soon as one is validated.
        networkWasUnavailable = !connectivityManager.isNetworkValidated()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                networkWasUnavailable = true
            }

            override fun onAvailable(network: Network) {
                tryFetchAfterNetworkRestore()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // A network that is up but not yet validated counts as unavailable until
                // validation arrives.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    tryFetchAfterNetworkRestore()
                } else {
                    networkWasUnavailable = true
                }
            }
        }

        connectivityManager.registerDefaultNetworkCallback(checkNotNull(networkCallback))
    }

    /**
     * Fetches only when a loss was recorded, the app is in the foreground and the active network
     * is validated. Clearing the flag first makes repeated onAvailable and capability callbacks
     * produce one fetch, and this path ignores the debounce.
     */
    @Synchronized
    private fun tryFetchAfterNetworkRestore() {
        if (!networkWasUnavailable) return

        if (!isAppInForeground) return

        if (!connectivityManager().isNetworkValidated()) return

        networkWasUnavailable = false
        fetchTerminalStatus()
    }

    private fun connectivityManager(): ConnectivityManager {
        return getApplication<Application>().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
    }

    /**
     * False when there is no active network or its capabilities are unknown.
     */
    private fun ConnectivityManager.isNetworkValidated(): Boolean {
        val network = activeNetwork ?: return false
        val capabilities = getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun unregisterNetworkCallback() {
        val callback = networkCallback ?: return
        connectivityManager().unregisterNetworkCallback(callback)
        networkCallback = null
        // Cleared so that a later registration re-seeds it from the current network state.
        networkWasUnavailable = false
    }

    /**
     * The observer is removed first so that onStart cannot restart the poll after it has been
     * cancelled.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        stopActivePolling()
        unregisterNetworkCallback()
        super.onCleared()
    }

    companion object {
        private const val DEBOUNCE_MS = 30_000L
        private const val ACTIVE_POLL_INTERVAL_MS = 120_000L
        private const val TAG = "TerminalStatusViewModel"
    }
}
