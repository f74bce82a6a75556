/*
 * Maps each restart or bad-read outcome to the Messages prompt to show next. RESTART, BAD_TAP and
 * NONE all reuse the three-method CONTACTLESS prompt.
 */
package com.callabex.common.enums

enum class RestartActions (val messages : Messages) {
    RESTART(Messages.CONTACTLESS),
    BAD_TAP(Messages.CONTACTLESS),
    RESTART_ONLY_WITH_CHIP(Messages.CHIP_CARD),
    RESTART_ONLY_WITH_TAP(Messages.TAP_CARD),
    RESTART_ONLY_WITH_SWIPE(Messages.MAG_CARD),
    RESTART_ONLY_CHIP_AND_SWIPE(Messages.MAG_CHIP_CARD),
    RESTART_ONLY_TAP_AND_SWIPE(Messages.MAG_TAP_CARD),
    RESTART_ONLY_WITH_TAP_AND_CHIP(Messages.CHIP_TAP_CARD),
    BAD_SWIPE(Messages.BAD_SWIPE),
    NONE(Messages.CONTACTLESS)
}
