/*
 * Immutable general terminal options. All six flags are non-null with no defaults, so each must be
 * given at construction; as a data class it gets value equality and copy.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

data class General(val terminalAllowGeolocationAccess: Boolean,
                   val terminalPromptTableNumber: Boolean,
                   val terminalRestrictTransactionsWithoutGeolocation: Boolean,
                   val terminalShowEndOfDayReport: Boolean,
                   val terminalStandAloneMode: Boolean,
                   val terminalValidateDateTime: Boolean)
