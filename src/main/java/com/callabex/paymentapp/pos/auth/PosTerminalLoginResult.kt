package com.callabex.paymentapp.pos.auth

/**
 * Result of a serial-number login attempt.
 */
sealed class PosTerminalLoginResult {
    data class Success(val session: PosSession) : PosTerminalLoginResult()

    sealed class Failure : PosTerminalLoginResult() {
        /** No hardware serial could be resolved for this device. */
        data object MissingSerialNumber : Failure()
        /**
         * Status code with the raw error body, which may be null when no body was read.
         */
        data class Http(val code: Int, val body: String?) : Failure()
        data class Network(val message: String) : Failure()
        data object InvalidResponse : Failure()
    }
}
