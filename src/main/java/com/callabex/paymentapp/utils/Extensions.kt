package com.callabex.paymentapp.utils

import android.app.Activity
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Strips every non-digit, decimal point included, so "R12.50" gives 1250; throws
 * NumberFormatException when no digit remains.
 */
fun String.removeCurrencySign(): Long {
    return this.replace("[^\\d]".toRegex(), "").toLong()
}

/**
 * "R12.5" and "12.5" both give 1250, while "1250" with no point is read as cents. Input starting
 * with a digit is parsed as is, so a separator such as a comma makes it throw.
 */
fun String.toCentsWithRemoveCurrencySign(): Long {
    val input = this.trim()

    // Check if the string starts with a digit
    val cleaned = if (input.isNotEmpty() && !input.first().isDigit()) {
        // If not starting with a digit, remove anything except digits and decimal point
        input.replace("[^0-9.]".toRegex(), "")
    } else {
        // Already starts with a digit, keep the input unchanged
        input
    }

    // Check if string contains decimal point for further processing
    return if (cleaned.contains(".")) {
        Math.round(cleaned.toDouble() * 100) // Convert to cents
    } else {
        // If no decimal, assume it's already in cents
        cleaned.toLong()
    }
}

fun ensureHttps(url: String?): String {
    val trimmedUrl = url?.trim() ?: ""

    return if (
        !trimmedUrl.startsWith("http://", ignoreCase = true) &&
        !trimmedUrl.startsWith("https://", ignoreCase = true)
    ) {
        "https://$trimmedUrl"
    } else {
        trimmedUrl
    }
}

fun Activity.showQrDialog(startScanner: () -> Unit, onFailed: () -> Unit) {
    val dialog = CustomConfirmDialog(
        mContext = this,
        titleText = "Alert",
        DescriptionText = "Did you receive a QR code from Peach Payments to connect your account?",
        isNegativeButtonVisible = true,
        positiveButtonText = "Yes",
        negativeButtonText = "No"
    )

    dialog.setDialogClick { which ->
        if (which == CustomConfirmDialog.DialogClick.PositiveCLick) {
            startScanner()
            dialog.dismissDialog()
        } else if (which == CustomConfirmDialog.DialogClick.NegativeCLick) {
            val backDialog = CustomConfirmDialog(
                mContext = this,
                titleText = "Alert",
                DescriptionText = "Please get in touch with Peach Support to setup your terminal.",
                isNegativeButtonVisible = false,
                positiveButtonText = "Back"
            )
            backDialog.setCancellable(false)
            backDialog.setDialogClick {
                onFailed()
                backDialog.dismissDialog()
            }
            dialog.dismissDialog()
        }
    }
}

fun processRedirectText(redirectText: String, maxLength: Int = 20): String {
    val defaultText = "Close"

    // Step 1: Remove all symbols except letters, numbers, and whitespace
    val sanitizedText = redirectText.filter { it.isLetterOrDigit() || it.isWhitespace() }

    // Step 2: Check if text contains "pin" or "card" (case insensitive)
    val lowerCaseText = sanitizedText.lowercase()
    // Runs before the blank check and matches inside words, so "Spinner" also becomes "Close".
    if (lowerCaseText.contains("pin") || lowerCaseText.contains("card")) {
        return defaultText
    }

    // Step 3: If text is empty after removing symbols, return default
    if (sanitizedText.isBlank()) {
        return defaultText
    }

    // Step 4: Truncate text if it exceeds max length
    val finalText = if (sanitizedText.length > maxLength) {
        // With the default 20, keeps 17 characters plus "..." for at most 20; a maxLength under 3
        // makes take throw.
        sanitizedText.take(maxLength - 3).trimEnd() + "..."
    } else {
        sanitizedText
    }

    return finalText.trimStart()
}

/**
 * Expects English day and month names with 'GMT' before an offset such as +02:00; any parse
 * failure counts as not voidable.
 */
fun isTransactionVoidable(voidableUntil: String): Boolean {
    return try {
        val formatter = java.time.format.DateTimeFormatter.ofPattern(
            "EEE MMM dd HH:mm:ss 'GMT'XXX yyyy",
            java.util.Locale.ENGLISH
        )
        val voidableTime = java.time.ZonedDateTime.parse(voidableUntil, formatter)
        val now = java.time.ZonedDateTime.now(voidableTime.zone)

        now.isBefore(voidableTime)
    } catch (e: Exception) {
        // Unparseable date: treat as not voidable
        false
    }
}
