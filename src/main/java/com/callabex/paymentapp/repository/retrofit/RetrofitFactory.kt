/*
 * Builds a Gson-converting Retrofit from a base URL, an ordered interceptor list, an optional
 * authenticator and one timeout shared by connect, read and write.
 */
package com.callabex.paymentapp.repository.retrofit

import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {

    /**
     * timeoutsInSec defaults to 60, so a call given only a base URL waits up to a minute in each
     * phase.
     */
    fun create(
        baseUrl: String,
        interceptors: List<Interceptor> = emptyList(),
        authenticator: Authenticator? = null,
        timeoutsInSec: Long = 60
    ): Retrofit {

        val okHttp = OkHttpClient.Builder()
            .connectTimeout(timeoutsInSec, TimeUnit.SECONDS)
            .readTimeout(timeoutsInSec, TimeUnit.SECONDS)
            .writeTimeout(timeoutsInSec, TimeUnit.SECONDS)

        // Interceptors are added in list order, which is the order they see each request.
        interceptors.forEach { okHttp.addInterceptor(it) }
        authenticator?.let { okHttp.authenticator(authenticator) }

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttp.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
