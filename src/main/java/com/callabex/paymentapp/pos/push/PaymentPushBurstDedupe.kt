package com.callabex.paymentapp.pos.push

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory duplicate-drop window.
 *
 * A second valid delivery with the same `requestId` within [BURST_WINDOW_MS] is
 * ignored. After the window elapses the next delivery is allowed.
 */
class PaymentPushBurstDedupe(
    private val windowMs: Long = BURST_WINDOW_MS,
    private val nowMs: () -> Long = { System.currentTimeMillis() }
) {
    private val lastDeliveredAtMs = ConcurrentHashMap<String, Long>()

    /**
     * @return true if this push should be dropped as a rapid duplicate of a recent delivery.
     */
    fun isBurstDuplicate(requestId: String): Boolean {
        val now = nowMs()
        val last = lastDeliveredAtMs[requestId]
        // Strict less-than: with the default 5,000 ms window, a repeat exactly 5,000 ms after the
        // last accepted delivery passes.
        if (last != null && now - last < windowMs) {
            return true
        }
        // Only accepted deliveries refresh the timestamp, so dropped duplicates never extend the
        // window.
        lastDeliveredAtMs[requestId] = now
        return false
    }

    companion object {
        const val BURST_WINDOW_MS = 5_000L
    }
}
