/*
 * Drives the payment screens' network work: it pre-registers transactions with the server and
 * starts them on the terminal, measures server latency, and calls the payment-link endpoints for
 * tokens, QR links, status, cancellation and history. The three public preRegister methods all go
 * through preRegisterTransaction. Its server callback calls startTransaction before it reports to
 * the caller. Remote calls are enqueued asynchronously and report through the NetworkCallBack
 * passed in or through a LiveData field. Shared state lives in AppDataConfig: the access token,
 * reference ids, the transaction type label, and a stored payment-link error that several methods
 * read and then clear.
 */
package com.callabex.paymentapp.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callabex.common.enums.Messages
import com.callabex.common.model.CurrencyCode
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.commonuilib.enum_.PTEnum
import com.callabex.commonuilib.screens.payment.SelectPayAdapter
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.Supervisor
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.ui.apms.models.CancelPaymentLinkResponse
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.GenerateLinkResponse
import com.callabex.paymentapp.ui.apms.models.PaymentLinkStatusResponse
import com.callabex.paymentapp.ui.apms.models.PaymentLinkTransactionsResponse
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil.getTransactionErrorFromServerError
import com.callabex.transactionstate.network.ApiErrorUtil.getTransactionErrorFromServerErrorForPaymentLink
import com.callabex.transactionstate.network.ApiErrorUtil.getTransactionErrorFromThrowable
import com.callabex.transactionstate.network.ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable
import com.callabex.transactionstate.network.ApiErrorUtil.getTransactionErrorWhenResponseHasHTML
import com.callabex.transactionstate.network.ApiErrorUtil.returnBaseError
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.ServerError
import com.google.gson.Gson
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Injected with the data store, repository, application and terminal Api; the last three go to
 * BaseViewModel, and inherited members such as api, applicationContext, exiLogin and
 * logEntryForThrowable are used below.
 */
