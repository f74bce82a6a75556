package com.callabex.paymentapp.logging

import android.content.Context

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.NetworkUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Production [LogUploadEnvironment] backed by the
 * [AppDataConfig] / [ConnectedTerminalConfig] singletons, plus [NetworkUtils] for
 * connectivity checks.
 */
@Singleton
class DefaultLogUploadEnvironment @Inject constructor(
    @ApplicationContext private val context: Context
) : LogUploadEnvironment {

    override fun hasValidSession(): Boolean {
        // Any non-blank token across the EXI / Callabex session families counts as a session.
        return AppDataConfig.exiSessionInfo.access_token.isNotBlank() ||
            AppDataConfig.callabexSessionToken.isNotBlank() ||
            AppDataConfig.callabexAccessToken.isNotBlank()
    }

    override fun hasOpenTerminalSession(): Boolean {
        // The Boolean of the isSessionOpened() pair is true while a terminal session is open.
        val opened = AppDataConfig.isSessionOpened.value
        // A null pair, or a second value that is false or null, falls through to the
        // integrated-terminal check.
        if (opened?.second == true) return true

        // An integrated terminal counts as open whenever there is a valid session.
        return ConnectedTerminalConfig.isIntegratedTerminal() && this.hasValidSession()
    }

    override fun isNetworkAvailable(): Boolean = NetworkUtils.isInternetAvailable(context)

    /**
     * Always true, so this environment never turns off frequent uploads.
     */
    override fun isFrequentLogUploadEnabled(): Boolean {
        return true
    }
}
