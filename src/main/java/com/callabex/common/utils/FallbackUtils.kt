/*
 * Chooses how a card read restarts from the way the card was presented. An NFC tap restarts with
 * chip and swipe allowed.
 */
package com.callabex.common.utils

import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.RestartActions

object FallbackUtils {

    fun getRestartActionBasedOnCardPresentation(cardPresentation: CardPresentation): RestartActions {
        // With no else branch this when must cover every CardPresentation value, so a new enum
        // value needs its own branch here.
        return when (cardPresentation) {
            CardPresentation.SWIPE -> RestartActions.RESTART_ONLY_WITH_SWIPE
            CardPresentation.CHIP -> RestartActions.RESTART_ONLY_WITH_CHIP
            CardPresentation.NFC -> RestartActions.RESTART_ONLY_CHIP_AND_SWIPE
            CardPresentation.UNKNOWN -> RestartActions.RESTART
        }
    }

}
