package com.callabex.commonuilib.utils

object Utils {
    /**
     * Largest amount, in minor units, that the amount keypads accept (the same bound as
     * NetworkStatusWithAmount's default maxValue).
     */
    const val MAX_VALUE = 99_999_999L

    /**
     * Indexed by Calendar.MONTH, which is zero-based.
     */
    val MONTH_NAMES = arrayOf(
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    )
}
