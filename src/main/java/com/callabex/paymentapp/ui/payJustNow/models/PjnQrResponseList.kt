/*
 * Holds a count alongside payment records; size is not derived from data.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class PjnQrResponseList(
    val size: Int,
    val data: List<PjnQrResponse>
)
