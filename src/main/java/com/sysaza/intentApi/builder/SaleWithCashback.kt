/*
 * Sends a sale that carries a second amount, the cashback, in a RequestObject of type
 * SaleWithCashbackIntent. The steps follow Sale: the main amount is checked,
 * SaleWithCashbackLauncher's preOpenValidation runs, and then the JSON goes either through the
 * binder or to CommunicationActivity. The Builder here offers no tip, payment mode or redirect
 * text, so those fields are never filled in on this request.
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
import com.sysaza.intentApi.callback.SaleWithCashbackTransactionListener
import com.sysaza.intentApi.launcher.SaleWithCashbackLauncher
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestObject.ActionObject
import com.sysaza.intentApi.model.request.RequestObject.ActionObject.SaleWithCashbackObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.intentApi.validator.isValidAmount
import com.sysaza.paymentapp.CallabexIntentCallback

/**
 * Sale with Cashback. Similar to Sale with an additional amount that is identified as Cashback
 */
class SaleWithCashback(private val builders: Builder) : BaseBuilder() {

    /**
     * Only the main amount is checked against the maximum. The cashback amount is passed through
     * unchecked.
     */
    @Throws(RemoteException::class)
    fun startSaleWithCashbackTransaction(amount: Long, cashbackAmount: Long) {
        Log.d("IntentBuilder", "startSaleWithCashbackTransaction")
        val currentConfiguration = builders.getConfig()
        // On failure the listener gets INVALID_AMOUNT and the launcher is never fetched.
        if (!isValidAmount(amount, currentConfiguration.maxTransactionAmount)) {
            builders.getCurrentListener().alertError(
                prepareIntentError(
                    IntentErrorCode.INVALID_AMOUNT,
                    IntentMessages.INPUT_INVALID_AMOUNT.description
                )
            )
            return
        }
        val launcher =
            SaleWithCashbackLauncher.getInstance(builders.getCurrentListener())
        // A false result from preOpenValidation ends the call with no request sent.
        if (launcher.preOpenValidation(builders.context, builders.getCurrentListener())) {

            val obj: ActionObject = ActionObject()
            val saleWithCashbackObject: SaleWithCashbackObject = SaleWithCashbackObject()

            saleWithCashbackObject.amount = amount
            saleWithCashbackObject.externalPosData = currentConfiguration.externalPosData
            saleWithCashbackObject.merchantActivationPin = currentConfiguration.merchantActivationPin
            saleWithCashbackObject.disableReceiptingOnOutcome = currentConfiguration.disableReceiptingOnOutcome
            // The cashback goes into otherAmount. For amount 5000 and cashbackAmount 2000, the
            // JSON carries amount 5000 and otherAmount 2000.
            saleWithCashbackObject.otherAmount = cashbackAmount

            obj.saleWithCashbackObject = saleWithCashbackObject

            val receiveObject = RequestObject(obj, RequestType.SaleWithCashbackIntent)

            // Only this branch sets the inherited context, before it passes intentCallback and the
            // JSON to startSaleWithCashbackTransaction. A null on the second getBinder() read
            // sends nothing.
            if (CallabexInterface.getBinder() != null) {
                Log.d("IntentBuilder", "Have binder")
                this@SaleWithCashback.context = builders.context
                CallabexInterface.getBinder()
                    ?.startSaleWithCashbackTransaction(intentCallback as CallabexIntentCallback, Gson().toJson(receiveObject))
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
        // These are the same flags as the sale intent, so starting from a non-Activity context
        // works.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)
        return intent
    }

    class Builder(internal val context: Context, private val listener: SaleWithCashbackTransactionListener) {

        private var intentConfig = IntentConfig()

        internal fun getConfig(): IntentConfig {
            return intentConfig
        }

        internal fun getCurrentListener(): SaleWithCashbackTransactionListener {
            return listener
        }

        fun setExternalPosData(externalPosData: Map<String, Any>?) {
            intentConfig.externalPosData = externalPosData
        }

        fun disableReceiptingOnOutcome(status: Boolean) {
            intentConfig.disableReceiptingOnOutcome = status
        }

        fun setMerchantActivationPin(pin: String) {
            intentConfig.merchantActivationPin = pin
        }


        /**
         * The returned object shares this Builder's IntentConfig, so setters called later still
         * take effect.
         */
        fun build(): SaleWithCashback {
            val configAbleBuilder = Builder(context, listener).apply {
                setConfig(this@Builder.intentConfig)
            }
            return SaleWithCashback(configAbleBuilder)
        }

        private fun setConfig(intentConfig: IntentConfig) {
            this.intentConfig = intentConfig
        }
    }

}
