/*
 * Turns an amount plus the settings gathered on Sale.Builder into a RequestObject of type
 * SaleIntent and sends it as Gson JSON. Callers configure a Builder, call build(), then
 * startTransaction(amount). The amount check and the launcher's preOpenValidation must both pass
 * before anything is sent. The JSON goes over the binder from CallabexInterface when getBinder()
 * returns one, and otherwise in the extras of an intent that starts CommunicationActivity.
 */
package com.sysaza.intentApi.builder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log

import com.google.gson.Gson
import com.sysaza.intentApi.CommunicationActivity
import com.sysaza.intentApi.CallabexInterface
import com.sysaza.intentApi.callback.SaleTransactionListener
import com.sysaza.intentApi.launcher.SaleLauncher
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestObject.ActionObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.intentApi.validator.isValidAmount
import com.sysaza.paymentapp.CallabexIntentCallback

/**
 * Builds and sends a sale request, over the binder from CallabexInterface when one is available and
 * otherwise through CommunicationActivity.
 */
class Sale(private val builders: Builder) : BaseBuilder() {

    /**
     * An invalid amount is reported to the listener's alertError and not thrown. If
     * preOpenValidation returns false, the method returns without building or sending a request.
     */
    @Throws(RemoteException::class)
    fun startTransaction(amount: Long) {
        Log.d("IntentBuilder", "startTransaction")
        val currentConfiguration = builders.config
        // The limit comes from the configured maxTransactionAmount, which no setter on this
        // Builder changes.
        if (!isValidAmount(
                amount,
                currentConfiguration.maxTransactionAmount
            )
        ) {
            builders.currentListener.alertError(
                prepareIntentError(
                    IntentErrorCode.INVALID_AMOUNT,
                    IntentMessages.INPUT_INVALID_AMOUNT.description
                )
            )
            return
        }
        val launcher =
            SaleLauncher.getInstance(builders.currentListener)
        if (launcher.preOpenValidation(
                builders.context,
                builders.currentListener
            )
        ) {
            val obj: ActionObject =
                RequestObject.ActionObject()
            val saleObject: ActionObject.SaleObject =
                RequestObject.ActionObject.SaleObject()
            saleObject.amount = amount
            saleObject.paymentMode = currentConfiguration.paymentMode
            saleObject.redirectText = currentConfiguration.redirectText
            saleObject.externalPosData = currentConfiguration.externalPosData
            saleObject.merchantActivationPin = currentConfiguration.merchantActivationPin
            saleObject.disableReceiptingOnOutcome = currentConfiguration.disableReceiptingOnOutcome

            // The tip is copied only when it is set and above zero. A tip of 0 leaves
            // saleObject.tipAmount at SaleObject's own default.
            val tipAmount = currentConfiguration.tipAmount
            if (tipAmount != null && tipAmount > 0) {
                saleObject.tipAmount = currentConfiguration.tipAmount
            }

            obj.saleObject = saleObject
            val receiveObject: RequestObject = RequestObject(
                obj,
                RequestType.SaleIntent
            )

            // getBinder() is read twice. If the second read returns null, the safe call sends
            // nothing and no activity is started. Only this path stores builders.context on the
            // inherited context property.
            if (CallabexInterface.getBinder() != null) {
                Log.d("IntentBuilder", "Have binder")
                this@Sale.context = builders.context
                CallabexInterface.getBinder()?.startSaleTransaction(
                    this@Sale.intentCallback as CallabexIntentCallback,
                    Gson().toJson(receiveObject)
                )
            } else {
                Log.d("IntentBuilder", "No binder, start CommunicationActivity")
                builders.context.startActivity(prepareSaleIntent(builders.context, receiveObject))
            }
        }
    }

    private fun prepareSaleIntent(
        context: Context,
        receiveObject: RequestObject
    ): Intent {
        val intent = Intent(context, CommunicationActivity::class.java)
        // setFlags replaces any earlier flags. NEW_TASK allows the start from a context that is
        // not an Activity, and NEW_DOCUMENT opens the activity as its own document task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Every setter changes the one private IntentConfig in place. The context and listener are
     * fixed when the Builder is constructed.
     */
    class Builder(internal val context: Context, private val listener: SaleTransactionListener) {

        private var intentConfig = IntentConfig()

        internal val config: IntentConfig
            get() = intentConfig
        internal val currentListener: SaleTransactionListener
            get() = listener

        fun setExternalPosData(externalPosData: Map<String, Any>?) {
            intentConfig.externalPosData = externalPosData
        }

        fun disableReceiptingOnOutcome(status: Boolean) {
            intentConfig.disableReceiptingOnOutcome = status
        }

        fun setMerchantActivationPin(pin: String) {
            intentConfig.merchantActivationPin = pin
        }

        fun setTipAmount(amount: Long) {
            intentConfig.tipAmount = amount
        }

        fun setPaymentMode(paymentMode: String) {
            intentConfig.paymentMode = paymentMode
        }

        fun setRedirectText(redirectText: String) {
            intentConfig.redirectText = redirectText
        }

        /**
         * The new Builder receives this Builder's IntentConfig reference, so a setter called here
         * after build() still changes what the returned Sale sends.
         */
        fun build(): Sale {
            val configAbleBuilder = Builder(context, listener).apply {
                setConfig(this@Builder.intentConfig)
            }
            return Sale(configAbleBuilder)
        }

        private fun setConfig(intentConfig: IntentConfig) {
            this.intentConfig = intentConfig
        }
    }

}
