/*
 * Turns replies from the payment app into calls on the listeners that the launcher classes hold
 * statically. The binder callback stub receives each reply as a map and reads the JSON string
 * under "resulting_key". Gson parses that string into a ResultObject, which goes to the parse
 * method for that kind of reply. Each parse method moves to the UI thread of the stored context
 * and sends either the success payload or an error to the matching listener. Subclasses must set
 * context before passing intentCallback to the binder, because every parse method casts it to
 * Activity.
 */
package com.sysaza.intentApi.builder

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.sysaza.intentApi.launcher.RefundLauncher
import com.sysaza.intentApi.launcher.SaleLauncher
import com.sysaza.intentApi.launcher.SaleWithCashbackLauncher
import com.sysaza.intentApi.launcher.TransactionLauncher
import com.sysaza.intentApi.launcher.VoidLauncher
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.paymentapp.CallabexIntentCallback

open class BaseBuilder {

    /**
     * Subclasses set this just before each binder call. Every parse method casts it to Activity to
     * reach runOnUiThread, so it must hold an Activity by the time a reply arrives.
     */
    protected var context: Context? = null

    /**
     * One callback object serves every request sent through the binder. Each alert method logs the
     * raw JSON, parses it into a ResultObject and forwards it to the parser for that kind of
     * reply.
     */
    protected val intentCallback: CallabexIntentCallback.Stub = object : CallabexIntentCallback.Stub() {

        override fun alertSaleResponse(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertSaleResponse: ${response?.get("resulting_key")}")
            // A null map or a missing key gives a null string, and Gson returns null for that. The
            // parser then takes its no-data branch.
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseSaleResponse(parsed)
        }

        override fun alertRefundResponse(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertRefundResponse: ${response?.get("resulting_key")}")
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseRefundResponse(parsed)
        }

        // Last-transaction and search replies both carry a transaction list, so they share one
        // parser and one listener.
        override fun alertLastTransaction(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertLastTransaction: ${response?.get("resulting_key")}")
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseTransactionLookupResponse(parsed)
        }

        override fun alertSearchTransactionResponse(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertSearchTransactionResponse: ${response?.get("resulting_key")}")
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseTransactionLookupResponse(parsed)
        }

        override fun alertVoidResponse(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertVoidResponse: ${response?.get("resulting_key")}")
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseVoidResponse(parsed)
        }

        override fun alertSaleWithCashbackResponse(response: MutableMap<String, String>?) {
            Log.i(TAG, "CallabexIntentCallback::alertSaleWithCashbackResponse: ${response?.get("resulting_key")}")
            val parsed = Gson().fromJson(response?.get("resulting_key") as String?, ResultObject::class.java)
            parseSaleWithCashbackResponse(parsed)
        }
    }

    /**
     * Binder replies can arrive off the main thread, so dispatch runs inside runOnUiThread. On
     * success, the transaction is cast to PosTransactionSummary and passed to the sale listener. A
     * null result becomes a NO_DATA_RECEIVED_FROM_PAYMENT_APP error.
     */
    private fun parseSaleResponse(result: ResultObject?) {
        (context as Activity).runOnUiThread {
            if (result != null) {
                // Any status other than these two results in no listener call at all.
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        SaleLauncher.saleTransactionListener.alertSaleTransactionResponse(result.transaction as PosTransactionSummary)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        // An error status whose intentError is null produces no callback.
                        result.intentError?.let {
                            SaleLauncher.saleTransactionListener.alertError(it)
                        }
                    }
                }
            } else {
                // Null here means the reply was missing or did not parse into an object. The
                // listener still receives an error in that case.
                SaleLauncher.saleTransactionListener.alertError(prepareIntentError(IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP, IntentMessages.PAYMENT_APP_DATA_NOT_FOUND.description))
            }
        }
    }

    /**
     * Follows the same flow as the sale parser, but routes the result to the refund listener.
     */
    private fun parseRefundResponse(result: ResultObject?) {
        (context as Activity).runOnUiThread {
            if (result != null) {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        RefundLauncher.refundTransactionListener.alertRefundTransactionResponse(result.transaction as PosTransactionSummary)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            RefundLauncher.refundTransactionListener.alertError(it)
                        }
                    }
                }
            } else {
                RefundLauncher.refundTransactionListener.alertError(prepareIntentError(IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP, IntentMessages.PAYMENT_APP_DATA_NOT_FOUND.description))
            }
        }
    }

    /**
     * On success it hands over posTransactionList as it is, with no cast, instead of a single
     * transaction.
     */
    private fun parseTransactionLookupResponse(result: ResultObject?) {
        (context as Activity).runOnUiThread {
            if (result != null) {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        TransactionLauncher.posTransactionListener.alertTransactionLookupResponse(result.posTransactionList)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            TransactionLauncher.posTransactionListener.alertError(it)
                        }
                    }
                }
            } else {
                TransactionLauncher.posTransactionListener.alertError(prepareIntentError(IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP, IntentMessages.PAYMENT_APP_DATA_NOT_FOUND.description))
            }
        }
    }

    /**
     * On success it reads voidResponse instead of transaction and casts it to VoidResponse before
     * notifying the void listener.
     */
    private fun parseVoidResponse(result: ResultObject?) {
        (context as Activity).runOnUiThread {
            if (result != null) {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        VoidLauncher.voidListener.alertVoidResponse(result.voidResponse as VoidResponse)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            VoidLauncher.voidListener.alertError(it)
                        }
                    }
                }
            } else {
                VoidLauncher.voidListener.alertError(prepareIntentError(IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP, IntentMessages.PAYMENT_APP_DATA_NOT_FOUND.description))
            }
        }
    }

    /**
     * Follows the same flow as the sale parser, but routes the result to the cashback sale
     * listener.
     */
    private fun parseSaleWithCashbackResponse(result: ResultObject?) {
        (context as Activity).runOnUiThread {
            if (result != null) {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertSaleWithCashbackTransactionResponse(result.transaction as PosTransactionSummary)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertError(it)
                        }
                    }
                }
            } else {
                SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertError(prepareIntentError(IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP, IntentMessages.PAYMENT_APP_DATA_NOT_FOUND.description))
            }
        }
    }
}
