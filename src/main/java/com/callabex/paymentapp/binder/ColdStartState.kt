/*
 * Named stages that a cold start can be in.
 */
package com.callabex.paymentapp.binder

enum class ColdStartState {
    CALLABEX_LOGIN,
    EXI_LOGIN,
    EXI_STATUS,
    CALLABEX_SETTINGS,
    CALLABEX_PRE_REGISTRATION,
    READY_TO_TRANSACT,
    TRANSACTION_LOOKUP
}