class MainViewModel @Inject constructor(
    var dataStorePref: DataStorePref,
    val repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api) {

    /**
     * Round-trip time in milliseconds of the last latency probe; Long.MAX_VALUE marks a probe that
     * got no usable reply.
     */
    val exiPayLatency = MutableLiveData<Long>()
    /**
     * Last key code published by getKeyCodeEvents; it is set with value, so writers must be on the
     * main thread.
     */
    val keyCodeEvent = MutableLiveData<Int>()

    /**
     * The signal strength of the terminal's network, as NetworkUtils reports it.
     */
    val signalStrength = MutableLiveData<String>()

    /**
     * Uses postValue, so it may be called from a background thread; observers receive the value
     * later on the main thread.
     */
    fun setSignalStrength(strength: String) {
        signalStrength.postValue(strength)
    }

    /**
     * Starts as false so observers see a defined value before any update.
     */
    val requiresCardRemoval: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Despite the get prefix, this publishes keyCode to keyCodeEvent; setting value dispatches
     * synchronously and needs the main thread.
     */
    fun getKeyCodeEvents(keyCode: Int) {
        keyCodeEvent.value = keyCode
    }

    /**
     * Turns the latency probe's reply into exiPayLatency. Any reply with a body or an error body,
     * including an HTTP error, counts as an answer and is timed from OkHttp's raw send and receive
     * timestamps. A reply with neither, or a transport failure, yields Long.MAX_VALUE.
     */
    inner class LatencyCallback: Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if(response.body()==null&&response.errorBody()==null) {
                exiPayLatency.value = Long.MAX_VALUE
            }
            else {
                // Example: a request sent at 1000 ms whose response is received at 1250 ms gives a
                // latency of 250 ms.
                val requestSend = response.raw().sentRequestAtMillis
                val responseReceived = response.raw().receivedResponseAtMillis
                exiPayLatency.value = responseReceived - requestSend
            }
        }

        /**
         * Timeouts and connection errors land here, and the same Long.MAX_VALUE is used as for an
         * empty reply.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            exiPayLatency.value = Long.MAX_VALUE
        }
    }

    /**
     * Probes only when an exi server URL is configured; with an empty URL, or a null call from the
     * repository, exiPayLatency keeps its previous value.
     */
    fun validateLatency() {
        if(AppDataConfig.exiServerUrl.isNotEmpty()) {
            val callResponse = repository.validateLatency()
            callResponse?.enqueue(LatencyCallback())
        }
    }

    /**
     * Reads the stored exi PIN once, taking only the first value the data store flow emits, then
     * passes it to exiLogin together with callback, all on the view model scope.
     */
    fun refreshSession(callback: NetworkCallBack) {
        viewModelScope.launch {
            val exiPin = repository.dataStorePref.getExiPin.first()
            exiLogin(exiPin, callback)
        }
    }

    /*
    * Creates a pre-registration request of the given transaction type, then call startTransaction()
    * @param transactionType transaction type, {SALE, SALE_WITH_CASHBACK, REFUND}
    * @param amount
    * @param currencyCode
    * @param callBack for remote call results
    */
    fun preRegisterSaleTransaction(
        transactionType: TransactionType,
        amount: Long,
        currencyCode: CurrencyCode,
        callBack: NetworkCallBack,
        sessionRefreshCallBack: SessionRefreshCallBack,
        ptEnum: PTEnum? = null
    ) {
        // Sales carry no other amount and no original transaction, so otherAmount is 0 and the
        // original UUID is empty.
        preRegisterTransaction(
            transactionType,
            amount,
            0,
            currencyCode,
            "",
            callBack,
            sessionRefreshCallBack,
            ptEnum
        )
    }

    fun preRegisterRefundTransaction(
        transactionType: TransactionType,
        amount: Long,
        currencyCode: CurrencyCode,
        originalTransactionUUID: String,
        callBack: NetworkCallBack,
        sessionRefreshCallBack: SessionRefreshCallBack,
        supervisor: Supervisor,
        isForUnmatchRefund: Boolean = false
    ) {
        // Refunds pass the original transaction UUID and the supervisor, never a payment type;
        // isForUnmatchRefund is passed by name after the positional null ptEnum and supervisor.
        preRegisterTransaction(
            transactionType,
            amount,
            0,
            currencyCode,
            originalTransactionUUID,
            callBack,
            sessionRefreshCallBack,
            null,
            supervisor,
            isForUnmatchRefund = isForUnmatchRefund
        )
    }

    fun preRegisterCashbackTransaction(
        transactionType: TransactionType,
        amount: Long,
        otherAmount: Long,
        currencyCode: CurrencyCode,
        callBack: NetworkCallBack,
        sessionRefreshCallBack: SessionRefreshCallBack,
        ptEnum: PTEnum? = null
    ) {
        // Cashback is the only path that sends a non-zero otherAmount, which startTransaction
        // later passes to the cashback start call.
        preRegisterTransaction(
            transactionType,
            amount,
            otherAmount,
            currencyCode,
            "",
            callBack,
            sessionRefreshCallBack,
            ptEnum
        )
    }


    /**
     * Shared body of all three preRegister methods. It sets the access token on the terminal Api
     * and asks TransactionUtil to pre-register. In the success callback it starts the transaction
     * before forwarding the response, so the caller hears of success only after startTransaction
     * has been issued.
     */
    private fun preRegisterTransaction(
        transactionType: TransactionType,
        amount: Long,
        otherAmount: Long,
        currencyCode: CurrencyCode,
        originalTransactionUUID: String,
        callBack: NetworkCallBack,
        sessionRefreshCallBack: SessionRefreshCallBack,
        ptEnum: PTEnum? = null,
        supervisor: Supervisor? = null,
        isForUnmatchRefund: Boolean = false,
    ) {
        Log.d("MVM", "preRegisterTransaction - $transactionType")
        // Copies the current access token from AppDataConfig into the Api before any call below
        // goes through it.
        api.setCallabexAccessToken(AppDataConfig.callabexAccessToken)
        // Looks for a CARD entry among the configured payment methods; a null anywhere along the
        // settings chain, or no CARD entry, gives null.
        var isCardSupported: SelectPayAdapter.PayType? =
            AppDataConfig.settingInfo?.paymentFeatures?.methodsList?.firstOrNull { it.ptEnum == PTEnum.CARD }
       // Example: methods [QR, CARD] give true, and a null settingInfo gives false. Only a
       // card-enabled terminal passes shouldTimeout = true to pre-registration.
       val isCardEnabled = isCardSupported?.let { true }?:false
        // The supervisor is non-null only on the refund path; otherAmount is not sent to
        // pre-registration, only later to startTransaction.
        TransactionUtil.preRegisterTransaction(
            applicationContext, repository,
            transactionType, amount, currencyCode,
            shouldTimeout = isCardEnabled,
            isIntent = false,
            supervisor = supervisor, callback = object : NetworkCallBack {
                override fun success(requestName: String?, response: Any?) {
                    Log.d("MVM", "pre-reg res: $response")
                    // AppDataConfig.referenceid and appGeneratedReferenceId must both be set when
                    // pre-registration succeeds, or the !! throws inside this callback. The server
                    // reference id starts the transaction, and the app-generated id goes in as the
                    // external reference.
                    startTransaction(
                        AppDataConfig.referenceid!!, transactionType, amount, otherAmount,
                        originalTransactionUUID,
                        AppDataConfig.qrReceiptUrl ?: "",
                        AppDataConfig.appGeneratedReferenceId!!, ptEnum,
                        isForUnmatchRefund=isForUnmatchRefund,
                    )
                    // The pre-registration response is passed on unchanged with an empty request
                    // name.
                    callBack.success("", response)
                }

                override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                    // An unauthorized pre-registration failure goes to callBack as it is; the
                    // callers' error handling deals with an expired session.
                    if (transactionError.errorCode != ErrorCode.CODE_UNAUTHORIZED) {
                        // A timed-out sale pre-registration still starts the sale with the app-generated reference id
                        if (throwable is SocketTimeoutException && transactionType == TransactionType.SALE) {
                            // This start uses the default arguments, so the QR receipt URL is
                            // empty and isForUnmatchRefund is false.
                            startTransaction(
                                AppDataConfig.appGeneratedReferenceId!!,
                                transactionType,
                                amount,
                                otherAmount,
                                originalTransactionUUID
                            )
                            // Reports success with an empty string in place of a pre-registration
                            // response.
                            callBack.success("", "")
                        } else {
                            Log.e("MVM", "pre-reg failed - $throwable")
                            // Refund and cashback timeouts, and every other error that is not
                            // unauthorized, end here without starting a transaction.
                            callBack.failed(transactionError)
                        }
                    } else {
                        callBack.failed(transactionError)
                    }
                }
            })
    }


    /**
     * Starts the terminal transaction for an already pre-registered reference. It records a
     * display label in AppDataConfig.transType and then dispatches to the TransactionUtil call for
     * that type.
     */
    fun startTransaction(
        referenceId: String,            // pre-registration reference id
        transactionType: TransactionType,
        amount: Long,
        otherAmount: Long,
        originalTransactionUUID: String,     // for refund transaction only
        qrReceiptUrl: String = "",
        externalReferenceId: String = "",
        ptEnum: PTEnum? = null,
        isForUnmatchRefund: Boolean = false,
    ) {
        Log.d("MVM", "startTransaction - $transactionType")
        Log.d("MVM", "$amount -- $transactionType")

        // Only SALE, REFUND and SALE_WITH_CASHBACK start anything; any other type leaves transType
        // and the terminal untouched.
        when (transactionType) {
            TransactionType.SALE -> {
                AppDataConfig.transType = "Sale"
                TransactionUtil.startTransaction(
                    api, referenceId, amount, qrReceiptUrl
                )
            }

            TransactionType.REFUND -> {
                AppDataConfig.transType = "Refund"
                // Refund is the only branch that uses originalTransactionUUID and
                // isForUnmatchRefund.
                TransactionUtil.startRefundTransaction(
                    api, referenceId, amount, originalTransactionUUID, qrReceiptUrl,isForUnmatchRefund =isForUnmatchRefund
                )
            }

            TransactionType.SALE_WITH_CASHBACK -> {
                // Cashback clears the select-payment-method flag; the sale and refund branches
                // leave it as it is.
                AppDataConfig.isSelectPaymentMethod = false
                AppDataConfig.transType = "Cash back"
                // Only this branch passes otherAmount on; the sale and refund branches drop it.
                TransactionUtil.startTransactionWithCashback(
                    api, referenceId, amount, otherAmount, qrReceiptUrl
                )
            }

            else -> {}
        }
    }

    /**
     * Holds the payment-link history; getAllPaymentLinkTransactions posts here on success instead
     * of calling its callback.
     */
    var transactions = MutableLiveData<PaymentLinkTransactionsResponse>()
    /**
     * Fetches an APMs token. A success passes the body to callBack under the name APMsToken. An
     * error body is decoded into a ServerError and turned into a TransactionError. A transport
     * failure is mapped from the throwable and also logged.
     */
    fun getAPMsToken(tokenRequest: APMSTokenRequest, callBack: NetworkCallBack) {
        viewModelScope.launch {
            val apmSRequest = repository.getAPMsToken(tokenRequest)
            apmSRequest?.enqueue(object : Callback<APMSTokenResponse> {
                override fun onResponse(
                    call: Call<APMSTokenResponse>,
                    response: Response<APMSTokenResponse>
                ) {
                    if (response.isSuccessful) {
                        callBack.success("APMsToken", response.body())
                    } else {
                        // An OkHttp error body can be read only once, so it is kept as a string
                        // for both the JSON parse and the fallback.
                        val errorBody = response.errorBody()?.string()
                        if (errorBody != null) {

                            var exiError: ServerError
                            try {
                                exiError = Gson().fromJson(errorBody, ServerError::class.java)
                                // A server message is passed through as is, with the generic
                                // server-error code and result code; without one, ApiErrorUtil
                                // maps the whole ServerError.
                                if (exiError.message != null) {
                                    val transactionError = TransactionError(
                                        ErrorCode.CODE_SERVER_ERROR,
                                        Messages.SERVER_ERROR,
                                        exiError.message!!,
                                        ResultCode.RESULT_CODE_SERVER_ERROR
                                    )
                                    callBack.failed(transactionError)
                                } else {
                                    callBack.failed(
                                        getTransactionErrorFromServerError(
                                            exiError
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                // Bodies that are not valid JSON are wrapped as a ServerError with
                                // a placeholder errorRef and the raw text as message. Example: the
                                // plain-text body Bad Gateway becomes errorRef Something went
                                // wrong! and message Bad Gateway.
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", errorBody)
                                exiError =
                                    Gson().fromJson(jsonObject.toString(), ServerError::class.java)
                                callBack.failed(
                                    getTransactionErrorFromServerError(
                                        exiError
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<APMSTokenResponse>, t: Throwable) {

                    // No response exists here, so the server reference carries the request URL and
                    // method with null as its second field. The cancel error path fills that field
                    // with the HTTP status. The error goes to callBack before it is logged as a
                    // payment-link failure.
                    val transactionError = getTransactionErrorFromThrowable(
                        t,
                        CallabexServerRef(
                            call.request().url.toString(),
                            null,
                            repository.appInfo,
                            call.request().method
                        )
                    )
                    callBack.failed(transactionError)
                    logEntryForThrowable(t, transactionError, isPaymentLink = true)

                }
            })
        }
    }

    /**
     * Requests a payment QR link for entityId. A success passes the GenerateLinkResponse to
     * callBack as PaymentLink; error responses go through the payment-link error mapping.
     */
    fun getPaymentQRLink(
        entityId: String,
        request: GenerateLinkRequest,
        callBack: NetworkCallBack
    ) {
        viewModelScope.launch {
            val qr = repository.getPaymentQRLink(entityId, request)
            qr?.enqueue(object : Callback<GenerateLinkResponse> {
                override fun onResponse(
                    call: Call<GenerateLinkResponse>,
                    response: Response<GenerateLinkResponse>
                ) {
                    if (response.isSuccessful) {
                        callBack.success("PaymentLink", response.body())
                    } else {
                        val errorBody = response.errorBody()?.string()
                        var error = errorBody
                        // A non-empty AppDataConfig.paymentLinkTokenError takes priority over the
                        // HTTP error body. Example: with a stored error and a body both present,
                        // only the stored error is parsed.
                        if (AppDataConfig.paymentLinkTokenError?.isNotEmpty() == true)
                            error = AppDataConfig.paymentLinkTokenError
                        if (error != null) {
                            var exiError: ServerError
                            try {
                                exiError = Gson().fromJson(error, ServerError::class.java)
                                // The payment-link mapping receives N/A rather than a null
                                // errorRef.
                                if (exiError.errorRef == null)
                                    exiError.errorRef = "N/A"

                            } catch (e: Exception) {
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", error)
                                exiError =
                                    Gson().fromJson(jsonObject.toString(), ServerError::class.java)
                            }
                            callBack.failed(
                                getTransactionErrorFromServerErrorForPaymentLink(
                                    exiError
                                )
                            )
                            // Cleared after the callback, so the stored error overrides only this
                            // one failed response. getQRPaymentStatus and
                            // getAllPaymentLinkTransactions clear it before their callback
                            // instead.
                            AppDataConfig.paymentLinkTokenError=""

                        }
                    }
                }

                // Transport failures ignore the stored token error. They are mapped from the
                // throwable, reported, and then logged as a payment-link failure.
                override fun onFailure(call: Call<GenerateLinkResponse>, t: Throwable) {
                    val transactionError = getTransactionErrorFromThrowable(
                        t, CallabexServerRef(
                            call.request().url.toString(),
                            null, repository.appInfo,
                            call.request().method
                        )
                    )
                    callBack.failed(transactionError)
                    logEntryForThrowable(t, transactionError, isPaymentLink = true)
                }

            })
        }
    }

    /**
     * Cancels the QR payment with paymentId. Unlike the other payment-link calls, an error
     * response goes to returnBaseError with the HTTP status code in the server reference, and the
     * stored token error is not consulted.
     */
    fun cancelQRPaymentLink(paymentId: String, callBack: NetworkCallBack) {
        viewModelScope.launch {
            val cancelPaymentLink = repository.cancelQRPayment(paymentId)
            cancelPaymentLink?.enqueue(object : Callback<CancelPaymentLinkResponse> {
                override fun onResponse(
                    call: Call<CancelPaymentLinkResponse>,
                    response: Response<CancelPaymentLinkResponse>
                ) {
                    if (response.isSuccessful) {

                        callBack.success("CancelQRPaymentLink", response.body())
                    } else {
                        val errorBody = response.errorBody()?.string()
                        callBack.failed(
                            returnBaseError(
                                errorBody,
                                CallabexServerRef(
                                    call.request().url.toString(),
                                    response.code().toString(),
                                    repository.appInfo,
                                    call.request().method
                                )
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<CancelPaymentLinkResponse>, t: Throwable) {
                    val transactionError = getTransactionErrorFromThrowable(
                        t, CallabexServerRef(
                            call.request().url.toString(),
                            null, repository.appInfo,
                            call.request().method
                        )
                    )
                    // Reported first and then logged, as in the other payment-link failure paths.
                    callBack.failed(transactionError)
                    logEntryForThrowable(t, transactionError, isPaymentLink = true)
                }

            })
        }
    }

    /**
     * Fetches the status of a QR payment. The decoding mirrors getPaymentQRLink, including the
     * stored token error override and the N/A errorRef default.
     */
    fun getQRPaymentStatus(paymentId: String, callBack: NetworkCallBack) {
        viewModelScope.launch {
            val qrPaymentStatus = repository.getStatusQRPayment(paymentId)
            qrPaymentStatus?.enqueue(object : Callback<PaymentLinkStatusResponse> {
                override fun onResponse(
                    call: Call<PaymentLinkStatusResponse>,
                    response: Response<PaymentLinkStatusResponse>
                ) {
                    if (response.isSuccessful) {
                        callBack.success("QRPaymentStatus", response.body())
                    } else {
                        val errorBody = response.errorBody()?.string()
                        var error = errorBody
                        if (AppDataConfig.paymentLinkTokenError?.isNotEmpty() == true)
                            error = AppDataConfig.paymentLinkTokenError
                        if (error != null) {
                            var exiError: ServerError
                            try {
                                exiError = Gson().fromJson(error, ServerError::class.java)
                                if (exiError.errorRef == null)
                                    exiError.errorRef = "N/A"

                            } catch (e: Exception) {
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", error)
                                exiError =
                                    Gson().fromJson(jsonObject.toString(), ServerError::class.java)
                            }
                            // Cleared before callBack runs, unlike getPaymentQRLink, which clears
                            // it afterwards.
                            AppDataConfig.paymentLinkTokenError=""

                            callBack.failed(
                                getTransactionErrorFromServerErrorForPaymentLink(
                                    exiError
                                )
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<PaymentLinkStatusResponse>, t: Throwable) {
                    val transactionError = getTransactionErrorFromThrowable(
                        t, CallabexServerRef(
                            call.request().url.toString(),
                            null, repository.appInfo,
                            call.request().method
                        )
                    )
                    callBack.failed(transactionError)
                    logEntryForThrowable(t, transactionError, isPaymentLink = true)
                }

            })
        }
    }

    /**
     * Loads all payment-link transactions. Success goes only to the transactions LiveData, not to
     * callBack. Error responses and transport failures go to callBack, decoded the same way as the
     * other payment-link calls.
     */
    fun getAllPaymentLinkTransactions(
        callBack: NetworkCallBack
    ) {
        viewModelScope.launch {
            val allTrans = repository.getAllPaymentLinkTransactions()
            allTrans?.enqueue(object : Callback<PaymentLinkTransactionsResponse> {
                override fun onResponse(
                    call: Call<PaymentLinkTransactionsResponse>,
                    response: Response<PaymentLinkTransactionsResponse>
                ) {
                    if (response.isSuccessful) {
                        // postValue allows this to run off the main thread; observers receive the
                        // body, which Retrofit may give as null.
                        transactions.postValue(response.body())
                    } else {
                        val errorBody = response.errorBody()?.string()
                        var error = errorBody
                        if (AppDataConfig.paymentLinkTokenError?.isNotEmpty() == true)
                            error = AppDataConfig.paymentLinkTokenError
                        if (error != null) {
                            var exiError: ServerError
                            try {
                                exiError = Gson().fromJson(error, ServerError::class.java)
                                if (exiError.errorRef == null)
                                    exiError.errorRef = "N/A"

                            } catch (e: Exception) {
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", error)
                                exiError =
                                    Gson().fromJson(jsonObject.toString(), ServerError::class.java)
                            }
                            AppDataConfig.paymentLinkTokenError=""

                            callBack.failed(
                                getTransactionErrorFromServerErrorForPaymentLink(
                                    exiError
                                )
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<PaymentLinkTransactionsResponse>, t: Throwable) {
                    val transactionError = getTransactionErrorFromThrowable(
                        t, CallabexServerRef(
                            call.request().url.toString(),
                            null, repository.appInfo,
                            call.request().method
                        )
                    )
                    callBack.failed(transactionError)
                    logEntryForThrowable(t, transactionError, isPaymentLink = true)

                }
            })
        }
    }


    /**
     * Fetches one transaction by id without the view model scope, building and enqueuing the call
     * directly. Each request gets a fresh correlation id and the current exi session bearer token.
     * It also passes the connected terminal's serial number, or an empty string if there is none.
     */
    fun getTransactionById(
        transId: String,
        callBack: NetworkCallBack
    ) {
        val headers = HashMap<String, String>()
        val correlationId = UUID.randomUUID().toString()
        headers["X-Correlation-ID"] = correlationId
        headers["Authorization"] = "Bearer ${AppDataConfig.exiSessionInfo.access_token}"
        val call = repository.getCardTransactionHistoryByCard(
            headers,
            transId,
            Global.connectedTerminal.serialNumber ?: ""
        )

        call?.enqueue(object : Callback<TransactionResponseById> {
            override fun onResponse(
                call: Call<TransactionResponseById>,
                response: Response<TransactionResponseById>
            ) {
                if (response.isSuccessful) {
                    callBack.success("Transaction By Id", response.body())
                } else if (response.errorBody() != null) {
                    val httpResponseCode = response.code()
                    // Status 501 and above is mapped from the code alone, without reading the
                    // body; 500 and below is parsed. Example: 503 goes to the HTML helper, while
                    // 500 and 404 are parsed.
                    if (httpResponseCode >= 501) {
                        callBack.failed(
                            getTransactionErrorWhenResponseHasHTML(
                                httpResponseCode
                            )
                        )
                    } else {
                        val errorBody = response.errorBody()?.string()
                        if (errorBody != null) {
                            var exiError: ServerError
                            try {
                                // JSONObject throws on anything that is not a JSON object before
                                // Gson sees it, which sends such bodies to the fallback below.
                                val errorData = JSONObject(errorBody)
                                exiError =
                                    Gson().fromJson(errorData.toString(), ServerError::class.java)
                                if (exiError.errorRef == null)
                                    exiError.errorRef = "N/A"

                            } catch (e: Exception) {
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", errorBody)
                                exiError =
                                    Gson().fromJson(jsonObject.toString(), ServerError::class.java)
                            }
                            // This card transaction lookup uses the payment-link mapping as well.
                            callBack.failed(
                                getTransactionErrorFromServerErrorForPaymentLink(
                                    exiError
                                )
                            )
                        }
                    }
                } else {
                    // An unsuccessful response with no error body at all gets its own error, built
                    // from the request URL and method.
                    val transactionError = getTransactionErrorWhenNoErrorBodyAvailable(
                        callabexServerRef = CallabexServerRef(
                            call.request().url.toString(),
                            null, repository.appInfo,
                            call.request().method
                        )
                    )

                    callBack.failed(transactionError)
                }
            }

            // Failure is reported and then logged without the payment-link flag, unlike the
            // payment-link calls above.
            override fun onFailure(call: Call<TransactionResponseById>, t: Throwable) {
                val transactionError = getTransactionErrorFromThrowable(
                    t, CallabexServerRef(
                        call.request().url.toString(),
                        null, repository.appInfo,
                        call.request().method
                    )
                )
                callBack.failed(transactionError)
                logEntryForThrowable(t, transactionError)
            }

        })
    }
}
