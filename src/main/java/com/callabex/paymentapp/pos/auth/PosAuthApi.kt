/*
 * Retrofit contract for the terminal login: the caller passes the Authorization header value and a
 * request body, and gets back an unexecuted call.
 */
package com.callabex.paymentapp.pos.auth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PosAuthApi {
    @POST("auth/terminal-login")
    fun terminalLogin(
        @Header("Authorization") authorization: String,
        @Body request: PosTerminalLoginRequest
    ): Call<PosTerminalLoginResponse>
}
