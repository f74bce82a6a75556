/*
 * Runs a bound Android service that exposes a binder stub to other apps and turns each request
 * into either an activity launch or a transaction-history lookup. Sale, refund, void and cashback
 * requests go through startPaymentApp, which sets shared AppDataConfig values, starts a terminal
 * session through getStatus, stores the caller's callback and opens IntentActivity with the raw
 * request string. Last-transaction and search requests are parsed with Gson, sent to
 * TransactionUtil.getTransactionHistory and answered through the callback with a one-entry map
 * holding a JSON ResultObject. State is shared through AppDataConfig fields such as
 * coldStartState, which login, getStatus and several binder methods each overwrite.
 */
package com.callabex.paymentapp.binder

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.callabexUtils.waitForDebuggerIfNecessary
import com.callabex.paymentapp.intent.transactionApiToPosTransaction
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError
import com.sysaza.paymentapp.CallabexIntentCallback
import com.sysaza.paymentapp.CallabexIntentInterface
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@AndroidEntryPoint(Service::class)
class CallabexIntentBinder : Hilt_CallabexIntentBinder() {

    @Inject
    lateinit var appInfo: App

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var repository: Repository

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children; onDestroy cancels it, after which the scope accepts no new work.
     */
    private var job = SupervisorJob()
    /**
     * The scope runs on the main thread, so the blocking login call below is moved to
     * Dispatchers.IO.
     */
    var scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The listener keeps a reference to this service and is handed to api in onCreate.
     */
    private val terminalListener = CallabexIntentBinderTerminalListener(binder = this)

    override fun onCreate() {
        // The Hilt base class injects the lateinit fields during super.onCreate, so api and the
        // other injected fields can only be used after this call.
        super.onCreate()
        waitForDebuggerIfNecessary(this)

        Log.d(TAG, "onCreate")
        // AppDataConfig is shared state, so a request or result left from an earlier run is
        // cleared when the service is created.
        AppDataConfig.receiveObject = null
        AppDataConfig.resultObject = null

        api.setTerminalListener(terminalListener)
        api.init(true)
    }

    /**
     * One stub is created per service instance, and onBind returns that same object to every
     * client.
     */
    private val binder = BinderStub()

