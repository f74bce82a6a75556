/*
 * Outcome of obtaining a POS session. Success carries the PosSession. Failure separates a missing
 * Exi serial or PIN, Exi refresh network and HTTP errors, and a wrapped terminal-login failure.
 */
package com.callabex.paymentapp.pos.auth

sealed class PosEnsureTokenResult {
    data class Success(val session: PosSession) : PosEnsureTokenResult()
    sealed class Failure : PosEnsureTokenResult() {
        data object ExiSerialMissing : Failure()
        data object ExiPinMissing : Failure()
        data class ExiRefreshNetwork(val message: String) : Failure()
        data class ExiRefreshHttp(val code: Int, val body: String?) : Failure()
        data class TerminalLogin(val result: PosTerminalLoginResult.Failure) : Failure()
    }
}
