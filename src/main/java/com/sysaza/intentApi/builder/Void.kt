/*
 * Starts a void of an earlier transaction from its transaction id, using settings collected first
 * on a Builder. The Builder holds an IntentConfig and the VoidListener, and build() wraps them in
 * a Void. performVoid copies the config into a VoidObject inside a RequestObject of type
 * VoidIntent. It then sends the request as JSON to the bound interface when CallabexInterface has
 * a binder, or otherwise to CommunicationActivity in an intent extra. Bad input is reported
 * through the listener's alertError rather than thrown.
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
import com.sysaza.intentApi.callback.VoidListener
import com.sysaza.intentApi.consts.ConstKeys
import com.sysaza.intentApi.launcher.VoidLauncher
import com.sysaza.intentApi.model.config.IntentConfig
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.paymentapp.CallabexIntentCallback
import com.sysaza.paymentapp.CallabexIntentInterface

class Void(private val builders: Builder) : BaseBuilder() {

    @Throws(RemoteException::class)
    fun performVoid(transactionId: String){
        Log.d("IntentBuilder", "performVoid")
        val config = builders.getConfig()
        // An empty id stops here: the listener gets an INVALID_TRANSACTION_ID error, and no
        // launcher or request is created.
        if (transactionId.isEmpty()) {
            builders.getCurrentListener()
                    .alertError(prepareIntentError(IntentErrorCode.INVALID_TRANSACTION_ID, IntentMessages.INPUT_INVALID_TRANSACTION_ID_VOID.description))
            return
        }
        val launcher: VoidLauncher = VoidLauncher.getInstance(builders.getCurrentListener())
        // Nothing is sent when the launcher's validation returns false.
        if (launcher.preOpenValidation(builders.context, builders.getCurrentListener())) {
            val futuraApplication = RequestObject.ActionObject()
            val voidObject = RequestObject.ActionObject.VoidObject()
            voidObject.externalPosData = config.externalPosData
            voidObject.merchantActivationPin = config.merchantActivationPin
            voidObject.transactionId = transactionId
            futuraApplication.voidObject = voidObject
            val receiveObject = RequestObject(futuraApplication, RequestType.VoidIntent)
            if (CallabexInterface.getBinder() != null) {
                Log.d("IntentBuilder", "Have binder")
                // Sets the context inherited from BaseBuilder before the binder call.
                context = builders.context
                val binder: CallabexIntentInterface? = CallabexInterface.getBinder()
                binder?.performVoid(intentCallback as CallabexIntentCallback, Gson().toJson(receiveObject))
            } else {
                Log.d("IntentBuilder", "No binder, start CommunicationActivity")
                builders.context.startActivity(prepareVoidIntent(builders.context, receiveObject))
            }
        }
    }

    private fun prepareVoidIntent(context: Context, receiveObject: RequestObject): Intent {
        val voidIntent = Intent(context, CommunicationActivity::class.java)
        // NEW_TASK lets the start succeed from a context that is not an Activity.
        voidIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        val bundle = Bundle()
        // The request travels as a JSON string under RECEIVING_OBJECT_KEY.
        bundle.putString(ConstKeys.RECEIVING_OBJECT_KEY, Gson().toJson(receiveObject))
        voidIntent.putExtras(bundle)
        return voidIntent
    }

    class Builder(internal val context: Context, private val listener: VoidListener) {
        private var intentConfig = IntentConfig()

        /**
         * A Map<String, String> always passes IntentConfig's String, Number or Boolean check.
         */
        fun setExternalPosData(externalPosData: Map<String, String>) {
            intentConfig.externalPosData = externalPosData
        }

        fun disableReceiptingOnOutcome(status: Boolean) {
            intentConfig.disableReceiptingOnOutcome = status
        }

        fun setMerchantActivationPin(pin: String) {
            intentConfig.merchantActivationPin = pin
        }

        /**
         * The new Builder receives this builder's IntentConfig object itself, so setters called
         * after build() still change the Void's config.
         */
        fun build(): Void {
            val builder = Builder(context, listener)
            builder.setConfig(intentConfig)
            return Void(builder)
        }

        private fun setConfig(intentConfig: IntentConfig) {
            this.intentConfig = intentConfig
        }

        internal fun getConfig(): IntentConfig {
            return intentConfig
        }

        internal fun getCurrentListener(): VoidListener {
            return listener
        }
    }
}
