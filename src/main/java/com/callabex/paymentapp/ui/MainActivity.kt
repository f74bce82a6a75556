package com.callabex.paymentapp.ui

import android.os.Bundle

import com.callabex.paymentapp.utils.AppDataConfig

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : IntentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppDataConfig.setIntent(false)
    }

    /**
     * Left empty, so this activity takes no action when the base signals readiness.
     */
    override fun readyToHandleIntent() {
        //Do nothing
    }
}
