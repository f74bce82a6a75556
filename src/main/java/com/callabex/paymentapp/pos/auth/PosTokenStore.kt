package com.callabex.paymentapp.pos.auth

import com.callabex.paymentapp.pos.push.PaymentPush
import com.callabex.paymentapp.pos.push.PendingPush
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists and dispenses the POS bearer token.
 *
 * Lifecycle:
 *  - Call [store] immediately after a successful login/refresh.
 *  - Call [load] on startup to restore a cached session across restarts.
 *  - Call [clear] on sign-out or token rejection.
 *  - [isValid] / [needsProactiveRefresh] are pure functions — no I/O.
 */
@Singleton
class PosTokenStore @Inject constructor(
    private val dataStorePref: DataStorePref,
) {

    private val gson = Gson()

    /**
     * The most recently stored or loaded session, or null when none is known in this process.
     */
    @Volatile
    private var cachedSession: PosSession? = null

    suspend fun store(session: PosSession) {
        // Memory is updated before the suspending write, so getCached returns the new session even
        // if persisting fails.
        cachedSession = session
        dataStorePref.storePosSession(session)
    }

    /**
     * Loads and returns the stored session, or null when absent.
     * Uses the in-memory cache after first hit to minimise disk I/O.
     */
    suspend fun load(): PosSession? {
        // Once cached, the session is returned without rereading DataStore and without any expiry
        // check; only store or clear replace it.
        cachedSession?.let { return it }
        val session = dataStorePref.loadPosSession()
        // A missing session is not cached, so later calls read DataStore again.
        if (session != null) cachedSession = session
        return session
    }

    /** Synchronous check — suitable when the caller already has the session. */
    fun getCached(): PosSession? = cachedSession

    /**
     * True when [session] exists and has at least 30 s remaining before expiry.
     */
    fun isValid(session: PosSession? = cachedSession, now: Long = System.currentTimeMillis()): Boolean {
        // A missing session or blank token is never valid.
        val s = session ?: return false
        if (s.accessToken.isBlank()) return false
        // With expiresAtMs = 100_000 the token counts as valid only while now < 70_000; the last
        // 30 s are treated as expired.
        return now < (s.expiresAtMs - VALIDITY_BUFFER_MS)
    }

    /**
     * True when the token has at most 2 minutes left and a background refresh
     * should be initiated before it actually expires.
     */
    fun needsProactiveRefresh(session: PosSession? = cachedSession, now: Long = System.currentTimeMillis()): Boolean {
        val s = session ?: return false
        if (s.accessToken.isBlank()) return false
        // With expiresAtMs = 200_000 this turns true at now = 80_000 and stays true past expiry,
        // so it overlaps isValid until 170_000.
        return now >= s.expiresAtMs - PROACTIVE_REFRESH_LEAD_MS
    }

    suspend fun clear() {
        cachedSession = null
        dataStorePref.clearPosSession()
    }

    // ── Pending push ───────────────────────────────────────────────────────────

    // The parsed push is cached together with the moment it was saved; that
    // timestamp decides whether the push is still fresh enough to be used.
    @Volatile
    private var cachedPendingPush: PendingPush? = null

    /** Persists the serialized pending push to DataStore. */
    suspend fun savePendingPush(push: PaymentPush) {
        val wrapped = PendingPush.from(push)
        cachedPendingPush = wrapped
        dataStorePref.storePendingPushJson(gson.toJson(wrapped))
    }

    /**
     * Loads and returns the pending push from the in-memory cache or DataStore,
     * or null when none is stored or it cannot be parsed.
     */
    suspend fun loadPendingPush(): PendingPush? {
        cachedPendingPush?.let { return it }
        val raw = dataStorePref.loadPendingPushJson() ?: return null
        // Unparseable JSON yields null but stays in DataStore, so every call retries the parse
        // until clearPendingPush.
        val parsed = runCatching { gson.fromJson(raw, PendingPush::class.java) }.getOrNull() ?: return null
        cachedPendingPush = parsed
        return parsed
    }

    /**
     * Removes the pending push from both the in-memory cache and the DataStore.
     */
    suspend fun clearPendingPush() {
        cachedPendingPush = null
        dataStorePref.clearPendingPushJson()
    }

    /**
     * True when [pending] was saved at least [PENDING_PUSH_MAX_AGE_MS] before [nowMs].
     */
    fun isPendingPushStale(pending: PendingPush, nowMs: Long = System.currentTimeMillis()): Boolean =
        nowMs - pending.savedAtMs >= PENDING_PUSH_MAX_AGE_MS

    companion object {
        /** Lead time before expiry that triggers a proactive background refresh. */
        const val PROACTIVE_REFRESH_LEAD_MS = 2 * 60_000L

        /** Buffer subtracted from token expiry so we never send a barely-valid token. */
        const val VALIDITY_BUFFER_MS = 30_000L

        /**
         * Maximum age a pending push can be before it is considered stale.
         */
        const val PENDING_PUSH_MAX_AGE_MS = 15 * 60_000L
    }
}
