/*
 * Decides whether a card-read retry is in progress and, if so, sets the words swipe, insert and
 * tap in the prompt text in the semibold typeface through CustomTypefaceSpan.
 */
package com.callabex.common.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.callabex.common.enums.RestartActions

object CardPresentationUtils {

     fun checkIfTransactionIsBeingRestarted(restartActions: RestartActions): Boolean {
        // The when is exhaustive with no else, so adding a RestartActions value causes a compile
        // error here until it is classified. Every value except NONE counts as a restart.
        return when (restartActions) {
            RestartActions.RESTART,
            RestartActions.BAD_TAP,
            RestartActions.RESTART_ONLY_WITH_CHIP,
            RestartActions.RESTART_ONLY_WITH_TAP,
            RestartActions.RESTART_ONLY_WITH_SWIPE,
            RestartActions.RESTART_ONLY_CHIP_AND_SWIPE,
            RestartActions.RESTART_ONLY_TAP_AND_SWIPE,
            RestartActions.RESTART_ONLY_WITH_TAP_AND_CHIP,
            RestartActions.BAD_SWIPE -> true
            RestartActions.NONE -> false
        }
    }

    fun formatCardPresentationTextIfNeeded(
        context: Context,
        message: String,
        isRestarting: Boolean,
    ): SpannableStringBuilder {
        val swipe = "swipe"
        val insert = "insert"
        val tap = "tap"

        return if (isRestarting) {
            SpannableStringBuilder(message).apply {
                // indexOf matches only the first, case-sensitive occurrence. For "Please insert or
                // tap card", insert is spanned over 7..13 and tap over 17..20, while "Tap" would
                // not match.
                if (message.contains(swipe)) {
                    val start = message.indexOf(swipe)
                    val end = start + swipe.length
                    // Each word gets a new span instance, because attaching the same span object
                    // again would only move it.
                    setSpan(CustomTypefaceSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (message.contains(insert)) {
                    val start = message.indexOf(insert)
                    val end = start + insert.length
                    setSpan(CustomTypefaceSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (message.contains(tap)) {
                    val start = message.indexOf(tap)
                    val end = start + tap.length
                    setSpan(CustomTypefaceSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } else {
            // When no retry is in progress, the message comes back with no spans.
            SpannableStringBuilder(message)
        }
    }
}
