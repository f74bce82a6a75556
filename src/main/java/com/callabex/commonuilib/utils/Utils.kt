package com.callabex.commonuilib.utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher

object Utils {
    /**
     * The largest amount, in cents, that the amount keyboards accept.
     */
    const val MAX_VALUE = 99_999_999L

    /**
     * Indexed by the zero-based Calendar.MONTH.
     */
    val MONTH_NAMES = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}

/**
 * Cents as the amount shown to the user: the UI currency, then thousands separated by spaces.
 */
fun toCurrencyFormat(amount: Long): String? = GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(amount)

fun Number.toCurrencyFormat(): String? = toCurrencyFormat(this.toLong())

/**
 * Drops the last character, as the keyboard's delete key does.
 */
fun String.removeLast(): String = dropLast(1)

/**
 * observeForever while this view is attached to a window: the observer is removed on detach, so a
 * discarded view is neither kept nor updated, and added again on the next attach.
 */
fun <T> View.observeWhileAttached(liveData: LiveData<T>, observer: Observer<T>) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = liveData.observeForever(observer)
        override fun onViewDetachedFromWindow(v: View) = liveData.removeObserver(observer)
    })
}

fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun Window.fullWidth() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("toastIn")
fun toast(context: Context, message: String) = context.toast(message)

/**
 * A click listener that ignores clicks arriving within [interval] ms of the last accepted one.
 */
fun View.setClickListenerWithTimer(interval: Long = 1000L, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action()
        }
    }
}
