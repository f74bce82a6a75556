/*
 * Acts as a short-lived bridge activity: it reads a JSON RequestObject from the "receiving_key"
 * extra, picks a launcher by the request's receiveAction, and starts the payment app through
 * CommunicationContractor with the request serialized back to JSON. Each launcher has its own
 * result callback, which turns the returned ResultObject into a call on the matching listener
 * reached through SaleLauncher, SaleWithCashbackLauncher, RefundLauncher, TransactionLauncher or
 * VoidLauncher. If no activity can handle the intent, an APP_NOT_FOUND error goes to that same
 * listener. Each result callback, the not-found path and the PrepareNextTransaction and Unknown
 * actions end with finish().
 */
package com.sysaza.intentApi

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity

import com.google.gson.Gson
import com.sysaza.intentApi.launcher.RefundLauncher
import com.sysaza.intentApi.launcher.SaleLauncher
import com.sysaza.intentApi.launcher.SaleWithCashbackLauncher
import com.sysaza.intentApi.launcher.TransactionLauncher
import com.sysaza.intentApi.launcher.VoidLauncher
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.sysaza.intentApi.parser.prepareIntentError

/**
 * A sub-activity to prepare a data object as per the publicly declared definition contracts
 */
internal class CommunicationActivity : ComponentActivity() {
    /**
     * Only written to the log in onCreate; it does not take part in the request or the result.
     */
    private val VERSION: String = "2.0.8"
    private val TAG: String = "CommunicationActivity"

    /**
     * Set once in onCreate from the incoming extra, and read again by returnAppNotFoundError to
     * choose which listener gets the error.
     */
    private var intentRequest: RequestObject? = null

