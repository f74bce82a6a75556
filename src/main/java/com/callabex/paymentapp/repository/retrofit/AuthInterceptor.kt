package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored payment-link token as a bearer token to every payment-link request. With no
 * token stored the request goes out without one, and the server's 401 lets AuthAuthenticator fetch
 * a token.
 */
class AuthInterceptor(private val dataStorePref: DataStorePref) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { dataStorePref.getPaymentLinkToken.first() }
        val request = if (token.isBlank()) chain.request() else chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
