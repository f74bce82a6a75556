/*
 * Builds a single Retrofit WebService for the terminal status endpoint on first access, logging
 * full request and response bodies only in debug builds.
 */
package com.callabex.paymentapp.repository.terminalstatus

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.repository.retrofit.HttpLoggingInterceptor
import com.callabex.paymentapp.repository.retrofit.RetrofitFactory
import com.callabex.paymentapp.repository.retrofit.WebService

object TerminalStatusApiClient {
    val service: WebService by lazy {
        val logging = HttpLoggingInterceptor()
        if (BuildConfig.DEBUG) {
            logging.level = HttpLoggingInterceptor.Level.BODY
        }

        RetrofitFactory.create(
            baseUrl = TERMINAL_STATUS_BASE_URL,
            interceptors = listOf(logging)
        ).create(WebService::class.java)
    }

    /**
     * Read from a system property, with a default when it is unset; because service is lazy, it is
     * built only after this value has been initialized.
     */
    private val TERMINAL_STATUS_BASE_URL = System.getProperty("stub.terminalstatus.url", "https://terminal-api.example/")
}
