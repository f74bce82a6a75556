/*
 * Lists the action kinds a request can name; Unknown is RequestObject's default.
 */
package com.sysaza.intentApi.model.request

/**
 * Intent action type
 */
enum class RequestType {
    PrepareNextTransaction, SaleIntent, RefundIntent, LastTransactionIntent, SearchTransaction, VoidIntent, SaleWithCashbackIntent, Unknown
}
