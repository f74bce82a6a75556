/*
 * Records one status change as old status, new status and timestamp, all strings.
 */
package com.callabex.paymentapp.ui.apms.models

data class Audit(
    val newStatus: String,
    val oldStatus: String,
    val timestamp: String
)