    /**
     * Stores the server URL, then reads the saved PIN and, if one exists, logs in on the IO
     * dispatcher; on success it stores the session and clears coldStartState, otherwise
     * coldStartState stays EXI_LOGIN.
     */
    fun login(sn: String) {
        Log.d(TAG, "login($sn)")
        scope.launch {
            // take(1) ends the collect after the first stored value instead of reacting to every
            // later change of the preference.
            dataStorePref.getExiEnvConfig.take(1).collect {
                val exiServerUrl = ServerUtils.prepareExiServerUrl(it)

                AppDataConfig.exiServerUrl = exiServerUrl
                AppDataConfig.coldStartState = ColdStartState.EXI_LOGIN

                scope.launch {
                    repository.dataStorePref.getExiPin.take(1).collect {
                        // Auto login only works once a PIN has been stored
                        if (it.isNotEmpty()) {
                            // execute() blocks until the response arrives, which is why this runs
                            // on the IO dispatcher and not on the main scope.
                            launch(Dispatchers.IO) {
                                try {
                                    val call =
                                        repository.exiTerminalLogin(LoginRequest(sn, it))
                                    // Either a null call or an unsuccessful response leaves
                                    // exiSessionInfo unchanged.
                                    val response = call?.execute()
                                    if (response != null && response.isSuccessful){
                                        response.body()?.run {
                                            AppDataConfig.exiSessionInfo = this
                                            AppDataConfig.coldStartState = null
                                        }
                                    }
                                } catch (e: IOException) {
                                    // Only IOException is caught here; other exception types are
                                    // not handled in this block.
                                    Log.e(TAG, "Auto login request failed", e)
                                }
                            }

                        } else {
                            Log.i(TAG, "Cannot auto login, open the app 1st and login...")
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the URL and access token that login stored in AppDataConfig, so the session starts with
     * whatever values are there when this runs.
     */
    fun getStatus() {
        Log.d(TAG, "getStatus")
        AppDataConfig.coldStartState = ColdStartState.EXI_STATUS

        api.initNetworkManager(
            AppDataConfig.exiServerUrl,
            AppDataConfig.exiSessionInfo.access_token,
            BuildConfig.DEBUG
        )

        api.startSession(true)
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.d(TAG, "onBind")
        return binder
    }

    /**
     * The result of the base implementation is returned, which by default is false, so onRebind is
     * not requested.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        // Cancelling the job stops any login coroutines still waiting on preferences or the
        // network.
        job.cancel()
        super.onDestroy()
    }

    fun startPaymentApp(callback: CallabexIntentCallback, request: String) {
        // The flag and callback are kept in shared config rather than in the Intent; the Intent
        // carries only the request string.
        AppDataConfig.isUsingAidl = true
        getStatus()
        AppDataConfig.callabexIntentCallback = callback

        if (AppDataConfig.coldStartState == null) {
            AppDataConfig.coldStartState = ColdStartState.CALLABEX_PRE_REGISTRATION
        }

        Intent(applicationContext, IntentActivity::class.java).also {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context, which has no task of its own.
            it.action = "com.callabex.paymentapp.intentAction"
            it.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            // The request is passed unparsed under "receiving_key"; replies from this class use
            // "resulting_key".
            it.putExtra("receiving_key", request)
            startActivity(it)
        }
    }

    inner class BinderStub : CallabexIntentInterface.Stub() {
        override fun startSaleTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "startSaleTransaction")
            startPaymentApp(callback, request)
        }

        override fun startRefundTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "startRefundTransaction")
            // Refund and void clear the stored reference ids and the cold-start state before
            // launching; sale and cashback keep them.
            AppDataConfig.referenceid = null
            AppDataConfig.appGeneratedReferenceId = null
            AppDataConfig.coldStartState = null
            startPaymentApp(callback, request)
        }

        override fun getLastTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "getLastTransaction")
            AppDataConfig.isUsingAidl = true
            // The parsed request is also saved in receiveObject, replacing any earlier one.
            val requestObject = Gson().fromJson(request, RequestObject::class.java)
            AppDataConfig.receiveObject = requestObject


            // The two history calls differ only in this boolean, the request type used for errors
            // and the callback method that receives the reply.
            TransactionUtil.getTransactionHistory(
                repository,
                requestObject.actionObject.transactionObject?.searchMap,
                false,
                object : NetworkCallBack {
                    override fun success(requestName: String?, response: Any?) {
                        // A null response and a failed request both produce the same cancelled
                        // error result; a non-null response is cast to a list of TransactionItem
                        // without a check.
                        val resultObject = if (response != null) {
                            ResultObject(
                                receiveAction = requestObject.receiveAction,
                                posTransactionList = transactionApiToPosTransaction(response as MutableList<TransactionItem>),
                                finalResultStatus = FinalResultStatus.CODE_SUCCESS,
                            )
                        } else {
                            errorResult(RequestType.LastTransactionIntent)
                        }

                        callback.alertLastTransaction(resultToMap(resultObject))
                    }

                    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                        val resultObject = errorResult(RequestType.LastTransactionIntent)
                        callback.alertLastTransaction(resultToMap(resultObject))
                    }
                })
        }

        override fun searchTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "searchTransaction")
            AppDataConfig.isUsingAidl = true
            val requestObject = Gson().fromJson(request, RequestObject::class.java)
            AppDataConfig.receiveObject = requestObject

            TransactionUtil.getTransactionHistory(
                repository,
                requestObject.actionObject.transactionObject?.searchMap,
                true,
                object : NetworkCallBack {
                    override fun success(requestName: String?, response: Any?) {
                        val resultObject = if (response != null) {
                            ResultObject(
                                receiveAction = requestObject.receiveAction,
                                posTransactionList = transactionApiToPosTransaction(response as MutableList<TransactionItem>),
                                finalResultStatus = FinalResultStatus.CODE_SUCCESS,
                            )
                        } else {
                            errorResult(RequestType.SearchTransaction)
                        }

                        callback.alertSearchTransactionResponse(resultToMap(resultObject))
                    }

                    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                        val resultObject = errorResult(RequestType.SearchTransaction)
                        callback.alertSearchTransactionResponse(resultToMap(resultObject))
                    }
                })
        }

        /**
         * Wraps the result as one entry, for example {"resulting_key": "<ResultObject as JSON>"}.
         */
        private fun resultToMap(resultObject: ResultObject) =
            mapOf("resulting_key" to Gson().toJson(resultObject).toString())

        /**
         * Every failure is reported as CODE_CANCELLED with the transaction-cancelled message,
         * whatever the TransactionError was; for example, a failed search returns receiveAction
         * SearchTransaction and status CODE_ERROR.
         */
        private fun errorResult(type: RequestType): ResultObject {

            return ResultObject(
                receiveAction = type,
                finalResultStatus = FinalResultStatus.CODE_ERROR,
                intentError = prepareIntentError(
                    IntentErrorCode.CODE_CANCELLED,
                    IntentMessages.TRANSACTION_CANCELED.description
                )
            )
        }


        override fun performVoid(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "performVoid")
            AppDataConfig.referenceid = null
            AppDataConfig.appGeneratedReferenceId = null
            AppDataConfig.coldStartState = null
            startPaymentApp(callback, request)
        }

        override fun startSaleWithCashbackTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "startSaleWithCashbackTransaction")
            startPaymentApp(callback, request)
        }

        /**
         * Only logs the request and never calls the callback, so the caller receives no reply.
         */
        override fun prepareForNextTransaction(
            callback: CallabexIntentCallback,
            request: String
        ) {
            Log.d(TAG, "prepareForNextTransaction: received $request")
            Log.d(TAG, "do nothing, no Callabex integration...")
        }
    }

    companion object {
        private const val TAG = "CallabexIntentBinder"
    }
}
