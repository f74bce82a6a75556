/*
 * Empty response type with no fields, carrying no data.
 */
package com.callabex.transactionstate.network.model.rki

class ConfirmRkiResponse
