/*
 * Hands out reconnect delays that double on each call up to a cap, and reset starts the sequence
 * again.
 */
package com.callabex.paymentapp.pos.ws

import kotlin.ranges.coerceAtMost

/**
 * Capped exponential backoff (1s → 2s → 4s → … → 30s cap) without jitter.
 */
internal class TerminalReconnectBackoff(
    private val initialDelayMs: Long = INITIAL_DELAY_MS,
    private val maxDelayMs: Long = MAX_DELAY_MS
) {
    @Volatile
    private var currentDelayMs: Long = initialDelayMs

    fun nextDelayMs(): Long {
        val delay = currentDelayMs
        // The delay is returned before doubling. With the defaults the sequence is 1000, 2000,
        // 4000, 8000, 16000, then 30000 from there on, since 32000 is capped.
        currentDelayMs = (currentDelayMs * 2).coerceAtMost(maxDelayMs)
        return delay
    }

    fun reset() {
        currentDelayMs = initialDelayMs
    }

    companion object {
        const val INITIAL_DELAY_MS = 1_000L
        const val MAX_DELAY_MS = 30_000L
    }
}
