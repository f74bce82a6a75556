package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.utils.AppDataConfig

/**
 * The Pay Just Now client, on AppDataConfig.jpnBaseUrl.
 */
object PayNowApiClient {

    /**
     * Built on first use and reused after that; bodies are logged only in debug builds.
     */
    private val webService: WebService by lazy {
        val logging = HttpLoggingInterceptor()
        if (BuildConfig.DEBUG) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        }
        RetrofitFactory.create(AppDataConfig.jpnBaseUrl, listOf(logging))
            .create(WebService::class.java)
    }

    fun getService(): WebService = webService
}
