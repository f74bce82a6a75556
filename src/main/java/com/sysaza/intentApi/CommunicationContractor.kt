/*
 * Defines the activity-result contract that CommunicationActivity uses: the JSON request string
 * goes out under "receiving_key" on an implicit intent with the payment app's action, and the
 * reply's "resulting_key" JSON is parsed back into a ResultObject.
 */
package com.sysaza.intentApi

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.google.gson.Gson
import com.sysaza.intentApi.model.result.ResultObject

/**
 * An object extending the contract for activity sub-call result launcher
 */
internal class CommunicationContractor: ActivityResultContract<String, ResultObject?>() {
    override fun createIntent(context: Context, inputString: String) = Intent("com.callabex.paymentapp.intentAction").apply {
        putExtra("receiving_key", inputString)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultObject? {
        val resultMessage = intent?.getStringExtra("resulting_key")

        // A cancelled or failed result, or a missing extra, yields null.
        return if (resultCode == Activity.RESULT_OK && resultMessage != null) {
            Gson().fromJson(resultMessage, ResultObject::class.java)
        }else {
            null
        }
    }
}
