/*
 * Vibrates the device count times by repeating a fixed buzz-and-pause waveform segment and playing
 * the result once. A null count gives one buzz. Below API level 26 it only logs a warning, and any
 * exception is caught and logged rather than thrown.
 */
package com.callabex.common.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class HapticFeedbackUtil {

    companion object {
        val TAG = "HapticFeedbackUtil"
        /**
         * Each segment is 0 ms at amplitude 0, then 250 ms at -1 (the default amplitude), then 100
         * ms at 0. Count 2 therefore plays buzz, pause, buzz, pause.
         */
        private val singlePattern = longArrayOf(0L, 250L, 100L)
        private val singleAmplitude = intArrayOf(0, -1, 0)

        fun hapticFeedback(context: Context, count: Int?) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    Logger.d(TAG, "hapticFeedback> $count")
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    val pattern = ArrayList<Long>()
                    val amplitudes = ArrayList<Int>()
                    if (count != null) {
                        repeat(count) {
                            pattern.addAll(singlePattern.toList())
                            amplitudes.addAll(singleAmplitude.toList())
                        }
                    } else {
                        pattern.addAll(singlePattern.toList())
                        amplitudes.addAll(singleAmplitude.toList())
                    }
                    // The timing and amplitude lists grow together, so their lengths match. A
                    // repeat index of -1 plays the waveform once.
                    val effect = VibrationEffect.createWaveform(
                        pattern.toLongArray(), amplitudes.toIntArray(), -1
                    )
                    vibrator.vibrate(effect)
                } else {
                    Logger.w(TAG, "hapticFeedback> unsupported")
                }
            } catch (exception: Exception) {
                Logger.w(TAG, "hapticFeedback> ${exception.message}")
            }
        }
    }
}
