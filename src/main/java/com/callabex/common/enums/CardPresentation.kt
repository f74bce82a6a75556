package com.callabex.common.enums

/**
 * Entry order fixes each ordinal, so reordering changes ordinal values.
 */
enum class CardPresentation {
    SWIPE, // card swiped
    CHIP, // card inserted
    NFC, // card tapped
    UNKNOWN // presentation method unknown
}
