/*
 * In debug builds only, blocks the calling thread until a debugger attaches, but only when a
 * marker file named wait-for-debugger exists in the public Downloads directory.
 */
package com.callabex.paymentapp.callabexUtils

import android.content.Context
import android.os.Debug
import android.os.Environment
import android.util.Log
import android.widget.Toast

import com.callabex.paymentapp.BuildConfig

import java.io.File

fun waitForDebuggerIfNecessary(context: Context) {
    if (BuildConfig.DEBUG) {
        // touch a file to trigger this
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, "wait-for-debugger")
        // Skipped when no marker file exists or a debugger is already connected.
        if(file.exists() && !Debug.isDebuggerConnected()) {
                    Log.d("DBG_UTIL", "waitForDebugger...")
                    Toast.makeText(context, "Waiting for debugger to attach...", Toast.LENGTH_LONG).show()
                    // Blocks until a debugger attaches; the toast is requested first to flag the
                    // pause.
                    Debug.waitForDebugger()
                    Log.d("DBG_UTIL", "... done waitForDebugger")
        }
    }
}
