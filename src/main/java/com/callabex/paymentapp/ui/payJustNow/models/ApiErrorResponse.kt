/*
 * Wraps a single ErrorDetail as the body of an error reply.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class ApiErrorResponse(
    val error: ErrorDetail
)
