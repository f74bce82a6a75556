/*
 * Groups four integer paging values: offset, next offset, page size and total.
 */
package com.callabex.paymentapp.ui.apms.models

data class Meta(
    val nextOffset: Int,
    val offset: Int,
    val perPage: Int,
    val total: Int
)
