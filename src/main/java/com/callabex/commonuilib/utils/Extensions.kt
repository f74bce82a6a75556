package com.callabex.commonuilib.utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher

/**
 * Amount in minor units with the UI currency, e.g. 123456 gives "€1,234.56".
 */
@JvmName("toCurrencyFormatOf")
fun toCurrencyFormat(amount: Long): String? =
    GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(amount)

fun Long.toCurrencyFormat(): String? = toCurrencyFormat(this)

fun Int.toCurrencyFormat(): String? = toCurrencyFormat(toLong())

/**
 * Drops the last character; an empty string stays empty.
 */
fun String.removeLast(): String = dropLast(1)

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("toastIn")
fun toast(context: Context, message: String) = context.toast(message)

fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Stretches the window to the screen width, keeping its height to its content.
 */
fun Window.fullWidth() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * A click within [interval] ms of the last accepted one is ignored, so a double tap acts once.
 */
fun View.setClickListenerWithTimer(interval: Long = 1000, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
