package com.callabex.paymentapp.repository.model.network.response.settings

/**
 * The organisation part of the settings answer.
 */
data class Organisation(
    val id: String? = null,
    val name: String? = null
)
