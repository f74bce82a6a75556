/*
 * Starts a refund in the payment app for a given amount and transaction id, with options
 * configured through a nested Builder. refundTransaction first checks the amount and then the
 * transaction id, reporting the first failure to the caller's listener. Valid input must also pass
 * the RefundLauncher's preOpenValidation. Only then is a RefundObject built from the arguments and
 * the Builder's IntentConfig. The request is sent as JSON over the binder with intentCallback when
 * a binder exists. Otherwise it is placed in an Intent extra and CommunicationActivity is started.
 * Binder replies return through BaseBuilder's refund parser.
 */
package com.sysaza.intentApi.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log

import com.google.gson.Gson
import com.sysaza.intentApi.CommunicationActivity
import com.sysaza.intentApi.CallabexInterface
import com.sysaza.intentApi.callback.RefundTransactionListener
import com.sysaza.intentApi.launcher.RefundLauncher
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.intentApi.validator.isValidAmount
import com.sysaza.intentApi.validator.isValidTransactionId

class Refund(private val builders: Builder) : BaseBuilder() {

    /**
     * Amount is checked before transaction id, so input that is bad in both ways reports only
     * INVALID_AMOUNT.
     */
    @Throws(RemoteException::class)
    fun refundTransaction(amount: Long, transactionId: String) {
        Log.d(TAG, "refundTransaction")

        val config = builders.config

        if (isValidAmount(amount)) {
            if (isValidTransactionId(transactionId)) {
                // When preOpenValidation returns false, this method sends no request and reports
                // no error.
                val launcher = RefundLauncher.getInstance(builders.currentListener)

                if (launcher.preOpenValidation(builders.context, builders.currentListener)) {
                    val actionObject = RequestObject.ActionObject()

                    // The refund payload combines the call arguments with the pin, external POS
                    // data and receipting flag from the Builder's config.
                    val refundObject = RequestObject.ActionObject.RefundObject()
                    refundObject.amount = amount
                    refundObject.externalPosData = config.externalPosData
                    refundObject.transactionId = transactionId
                    refundObject.disableReceiptingOnOutcome = config.disableReceiptingOnOutcome
                    refundObject.merchantActivationPin = config.merchantActivationPin
                    actionObject.refundObject = refundObject

                    val requestObject = RequestObject(actionObject, RequestType.RefundIntent)

                    if (CallabexInterface.getBinder() != null) {
                        Log.d(TAG, "Have binder")

                        // Binder replies are parsed with this context cast to Activity, so this
                        // path needs an Activity context.
                        context = builders.context
                        CallabexInterface.getBinder()?.startRefundTransaction(intentCallback, Gson().toJson(requestObject))
                    } else {
                        Log.d(TAG, "No binder, start CommunicationActivity")

                        // Without a binder, the request travels to CommunicationActivity as an
                        // Intent extra and bypasses intentCallback.
                        builders.context.startActivity(prepareRefundIntent(builders.context, requestObject))
                    }
                }
            } else {
                builders.currentListener.alertError(prepareIntentError(IntentErrorCode.INVALID_TRANSACTION_ID, IntentMessages.INPUT_INVALID_TRANSACTION_ID.description))
            }
        } else {
            builders.currentListener.alertError(prepareIntentError(IntentErrorCode.INVALID_AMOUNT, IntentMessages.INPUT_INVALID_AMOUNT.description))
        }
    }

    /**
     * Serializes the request to JSON under "receiving_key". FLAG_ACTIVITY_NEW_TASK is added for
     * contexts that are not Activities, because Android refuses startActivity from such contexts
     * without it.
     */
    private fun prepareRefundIntent(context: Context, receiveObject: RequestObject): Intent {
        val intent = Intent(context, CommunicationActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)

        return intent
    }

    /**
     * Holds the calling context, the listener used for validation errors and launcher setup, and
     * an IntentConfig that the setters fill.
     */
    class Builder(internal val context: Context, internal val currentListener: RefundTransactionListener) {

        internal var config : IntentConfig = IntentConfig()
            private set

        /**
         * This method sets merchant's activation pin code as a string value
         * @param pin is merchant pin code
         */
        fun setMerchantActivationPin(pin: String) {
            config.merchantActivationPin = pin
        }

        /**
         * This method sets the external POS data provided by POS
         * @param externalPosData is Map<String, String> type
         */
        fun setExternalPosData(externalPosData: Map<String, String>?) {
            // Null is accepted and passed through to the refund payload unchanged.
            config.externalPosData = externalPosData
        }

        /**
         * This method sets whether receipting by payment app is disabled
         * @param status is Boolean type
         */
        fun disableReceiptingOnOutcome(status: Boolean) {
            config.disableReceiptingOnOutcome = status
        }

        /**
         * The new Builder shares this IntentConfig reference, so setter calls made after build
         * still change the built Refund's settings.
         */
        fun build(): Refund {
            val builder = Builder(context, currentListener)
            builder.config = config

            return Refund(builder)
        }
    }
}
