/*
 * Wraps android.util.Log so the app logs through one object. Verbose messages are passed on only
 * in debug builds, while error, warning, info and debug messages always reach Log.
 */
package com.callabex.common.utils

import android.util.Log
import com.callabex.common.BuildConfig

object Logger {

    const val TAG = "Callabex"
    private var writeToFile = BuildConfig.DEBUG
    fun enableLogWrite(){
        writeToFile = true
    }

    fun disableLogWrite(){
        writeToFile = false
        Log.i(TAG, "Disable Log Write")
    }

    /**
     * JvmOverloads lets Java callers omit the Throwable, as Kotlin callers can.
     */
    @JvmOverloads
    fun e(tag: String, text: String, tr: Throwable? = null) {
        android.util.Log.e(tag, text, tr)
    }

    @JvmOverloads
    fun w(tag: String, text: String, tr: Throwable? = null) {
        android.util.Log.w(tag, text, tr)
    }

    fun i(tag: String, text: String) {
        android.util.Log.i(tag, text)
    }

    fun d(tag: String, text: String) {
        android.util.Log.d(tag, text)
    }

    fun v(tag: String, text: String) {
        if (BuildConfig.DEBUG) {
            android.util.Log.v(tag, text)
        }
    }
}
