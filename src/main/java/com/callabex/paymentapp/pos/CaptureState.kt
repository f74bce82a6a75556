package com.callabex.paymentapp.pos

import com.callabex.paymentapp.utils.AppDataConfig
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Process-wide capture phase for payment flows.
 *
 * Phases:
 * - [Phase.MerchantCapture]: a merchant-started capture is in progress.
 * - [Phase.PushCapture]: a POS-pushed capture is in progress.
 * - [Phase.Idle]: no capture in progress.
 *
 * Thread-safe and reactive — UI components can observe phase changes via [addObserver].
 */
@Singleton
class CaptureState
    @Inject
    constructor() {
        enum class Phase {
            Idle,
            MerchantCapture,
            PushCapture,
        }

        // Volatile so every thread reads the latest phase.
        @Volatile
        private var current: Phase = Phase.Idle

        // CopyOnWriteArrayList lets observers add or remove themselves while setPhase is
        // dispatching.
        private val observers = CopyOnWriteArrayList<(Phase) -> Unit>()

        fun currentPhase(): Phase = current

        // This is also true when AppDataConfig.isIntent is set, even if the phase is Idle.
        fun isBusy(): Boolean = current != Phase.Idle || AppDataConfig.isIntent

        /**
         * Register an observer that fires whenever the phase changes.
         * Call [removeObserver] when the observer is no longer needed to prevent memory leaks.
         */
        fun addObserver(observer: (Phase) -> Unit) {
            observers.add(observer)
        }

        /** Unregister a previously added observer. Safe to call even if not registered. */
        fun removeObserver(observer: (Phase) -> Unit) {
            observers.remove(observer)
        }

        // Setting the same phase again is ignored, so observers fire only on real changes. They
        // run synchronously on the caller's thread.
        @Synchronized
        fun setPhase(phase: Phase) {
            if (current == phase) return
            current = phase
            observers.forEach { it(phase) }
        }

        companion object {
            const val INTENT_CAPTURE_BUSY_REASON = "Payment start using Intent"
        }
    }
