package com.callabex.paymentapp.pos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.callabex.commonuilib.screens.RemotePaymentChipState
import com.callabex.paymentapp.pos.auth.PosTokenStore
import com.callabex.paymentapp.pos.ws.RemotePaymentChipMapper
import com.callabex.paymentapp.pos.ws.TerminalConnectionManager
import com.callabex.paymentapp.utils.isInitiateViaApiEnabled
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Publishes the remote-payment chip state, derived from the current connection state, the initiate-via-API
 * feature flag and token validity. Recomputed whenever the connection state changes.
 */
@Singleton
class RemotePaymentPresence
    @Inject
    constructor(
        private val terminalConnectionManager: TerminalConnectionManager,
        private val posTokenStore: PosTokenStore,
    ) {
        // Starts Hidden, so observers see a hidden chip until the first posted value arrives.
        private val chipStateMediator = MediatorLiveData<RemotePaymentChipState>(RemotePaymentChipState.Hidden)

        val chipState: LiveData<RemotePaymentChipState> = chipStateMediator

        init {
            // The emitted value is ignored. publishChipState rereads connectionState.value itself.
            chipStateMediator.addSource(terminalConnectionManager.connectionState) {
                publishChipState()
            }
            // Published once at construction, because addSource only calls back when the mediator
            // is active and the source emits.
            publishChipState()
        }

        /** Hides the remote-payment chip. */
        fun setHidden() {
            // The next connection change or refresh recomputes the state and can override this.
            chipStateMediator.postValue(RemotePaymentChipState.Hidden)
        }

        /** Host signal after a POS auth failure to recompute the chip state. */
        fun onPosAuthFailure() {
            publishChipState()
        }

        /** Host signal once a POS token is ready to recompute the chip state. */
        fun onPosTokenReady() {
            publishChipState()
        }

        /**
         * Reloads [PosTokenStore] and recomputes the chip state.
         */
        suspend fun refreshChipState() {
            // The reload finishes before publishing, so isValid reflects the stored token.
            posTokenStore.load()
            publishChipState()
        }

        /** Recomputes the chip state with the current connection state and token validity. */
        fun refresh() {
            publishChipState()
        }

        private fun publishChipState() {
            // postValue lets this run off the main thread. Posts made before the main thread runs
            // coalesce, so only the last one is delivered.
            chipStateMediator.postValue(
                RemotePaymentChipMapper.toChipState(
                    terminalConnectionManager.connectionState.value!!,
                    isInitiateViaApiEnabled(),
                    posTokenStore.isValid(),
                ),
            )
        }

        companion object {
            fun forTest(
                terminalConnectionManager: TerminalConnectionManager,
                posTokenStore: PosTokenStore,
            ): RemotePaymentPresence = RemotePaymentPresence(terminalConnectionManager, posTokenStore)
        }
    }
