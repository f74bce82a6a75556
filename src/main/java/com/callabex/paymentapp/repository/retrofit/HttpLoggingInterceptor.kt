package com.callabex.paymentapp.repository.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and response of the app's clients at the chosen level (NONE by default), with
 * the named headers redacted.
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = okhttp3.logging.HttpLoggingInterceptor()

    @set:JvmName("level")
    var level: Level = Level.NONE
        set(value) {
            field = value
            logger.level = okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(value.name)
        }

    fun setLevel(level: Level) {
        this.level = level
    }

    fun redactHeader(name: String) {
        logger.redactHeader(name)
    }

    override fun intercept(chain: Interceptor.Chain): Response = logger.intercept(chain)
}
