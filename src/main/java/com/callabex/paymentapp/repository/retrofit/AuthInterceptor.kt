package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored payment-link token as a Bearer Authorization header; AuthAuthenticator renews it
 * after a 401.
 */
class AuthInterceptor(private val dataStorePref: DataStorePref) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { dataStorePref.getPaymentLinkToken.first() }
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
