/*
 * Card read modes, from all interfaces to single ones or pairs such as chip and swipe.
 */
package com.callabex.commonuilib.model

enum class CardInterface{
    ALL,
    CHIP_ONLY,
    NFC_ONLY,
    SWIPE_ONLY,
    CHIP_AND_SWIPE_ONLY,
    TAP_AND_CHIP_ONLY
}
