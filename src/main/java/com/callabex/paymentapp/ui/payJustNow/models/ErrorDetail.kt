/*
 * Holds an error's type, message and code, all as non-null strings.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class ErrorDetail(
    val type: String,
    val message: String,
    val code: String
)
