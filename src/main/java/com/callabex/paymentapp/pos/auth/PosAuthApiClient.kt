/*
 * Builds the terminal-login Retrofit service once, on first access, against the POS REST base URL
 * and with a logging interceptor attached.
 */
package com.callabex.paymentapp.pos.auth

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.repository.retrofit.HttpLoggingInterceptor
import com.callabex.paymentapp.repository.retrofit.RetrofitFactory
import com.callabex.paymentapp.utils.AppDataConfig

object PosAuthApiClient {

    val service: PosAuthApi by lazy {
        val logging = HttpLoggingInterceptor()
        if (BuildConfig.DEBUG) {
            // Body-level logging is turned on only in debug builds.
            logging.level = HttpLoggingInterceptor.Level.BODY
        }
        // Marks the Authorization header for redaction so the credential is kept out of logs, even
        // when bodies are logged.
        logging.redactHeader("Authorization")
        RetrofitFactory.create(AppDataConfig.posRestBaseUrl, listOf(logging))
            .create(PosAuthApi::class.java)
    }

}
