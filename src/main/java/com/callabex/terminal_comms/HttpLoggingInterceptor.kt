package com.callabex.terminal_comms

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the terminal's access token (as a Bearer Authorization header) and the app's user agent to
 * every request, and logs the exchange at the chosen level with the named headers redacted.
 */
class HttpLoggingInterceptor(private val jwtToken: String?, private val userAgentAppDetails: String?) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = okhttp3.logging.HttpLoggingInterceptor()

    fun setLevel(level: Level) {
        logger.level = okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name)
    }

    fun redactHeader(name: String) {
        logger.redactHeader(name)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        jwtToken?.let { builder.header("Authorization", "Bearer $it") }
        userAgentAppDetails?.let { builder.header("User-Agent", it) }
        val request = builder.build()
        return logger.intercept(object : Interceptor.Chain by chain {
            override fun request() = request
        })
    }
}
