/*
 * Sends one of two read-only lookups, the last transaction or a search by criteria, as a
 * RequestObject of type LastTransactionIntent or SearchTransaction. Both methods first pass
 * TransactionLauncher's preOpenValidation. A search must also pass validateSearchParams. The only
 * configured value sent is the merchant activation PIN. The JSON goes over the CallabexInterface
 * binder when one is available, and otherwise to CommunicationActivity under receiving_key. Unlike
 * the sale builders, the intents here add NEW_TASK only for non-Activity contexts and never add
 * NEW_DOCUMENT.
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
import com.sysaza.intentApi.callback.GeneralListener
import com.sysaza.intentApi.callback.TransactionListener
import com.sysaza.intentApi.launcher.TransactionLauncher
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestObject.ActionObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.paymentapp.CallabexIntentCallback

/**
 * Abstract transactionLookup functionalities for an external caller
 */
class TransactionLookup(private val builders: Builder) : BaseBuilder() {

    /**
     * Handles lookup of the last executed transaction
     */
    @Throws(RemoteException::class)
    fun lastTransaction() {
        Log.d("IntentBuilder", "lastTransaction")
        // The launcher is fetched from the listener on each call, and its preOpenValidation
        // decides whether any request is built.
        val launcher =
            TransactionLauncher.getInstance(builders.getCurrentListener())
        if (launcher.preOpenValidation(builders.context, builders.getCurrentListener())) {
            val currentConfiguration =
                builders.getConfig()
            val obj: ActionObject =
                RequestObject.ActionObject()
            val transactionObject: ActionObject.TransactionObject =
                RequestObject.ActionObject.TransactionObject()
            // The TransactionObject here carries only the PIN. It has no search criteria, which is
            // what separates it from searchTransaction's request.
            transactionObject.merchantActivationPin = currentConfiguration.merchantActivationPin
            obj.transactionObject = transactionObject

            val receiveObject = RequestObject(obj, RequestType.LastTransactionIntent)

            // The inherited context is set only on the binder path. If getBinder() turns null
            // between the two reads, the safe call sends nothing.
            if (CallabexInterface.getBinder() != null) {
                Log.d("IntentBuilder", "Have binder")
                this@TransactionLookup.context = builders.context
                CallabexInterface.getBinder()
                    ?.getLastTransaction(intentCallback as CallabexIntentCallback, Gson().toJson(receiveObject))
            } else {
                Log.d("IntentBuilder", "No binder, start CommunicationActivity")
                builders.context.startActivity(prepareLastTransaction(builders.context, receiveObject))
            }
        }
    }

    /**
     * Handles lookup of a specific transaction
     * @param searchMap , a mapping of specific transaction search criteria
     */
    @Throws(RemoteException::class)
    fun searchTransaction(searchMap: Map<PosTransactionLookupParameters, Any>) {
        Log.d("IntentBuilder", "searchTransaction")
        val launcher =
            TransactionLauncher.getInstance(builders.getCurrentListener())
        if (launcher.preOpenValidation(builders.context, builders.getCurrentListener())) {
            // validateSearchParams receives the listener cast to GeneralListener, along with the
            // search map. When it fails, the same listener gets a CODE_ERROR with the
            // INPUT_INVALID message and nothing is sent. When preOpenValidation itself fails, the
            // method returns with no error raised here.
            if (launcher.validateSearchParams(
                    builders.getCurrentListener() as GeneralListener,
                    searchMap
                )
            ) {
                val currentConfiguration =
                    builders.getConfig()
                val obj: ActionObject =
                    RequestObject.ActionObject()
                val transactionObject: ActionObject.TransactionObject =
                    RequestObject.ActionObject.TransactionObject()
                // The caller's search map is placed in the request as it was given, keyed by
                // PosTransactionLookupParameters.
                transactionObject.searchMap = searchMap
                transactionObject.merchantActivationPin = currentConfiguration.merchantActivationPin
                obj.transactionObject = transactionObject

                val receiveObject = RequestObject(obj, RequestType.SearchTransaction)
                if (CallabexInterface.getBinder() != null) {
                    Log.d("IntentBuilder", "Have binder")
                    this@TransactionLookup.context = builders.context
                    CallabexInterface.getBinder()
                        ?.searchTransaction(intentCallback as CallabexIntentCallback, Gson().toJson(receiveObject))
                } else {
                    Log.d("IntentBuilder", "No binder, start CommunicationActivity")
                    builders.context.startActivity(prepareSearchTransaction(builders.context, receiveObject))
                }
            } else {
                (builders.getCurrentListener() as GeneralListener).alertError(
                    prepareIntentError(
                        IntentErrorCode.CODE_ERROR,
                        IntentMessages.INPUT_INVALID.description
                    )
                )
            }
        }
    }

    private fun prepareLastTransaction(
        context: Context,
        receiveObject: RequestObject
    ): Intent {
        // The NEW_TASK flag is added when the context is not an Activity, because starting
        // from an application context without that flag throws.
        val intent =
            Intent(context, CommunicationActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)
        return intent
    }

    /**
     * The logic matches prepareLastTransaction. Only the request serialized into receiving_key
     * differs.
     */
    private fun prepareSearchTransaction(
        context: Context,
        receiveObject: RequestObject
    ): Intent {
        val intent =
            Intent(context, CommunicationActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Only the merchant PIN can be configured here. The private IntentConfig exists mainly to
     * carry it into the request.
     */
    class Builder(internal val context: Context, private val listener: TransactionListener) {

        private var intentConfig = IntentConfig()

        internal fun getConfig(): IntentConfig {
            return intentConfig
        }

        internal fun getCurrentListener(): TransactionListener {
            return listener
        }

        /**
         * The copy gets this Builder's IntentConfig reference rather than a new one, so a later
         * setMerchantActivationPin call here still reaches the built lookup.
         */
        fun build(): TransactionLookup {
            val configAbleBuilder =
                Builder(
                    context,
                    listener
                ).apply {
                setConfig(this@Builder.intentConfig)
            }
            return TransactionLookup(
                configAbleBuilder
            )
        }

        private fun setConfig(intentConfig: IntentConfig) {
            this.intentConfig = intentConfig
        }

        /**
         * The PIN is read again each time a request is built, so the value at call time is the one
         * sent.
         */
        fun setMerchantActivationPin(pin: String) {
            intentConfig.merchantActivationPin = pin
        }
    }

}
