/*
 * Sends a background preparation request to the payment app ahead of a transaction of a given
 * type. A nested Builder collects the merchant activation pin into an IntentConfig, and build
 * wraps it in a PrepareNextTransaction. startProcess packs the pin and transaction type into a
 * RequestObject and serializes it with Gson. When a binder is available, it sends the JSON
 * together with the inherited intentCallback. Replies then flow through BaseBuilder's parsers on
 * the UI thread of the stored context.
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
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType

class PrepareNextTransaction(private val builders: Builder) : BaseBuilder() {

    /**
     * Replies to this request arrive through intentCallback, and BaseBuilder routes them by the
     * kind of reply.
     */
    @Throws(RemoteException::class)
    fun startProcess(transactionType: PosTransactionType) {
        Log.d(TAG, "startProcess")

        val actionObject = RequestObject.ActionObject()

        // The background preparation payload carries only the pin and the transaction type.
        val merchantObject = RequestObject.ActionObject.BackgroundPrepObject()
        merchantObject.merchantActivationPin = builders.config.merchantActivationPin
        merchantObject.transactionType = transactionType
        actionObject.backgroundPrepObject = merchantObject

        val requestObject = RequestObject(actionObject, RequestType.PrepareNextTransaction)

        if (CallabexInterface.getBinder() != null) {
            Log.d(TAG, "Have binder")

            // This must be set before the call, because reply parsing casts context to Activity
            // when the callback fires.
            context = builders.context
            // The safe call also covers a binder that becomes null between the check above and
            // this call.
            CallabexInterface.getBinder()?.prepareForNextTransaction(intentCallback, Gson().toJson(requestObject))
        } else {
            Log.d(TAG, "No binder, start CommunicationActivity")
        }
    }

    private fun prepareIntent(context: Context, receiveObject: RequestObject): Intent {
        val intent = Intent(context, CommunicationActivity::class.java)

        val bundle = Bundle()
        bundle.putString("receiving_key", Gson().toJson(receiveObject))
        intent.putExtras(bundle)

        return intent
    }

    /**
     * Collects settings into an IntentConfig; the merchant pin is the only value that can be set
     * here.
     */
    class Builder(internal val context: Context) {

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
         * The new Builder receives the same IntentConfig reference, so setter calls made after
         * build still change the built instance's config.
         */
        fun build(): PrepareNextTransaction {
            val builder = Builder(context)
            builder.config = config

            return PrepareNextTransaction(builder)
        }
    }
}