    /**
     * Different launchers to fire the intent calls
     */
    private val saleActivityLauncher =
        registerForActivityResult(CommunicationContractor(), ::parseSaleResponse)
    /**
     * All launchers are registered as field initializers, because registerForActivityResult must
     * be called before the activity reaches the STARTED state; registering later from a click or
     * callback would throw.
     */
    private val saleWithCashbackActivityLauncher =
        registerForActivityResult(CommunicationContractor(), ::parseSaleWithCashbackResponse)
    private val refundActivityLauncher =
        registerForActivityResult(CommunicationContractor(), ::parseRefundResponse)
    /**
     * Shared by LastTransactionIntent and SearchTransaction, so results for both request types
     * arrive in parseTransactionLookupResponse and go to the same listener.
     */
    private val posTransactionLauncher =
        registerForActivityResult(CommunicationContractor(), ::parseTransactionLookupResponse)
    /**
     * Void results need their own callback because the success payload is read from voidResponse
     * rather than from transaction.
     */
    private val voidLauncher = registerForActivityResult(CommunicationContractor(), ::parseVoidResponse)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "onCreate version=$VERSION")

        // When the activity is started without extras, nothing is parsed, launched or finished.
        val requestExtra = intent.extras
        if (requestExtra != null) {
            // The extra must hold a JSON string under "receiving_key"; the cast to String fails if
            // the key is absent. Gson maps the JSON onto RequestObject, including its
            // receiveAction.
            val requestResult = Gson().fromJson(requestExtra.getString("receiving_key") as String, RequestObject::class.java)
            intentRequest = requestResult
            parseRequestToRequiredFormat()
        }
    }

    /**
     * Method parsing the received request to the specific format and launching the matching call
     */
    private fun parseRequestToRequiredFormat() {
        // Copies the mutable property into a local so the null check smart-casts it for the when
        // block below.
        val request = intentRequest

        if (request != null){
            // Each branch catches ActivityNotFoundException on its own and reports it through
            // returnAppNotFoundError, which sends the error to the listener that belongs to this
            // receiveAction.
            when(request.receiveAction){
                RequestType.SaleIntent -> {
                    try {
                        // The whole request, not just selected fields, is serialized again and
                        // handed to the contract, which places it back under "receiving_key" on
                        // the payment app intent.
                        saleActivityLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                RequestType.SaleWithCashbackIntent -> {
                    try {
                        saleWithCashbackActivityLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                RequestType.RefundIntent -> {
                    try {
                        refundActivityLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                RequestType.LastTransactionIntent -> {
                    try {
                        posTransactionLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                RequestType.SearchTransaction -> {
                    try {
                        posTransactionLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                RequestType.VoidIntent -> {
                    try {
                        voidLauncher.launch(Gson().toJson(request))
                    } catch (ignoreException: ActivityNotFoundException){
                        returnAppNotFoundError()
                    }
                }
                // No payment app call is made for this action; the activity just closes, and no
                // listener is called.
                RequestType.PrepareNextTransaction -> {
                    // no further action
                    finish()
                }
                RequestType.Unknown -> {
                    // no further action
                    finish()
                }
            }
        }
    }

    private fun returnAppNotFoundError(){
        // The listener call and finish() are queued on the main thread. Because launch is reached
        // from onCreate, this normally runs right away.
        runOnUiThread {
            // If intentRequest is null, no listener is alerted, but finish() below still runs.
            intentRequest?.let {
                when(it.receiveAction){
                    RequestType.SaleIntent -> {
                        SaleLauncher.saleTransactionListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.SaleWithCashbackIntent -> {
                        SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.RefundIntent -> {
                        RefundLauncher.refundTransactionListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.LastTransactionIntent -> {
                        TransactionLauncher.posTransactionListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.SearchTransaction -> {
                        TransactionLauncher.posTransactionListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.VoidIntent -> {
                        VoidLauncher.voidListener.alertError(
                            error = prepareIntentError(errorCode = IntentErrorCode.APP_NOT_FOUND , message = IntentMessages.PAYMENT_APP_NOT_FOUND.description)
                        )
                    }
                    RequestType.PrepareNextTransaction,
                    RequestType.Unknown -> finish()
                }
            }

            // Runs after any listener alert, so the bridge activity closes in every case once the
            // error has been reported.
            finish()
        }
    }

    /**
     * Method to parse the result data object received from the contract and alert the response
     * using the defined alert functions through pointers saved on listeners
     */
    private fun parseSaleResponse(result: ResultObject?) {
        // A null result means the contract saw a result code other than RESULT_OK, or no
        // "resulting_key" extra in the returned intent.
        runOnUiThread {
            if (result == null) {
                SaleLauncher.saleTransactionListener.alertError(
                    error = prepareIntentError(errorCode = IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP , message = IntentMessages.NO_DATA_RECEIVED_FROM_PAYMENT_APP.description)
                )
            } else {
                // For CODE_ERROR with a null intentError, no listener method is called at all; the
                // caller is only signalled by the activity finishing.
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        // A success result is expected to carry a PosTransactionSummary in
                        // transaction; the unchecked cast throws if it is null or of another type.
                        SaleLauncher.saleTransactionListener.alertSaleTransactionResponse(saleTransactionData = result.transaction as PosTransactionSummary)
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            SaleLauncher.saleTransactionListener.alertError(
                                error = it
                            )
                        }
                    }
                }
            }
            // Closes the bridge on every branch, so control returns to the integrating screen
            // whatever the outcome.
            finish()
        }
    }

    /**
     * Same flow as parseSaleResponse, but both the success and the error calls go to the
     * sale-with-cashback listener.
     */
    private fun parseSaleWithCashbackResponse(result: ResultObject?) {
        runOnUiThread {
            if (result == null) {
                SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertError(
                    error = prepareIntentError(errorCode = IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP , message = IntentMessages.NO_DATA_RECEIVED_FROM_PAYMENT_APP.description)
                )
            } else {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        // Uses the same PosTransactionSummary cast as the plain sale, so a success
                        // without a transaction throws here too.
                        SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertSaleWithCashbackTransactionResponse(
                            saleTransactionWithCashbackData = result.transaction as PosTransactionSummary
                        )
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            SaleWithCashbackLauncher.saleWithCashbackTransactionListener.alertError(
                                error = it
                            )
                        }
                    }
                }
            }
            finish()
        }
    }

    /**
     * Same null, success and error handling as the sale callbacks, routed to the refund listener.
     */
    private fun parseRefundResponse(result: ResultObject?) {
        runOnUiThread {
            if (result == null) {
                RefundLauncher.refundTransactionListener.alertError(
                    error = prepareIntentError(errorCode = IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP , message = IntentMessages.NO_DATA_RECEIVED_FROM_PAYMENT_APP.description)
                )
            } else {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        RefundLauncher.refundTransactionListener.alertRefundTransactionResponse(
                            refundTransactionData = result.transaction as PosTransactionSummary
                        )
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            RefundLauncher.refundTransactionListener.alertError(
                                error = it
                            )
                        }
                    }
                }
            }
            finish()
        }
    }

    /**
     * Serves both LastTransactionIntent and SearchTransaction, because both are launched through
     * posTransactionLauncher.
     */
    private fun parseTransactionLookupResponse(result: ResultObject?) {
        runOnUiThread {
            if (result == null) {
                TransactionLauncher.posTransactionListener.alertError(
                    error = prepareIntentError(errorCode = IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP , message = IntentMessages.NO_DATA_RECEIVED_FROM_PAYMENT_APP.description)
                )
            } else {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        // Passes posTransactionList through without a cast, so whatever list the
                        // payment app returned, null included, reaches the listener unchanged.
                        TransactionLauncher.posTransactionListener.alertTransactionLookupResponse(
                            saleTransactions = result.posTransactionList
                        )
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            TransactionLauncher.posTransactionListener.alertError(
                                error = it
                            )
                        }
                    }
                }
            }
            finish()
        }
    }

    /**
     * Unlike the other callbacks, success reads voidResponse, and the cast requires it to be a
     * VoidResponse.
     */
    private fun parseVoidResponse(result: ResultObject?) {
        runOnUiThread {
            if (result == null) {
                VoidLauncher.voidListener.alertError(
                    error = prepareIntentError(errorCode = IntentErrorCode.NO_DATA_RECEIVED_FROM_PAYMENT_APP , message = IntentMessages.NO_DATA_RECEIVED_FROM_PAYMENT_APP.description)
                )
            } else {
                when (result.finalResultStatus) {
                    FinalResultStatus.CODE_SUCCESS -> {
                        VoidLauncher.voidListener.alertVoidResponse(
                            voidResponse = result.voidResponse as VoidResponse
                        )
                    }
                    FinalResultStatus.CODE_ERROR -> {
                        result.intentError?.let {
                            VoidLauncher.voidListener.alertError(
                                error = it
                            )
                        }
                    }
                }
            }
            // Finishes after the void outcome has been reported, which ends the bridge for this
            // request.
            finish()
        }
    }
}
