/*
 * Launcher screen that marks the app as not started from an intent and ignores intent-handling
 * readiness.
 */
package com.callabex.paymentapp.ui

import android.os.Bundle
import com.callabex.paymentapp.utils.AppDataConfig

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMainActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set after the base onCreate so this launch is recorded as non-intent.
        AppDataConfig.isIntent = false
    }

    /**
     * Left empty so this screen does nothing when intents become ready.
     */
    override fun readyToHandleIntent() {
        //Do nothing
    }
}
