/*
 * Obtains and caches a POS session token for the connected terminal by chaining two logins: an EXI
 * access token is read from memory or the datastore, or fetched again with the stored PIN, and
 * then used as a bearer token for the POS terminal login. ensurePosToken runs this chain only when
 * the cached session in PosTokenStore is invalid or due for refresh. Each network step runs a
 * blocking Retrofit call on the IO dispatcher, and failures come back as typed results rather than
 * exceptions.
 */
package com.callabex.paymentapp.pos.auth

import android.util.Log

import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@Singleton
class TerminalPosAuthRepository @Inject constructor(
    private val posTokenStore: PosTokenStore,
    private val repository: Repository
) {
    companion object {
        private const val TAG = "TerminalPosAuthRepository"
    }

    // Reuses the cached POS session while it is valid and not due for refresh;
    // otherwise obtains an EXI access token and performs a new terminal login.
    suspend fun ensurePosToken(): PosEnsureTokenResult = withContext(Dispatchers.IO) {
        val cached = posTokenStore.load()
        if (posTokenStore.isValid(cached) && !posTokenStore.needsProactiveRefresh(cached)) {
            // The non-null assertion depends on isValid returning true only for a non-null
            // session.
            return@withContext PosEnsureTokenResult.Success(cached!!)
        }
        when (val exiResult = ensureExiAccessToken()) {
            is ExiAccessTokenResult.Success -> {
                mapTerminalLoginResult(terminalLogin(exiResult.accessToken))
            }
            is ExiAccessTokenResult.Failure -> toEnsureTokenFailure(exiResult)
        }
    }

    /**
     * Public so callers holding an EXI token can force a new login; a success overwrites the
     * stored session, and an operator-visible HTTP error wipes it.
     */
    suspend fun terminalLogin(exiAccessToken: String): PosTerminalLoginResult = withContext(Dispatchers.IO) {
        val serialNumber = resolveSerialNumber()
        // A null serial, from uninitialized terminal info, is treated the same as a blank one, and
        // no request is sent.
        if (serialNumber.isNullOrBlank()) {
            return@withContext PosTerminalLoginResult.Failure.MissingSerialNumber
        }

        val request = PosTerminalLoginRequest(
            serialNumber = serialNumber,
            deviceInfo = buildDeviceInfo()
        )

        try {
            // The blocking execute is acceptable only because this body runs on Dispatchers.IO.
            val response = PosAuthApiClient.service
                .terminalLogin("Bearer $exiAccessToken", request)
                .execute()

            if (response.isSuccessful) {
                val body = response.body() ?: return@withContext PosTerminalLoginResult.Failure.InvalidResponse
                val session = buildSession(body)
                posTokenStore.store(session)
                Log.d(TAG, "POS terminal-login succeeded deviceId=${session.deviceId}")
                PosTerminalLoginResult.Success(session)
            } else {
                val code = response.code()
                // Other HTTP codes leave any cached session in place, so a still-valid session
                // that was only due for proactive refresh survives them.
                if (PosAuthErrorMapper.isOperatorVisibleHttpCode(code)) {
                    posTokenStore.clear()
                }
                PosTerminalLoginResult.Failure.Http(
                    code = code,
                    body = response.errorBody()?.string()
                )
            }
        } catch (exception: IOException) {
            // Only IOException is turned into a result; any other exception propagates to the
            // caller.
            PosTerminalLoginResult.Failure.Network(exception.message ?: "network error")
        }
    }

    // Returns the cached EXI token if still usable, otherwise logs in again with the stored PIN.
    private suspend fun ensureExiAccessToken(): ExiAccessTokenResult {
        var exiSession = AppDataConfig.exiSessionInfo
        // A blank in-memory token triggers a datastore read, and the loaded value is written back
        // to AppDataConfig so later calls skip the read.
        if (exiSession.access_token.isBlank()) {
            exiSession = repository.dataStorePref.getExiSession.first()
            AppDataConfig.exiSessionInfo = exiSession
        }

        // A loaded session can still be expired, in which case the code falls through to a PIN
        // login.
        if (!exiSession.isExpired() && exiSession.access_token.isNotBlank()) {
            return ExiAccessTokenResult.Success(exiSession.access_token)
        }

        val serialNumber = resolveSerialNumber()
        if (serialNumber.isNullOrBlank()) {
            return ExiAccessTokenResult.Failure.ExiSerialMissing
        }

        val pin = repository.dataStorePref.getExiPin.first()
        if (pin.isBlank()) {
            return ExiAccessTokenResult.Failure.ExiPinMissing
        }

        return try {
            val response = repository
                .exiTerminalLogin(LoginRequest(serialNumber = serialNumber, pin = pin))
                ?.execute()

            // The repository may return no call at all; that case is reported as a network
            // failure.
            if (response == null) {
                return ExiAccessTokenResult.Failure.ExiRefreshNetwork("EXI login unavailable")
            }
            if (!response.isSuccessful) {
                return ExiAccessTokenResult.Failure.ExiRefreshHttp(
                    code = response.code(),
                    body = response.errorBody()?.string()
                )
            }

            // A successful status with an empty body is reported as an HTTP failure carrying that
            // success code and no body.
            val loginResponse = response.body()
                ?: return ExiAccessTokenResult.Failure.ExiRefreshHttp(response.code(), null)
            repository.dataStorePref.storeExiSession(loginResponse)
            ExiAccessTokenResult.Success(loginResponse.access_token)
        } catch (exception: IOException) {
            ExiAccessTokenResult.Failure.ExiRefreshNetwork(exception.message ?: "network error")
        }
    }

    private fun buildSession(body: PosTerminalLoginResponse): PosSession {
        val issuedAt = System.currentTimeMillis()
        // expires_in is treated as seconds; for example, 3600 gives issuedAt + 3,600,000 ms. The
        // 1000L factor keeps the product in Long arithmetic.
        val expiresAt = issuedAt + body.expires_in * 1000L
        return PosSession(
            accessToken = body.access_token,
            tokenType = body.token_type,
            expiresAtMs = expiresAt,
            deviceId = PosJwtDecoder.deviceId(body.access_token)
        )
    }

    private fun mapTerminalLoginResult(result: PosTerminalLoginResult): PosEnsureTokenResult = when (result) {
        is PosTerminalLoginResult.Success -> PosEnsureTokenResult.Success(result.session)
        is PosTerminalLoginResult.Failure -> PosEnsureTokenResult.Failure.TerminalLogin(result)
    }

    private fun resolveSerialNumber(): String? {
        // This guard must come before funConnectTerminalInfo; a null result makes both login paths
        // stop with a missing-serial failure.
        if (!ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) return null
        return ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber
    }

    private fun buildDeviceInfo(): PosDeviceInfo {
        // The model is optional; without terminal info, the login is still attempted with a null
        // model.
        val model = if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) {
            ConnectedTerminalConfig.funConnectTerminalInfo().model
        } else null
        return PosDeviceInfo(
            platform = "android",
            appVersion = "EI-2.2.17",
            model = model
        )
    }

    /**
     * The exhaustive when over the sealed hierarchy means a new EXI failure subtype will not
     * compile until it is mapped here.
     */
    private fun toEnsureTokenFailure(failure: ExiAccessTokenResult.Failure): PosEnsureTokenResult.Failure = when (failure) {
        ExiAccessTokenResult.Failure.ExiPinMissing -> PosEnsureTokenResult.Failure.ExiPinMissing
        ExiAccessTokenResult.Failure.ExiSerialMissing -> PosEnsureTokenResult.Failure.ExiSerialMissing
        is ExiAccessTokenResult.Failure.ExiRefreshHttp -> PosEnsureTokenResult.Failure.ExiRefreshHttp(failure.code, failure.body)
        is ExiAccessTokenResult.Failure.ExiRefreshNetwork -> PosEnsureTokenResult.Failure.ExiRefreshNetwork(failure.message)
    }

    /**
     * Internal to this class; callers only ever see these outcomes translated into
     * PosEnsureTokenResult.
     */
    private sealed class ExiAccessTokenResult {
        data class Success(val accessToken: String) : ExiAccessTokenResult()
        sealed class Failure : ExiAccessTokenResult() {
            data object ExiSerialMissing : Failure()
            data object ExiPinMissing : Failure()
            data class ExiRefreshHttp(val code: Int, val body: String?) : Failure()
            data class ExiRefreshNetwork(val message: String) : Failure()
        }
    }
}
