package com.sysaza.intentApi

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

import com.sysaza.intentApi.model.CallabexApplication
import com.sysaza.paymentapp.CallabexIntentInterface

/**
 * This object is the core interface class for the payment app integration. This object provides
 * all the methods necessarily required to initiate the Callabex service and bind to the
 * available Callabex payment app in the device.
 */
object CallabexInterface {
    private const val TAG: String = "CallabexInterface"
    private var callabexIntentBinder:CallabexIntentInterface? = null

    /**
     * This method needs to be called essentially to bind the integrating application to the
     * payment app.
     * @param[context] Current application context
     * @param[serviceConnection] Service connection object

     * @return Boolean response indicating integration result
     */
    fun initialize(
        context: Context, serviceConnection: ServiceConnection
    ): Boolean {
        return bindCallabexService(context, serviceConnection)
    }


    /**
     * This method clears the stored binder and unbinds the integrating application from the
     * payment app.
     * @param[context] Current application context
     * @param[serviceConnection] Service connection object
     */
    fun destroy(context: Context, serviceConnection: ServiceConnection) {
        callabexIntentBinder = null
        context.unbindService(serviceConnection)
    }


    /**
     * Method to bind the specific available Callabex payment app (supports only one payment app)
     * @param[context] Current application context
     * @param[serviceConnection] Service connection object
     */
    private fun bindCallabexService(
        context: Context, serviceConnection: ServiceConnection
    ): Boolean {
        Log.d(TAG, "bindCallabexService: $serviceConnection")
        val callabexAppList = mutableListOf<CallabexApplication>()
        val pm: PackageManager = context.packageManager
        val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        for (packageInfo in packages) {
            val callabexApp = packageInfo.packageName
            if (callabexApp == "com.callabex.paymentapp" || callabexApp.startsWith("com.callabex.paymentapp.")) {
                val callabexApplication = CallabexApplication(callabexApp, packageInfo.icon)
                callabexAppList.add(callabexApplication)
            }
        }

        val intent = Intent("callabexIntentIntegration")
        return if (callabexAppList.size > 1){
            Toast.makeText(context, "More than one payment app found!", Toast.LENGTH_SHORT).show()
            false
        } else if(callabexAppList.size == 1) {
            intent.setPackage(callabexAppList[0].packageName)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else false
    }

    fun setCallabexBinder(callabexIntentBinder: CallabexIntentInterface?) {
        CallabexInterface.callabexIntentBinder = callabexIntentBinder
    }

    fun getBinder(): CallabexIntentInterface? {
        return callabexIntentBinder
    }
}
