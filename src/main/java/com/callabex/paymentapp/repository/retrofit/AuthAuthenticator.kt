/*
 * OkHttp authenticator that runs when a response asks for authentication. It reads the stored
 * payment-link client id, merchant id and secret, and requests a new token through a separately
 * built Retrofit client. It records any error body in AppDataConfig, stores the new access token,
 * and returns the original request with a Bearer header. Every step blocks the calling OkHttp
 * thread through runBlocking.
 */
package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthAuthenticator(private val dataStorePref: DataStorePref) :
    Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {

        // Missing stored values become empty strings, so the token request is still sent.
        val clientId =
            runBlocking { dataStorePref.getPaymentLinkClientId.first() ?: "" }
        val merchantId =
            runBlocking { dataStorePref.getPaymentLinkMerchantId.first() ?: "" }
        val clientSecret =
            runBlocking { dataStorePref.getPaymentLinkClientSecret.first() ?: "" }

            // Fetch a fresh token, store it and retry the request with it
            return runBlocking {

                val newTokenResponse = getNewToken(
                    APMSTokenRequest(
                        clientId,
                        clientSecret,
                        merchantId
                    )
                )
                // The error body is kept for others to read after a failed call; a successful call
                // resets it to an empty string.
                if (!newTokenResponse.isSuccessful){
                    AppDataConfig.paymentLinkTokenError = newTokenResponse.errorBody()?.string()
                }else
                    AppDataConfig.paymentLinkTokenError = ""
                // Returning null tells OkHttp not to retry, so the failing response reaches the
                // caller.
                if (newTokenResponse.body() == null)
                    return@runBlocking null
                else {
                    dataStorePref.storePaymentLinkToken(
                        newTokenResponse.body()!!.access_token
                    )
                }
                // header() replaces any earlier Authorization value instead of adding a second
                // one.
                response.request
                    .newBuilder()
                    .header(
                        "Authorization",
                        "Bearer ${newTokenResponse.body()?.access_token}"
                    )
                    .build()
            }
    }

    /**
     * A new client without this authenticator is built for every call, so a rejected token request
     * cannot re-enter authenticate.
     */
    private suspend fun getNewToken(apmsTokenRequest: APMSTokenRequest): retrofit2.Response<APMSTokenResponse> {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE logs nothing, so the secret in the request body is never logged.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(AppDataConfig.apmsTokenBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
        val webService = retrofit.create(WebService::class.java)
        return webService.refreshAPMsToken(apmsTokenRequest)
    }
}
