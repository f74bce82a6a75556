/*
 * Starts terminal transactions, looks up transaction history and pre-registers transactions, all
 * through static companion functions that read and write the shared AppDataConfig and
 * ConnectedTerminalConfig singletons. The three start functions forward to Api with the connected
 * terminal's currency and AppDataConfig.isIntent. History lookups go from getTransactionHistory to
 * generateRequestMap, which turns PosTransactionLookupParameters into backend query keys, and then
 * to getTransactionsFromExiServer, which enqueues the Retrofit call and hands a TransactionItem
 * list to the NetworkCallBack. Pre-registration enqueues AppDataConfig.currentCall, writes log
 * entries, and stores the returned receipt URL and reference in AppDataConfig before it reports
 * success.
 */
package com.callabex.paymentapp.callabexUtils

import android.content.Context
import com.callabex.commonuilib.screens.transaction.TransactionItem
import androidx.lifecycle.lifecycleScope
import com.callabex.common.model.CurrencyCode
import com.callabex.common.utils.Logger
import com.callabex.commonuilib.enum_.PTEnum
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.payment.SelectPayAdapter
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.PreRegistration
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.ResponsePreRegistration
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.Supervisor
import com.callabex.paymentapp.repository.model.network.response.settings.ResponseSettings
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.setupTerminalSettings
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp
import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters
import com.sysaza.intentApi.model.transactionHistory.PosTransactionLookupParameters.*
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransactionUtil {
    /**
     * Every function lives in the companion, so callers use TransactionUtil.name without an
     * instance; all shared state is held in AppDataConfig and ConnectedTerminalConfig, not here.
     */
    companion object {

        /**
         * The currency is never a parameter; it is always read from
         * ConnectedTerminalConfig.currencyCodeObject, so the connected terminal's configuration
         * must be set before any transaction is started.
         */
        fun startTransaction(
            api: Api,
            transactionReferenceId: String,
            transactionAmount: Long,
            qrReceiptUrl: String = "",
            externalReferenceId : String = "",
            posData: HashMap<String, String>? = null,
            isPush: Boolean = false
        ) {
            api.startTransaction(
                transactionReferenceId,
                transactionAmount,
                ConnectedTerminalConfig.currencyCodeObject,
                qrReceiptUrl,
                false,
                AppDataConfig.isIntent,
                true,
                posData
            )
        }
        /**
         * Passes the purchase amount and the cashback amount to Api as separate values, with the
         * same currency source as startTransaction and with no arithmetic between them here.
         */
        fun startTransactionWithCashback(
            api: Api,
            transactionReferenceId: String,
            transactionAmount: Long,
            cashBackAmount: Long,
            qrReceiptUrl: String = "",
        ) {
            api.startTransactionWithCashback(
                transactionReferenceId,
                transactionAmount,
                cashBackAmount,
                ConnectedTerminalConfig.currencyCodeObject,
                qrReceiptUrl,
                AppDataConfig.isIntent
            )
        }
        /**
         * transUUID and isForUnmatchRefund go straight to Api alongside the new reference id; this
         * function does not check them.
         */
        fun startRefundTransaction(
            api: Api,
            transactionReferenceId: String,
            transactionAmount: Long,
            transUUID: String,
            qrReceiptUrl: String = "",
            isForUnmatchRefund:Boolean = false,
        ) {
            api.startRefundTransaction(
                transactionReferenceId,
                transactionAmount,
                ConnectedTerminalConfig.currencyCodeObject,
                transUUID,
                qrReceiptUrl,
                false,
                AppDataConfig.isIntent,
                isForUnmatchRefund
            )
        }
        /**
         * Copies the server settings into AppDataConfig and GLConfig, then adds the enabled
         * payment methods to methodsList and hands the inner settings to setupTerminalSettings.
         */
        private fun loadSettings(settings: ResponseSettings, context: Context) {

            val merchant = settings.merchant
            // Merchant name, trading name and the merchant object are only overwritten when a
            // merchant is present, so a response without one keeps the previous values.
            if(merchant != null) {
                AppDataConfig.merchantName = merchant.name
                AppDataConfig.tradingName = merchant.tradingName
                AppDataConfig.merchantInfo = merchant
            }

            val organisation = settings.organisation
            if(organisation != null) {
                val orgName = organisation.name
                // A null organisation name leaves the earlier organizationName in place rather
                // than clearing it.
                if(orgName != null) {
                    AppDataConfig.organizationName = orgName
                }
            }

            val innerSettings = settings.settings
            if(innerSettings != null) {
                AppDataConfig.settingInfo = innerSettings

                val general = innerSettings.general
                // Retail mode is on only when a general section exists and standalone mode is off.
                // For example, general = null gives false, and terminalStandAloneMode = false
                // gives true; the result is pushed to GLConfig right away.
                AppDataConfig.isRetailBusiness = general != null && !general.terminalStandAloneMode
                GLConfig.setRetailMode(AppDataConfig.isRetailBusiness)

                val qrEnabled = innerSettings.paymentFeatures?.methodQr

                // Either card flag, SoftPOS or terminal, adds a single CARD entry.
                if (innerSettings.paymentFeatures?.methodCardPresentSoftPos == true || innerSettings.paymentFeatures?.methodCardPresentTerminal == true) {
                    val payType: SelectPayAdapter.PayType = SelectPayAdapter.PayType(0,
                        PTEnum.CARD)
                    // The "== false" test means nothing is added when methodsList is null, and an
                    // entry already in the list is not added again. New entries go after existing
                    // ones, in the order card, cash, mobile money, QR.
                    if (innerSettings.paymentFeatures?.methodsList?.contains(payType) == false) innerSettings.paymentFeatures?.methodsList?.add(payType);
                }

                if (innerSettings.paymentFeatures?.methodCash == true) {
                    val payType: SelectPayAdapter.PayType = SelectPayAdapter.PayType(0,
                        PTEnum.CASH)
                    if (innerSettings.paymentFeatures?.methodsList?.contains(payType) == false) innerSettings.paymentFeatures?.methodsList?.add(payType);
                }

                if (innerSettings.paymentFeatures?.methodMobileMoney == true) {
                    val payType: SelectPayAdapter.PayType = SelectPayAdapter.PayType(0,
                        PTEnum.MOBILE_MONEY)
                    if (innerSettings.paymentFeatures?.methodsList?.contains(payType) == false) innerSettings.paymentFeatures?.methodsList?.add(payType);
                }

                if (qrEnabled == true) {
                    val payType: SelectPayAdapter.PayType = SelectPayAdapter.PayType(0,
                        PTEnum.QR)
                    if (innerSettings.paymentFeatures?.methodsList?.contains(payType) == false) innerSettings.paymentFeatures?.methodsList?.add(payType);
                }

                // The context is cast with as?, so a context that is not a BaseActivity passes
                // null to mainActivity; setupTerminalSettings runs on the main activity's
                // lifecycleScope only when a DataStorePref is found.
                val dpre: DataStorePref? =
                    AppDataConfig.mainActivity(context as? BaseActivity)?.dataStorePref
                    if (dpre != null) {
                        AppDataConfig.mainActivity(context as? BaseActivity)
                            ?.lifecycleScope?.setupTerminalSettings(innerSettings, dpre)
                    }
            }
        }
        fun getTransactionHistory(repository: Repository,
                                  searchMap: Map<PosTransactionLookupParameters, Any>?,
                                  isForSearch: Boolean,
                                  callback: NetworkCallBack) {

            // The flag is never changed, so history requests always use the Exi key names and
            // include the terminal serial.
            var isForCallabex = false
            getTransactionsFromExiServer(repository,generateRequestMap(searchMap, isForCallabex, isForSearch),callback)
        }
        /**
         * Builds query parameters whose key names depend on the backend: Callabex names when
         * isForCallabex is true, hyphenated Exi names otherwise. Only entries present in searchMap
         * are added, apart from offset, limit and, on the Exi path, the terminal serial.
         */
        private fun generateRequestMap(
            searchMap: Map<PosTransactionLookupParameters, Any>?,
            isForCallabex: Boolean = true,
            isForSearch: Boolean = false
        ) : HashMap<String, Any?> {
            val hashMapRequest: HashMap<String, Any?> =
                HashMap<String, Any?>()
            // The offset is always 1, whatever the search map holds.
            hashMapRequest["offset"] = 1
            // A search reads the result count and accepts decimal text: "10.0" becomes 10, while
            // "abc" or a missing value becomes 25. A request that is not a search always asks for
            // a limit of 1.
            val limit: Int = if (isForSearch) {
                searchMap?.get(TRANSACTION_RESULT_COUNT)?.let { it.toString().toDoubleOrNull()?.toInt() }
                    ?: 25
            } else 1
            hashMapRequest["limit"] = limit
            searchMap?.get(TRANSACTION_AMOUNT)?.let {
                hashMapRequest["amount"] = it
            }
            searchMap?.get(TRANSACTION_FROM_DATE)?.let {
                // Blank dates and the text "0" count as "no date" and are left out, so the date
                // filter is simply not applied.
                if (it.toString().isNotEmpty() && it.toString() != "0") {
                    if (isForCallabex) {
                        hashMapRequest["fromDate"] = it
                    } else {
                        hashMapRequest["transaction-date-from"] = it
                    }
                }
            }
            searchMap?.get(TRANSACTION_TO_DATE)?.let {
                if (it.toString().isNotEmpty() && it.toString() != "0") {
                    if (isForCallabex) {
                        hashMapRequest["toDate"] = it
                    } else {
                        hashMapRequest["transaction-date-to"] = it

                    }
                }
            }

            // The tender-type and MSISDN filters exist only under Callabex names; the Exi path
            // sends the terminal serial and the transaction type instead.
            if(isForCallabex) {
                searchMap?.get(TRANSACTION_TENDER_TYPE)?.let {
                    // Only these five display labels are translated; any other label is sent as an
                    // empty string instead of being dropped.
                    hashMapRequest["tenderType"] = when(it){
                        "Card" -> "CARD_PRESENT"
                        "Mobile money" -> "MOBILE_MONEY"
                        "Cash" -> "CASH"
                        "QR" -> "QR"
                        "Gift card" -> "GIFT_CARD"
                        else -> ""
                    }
                }
                searchMap?.get(TRANSACTION_MSISDN)?.let {
                    hashMapRequest["msisdn"] = it
                }
            } else {
                // A serial given in the search map wins; otherwise the serial of the connected
                // terminal is used, so this key is always present on the Exi path.
                hashMapRequest["terminal-manufacturer-serial"] = searchMap?.get(TERMINAL_SERIAL_NUMBER)
                    ?: ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
                searchMap?.get(TRANSACTION_TYPE)?.let {
                    hashMapRequest["transaction-type"] = it
                }
            }

            // The card-digit and RRN filters are sent on both paths, and only the key name
            // changes.
            searchMap?.get(TRANSACTION_CARD_LAST_4_DIGITS)?.let {
                if (isForCallabex) {
                    hashMapRequest["cardNumber"] = it
                } else {
                    hashMapRequest["pan-last-four"] = it
                }
            }
            searchMap?.get(TRANSACTION_RRN)?.let {
                if (isForCallabex) {
                    hashMapRequest["retrievalReferenceNumber"] = it
                } else {
                    hashMapRequest["rrn"] = it
                }
            }
            return hashMapRequest
        }

        /**
         * Sends the query map with per-request headers and reports to the callback on Retrofit's
         * callback thread; a null call from the repository means the callback is never invoked.
         */
        private fun getTransactionsFromExiServer(repository: Repository,hashMapRequest: HashMap<String, Any?>,callback: NetworkCallBack) {
            val headerMap = HashMap<String, String>()
            // A fresh correlation id is made for each request, so two lookups never share one.
            headerMap["X-Correlation-ID"] = UUID.randomUUID().toString()
            // The bearer token is read from AppDataConfig.exiSessionInfo when the call is built,
            // so the Exi session must already hold an access token.
            headerMap["Authorization"] = "Bearer " + AppDataConfig.exiSessionInfo.access_token
            // The map is cast to non-null values, but entries such as the terminal serial are
            // taken from the map as they are.
            @Suppress("UNCHECKED_CAST")
            val call: Call<TransactionResp>? = repository.transactionDataCall(headerMap, hashMapRequest as HashMap<String, Any>)
            call?.enqueue(object: Callback<TransactionResp> {
                override fun onResponse(call: Call<TransactionResp>, response: Response<TransactionResp>) {
                    if (response.isSuccessful) {
                        // A successful response whose body or result is null is still reported as
                        // success, with an empty list.
                        callback.success("",response.body()?.result?.map {
                            TypeCast.transApiToTransItem(it)
                        } ?: listOf<TransactionItem>())
                    } else {
                        // On an HTTP error, the error body, the URL, the status code and the
                        // method are passed to ApiErrorUtil to build the reported error.
                        val errorBodyString = response.errorBody()?.string()
                        callback.failed(ApiErrorUtil.returnBaseError(errorBodyString, CallabexServerRef(call.request().url.toString(), response.code().toString(), appInfo = repository.appInfo, methodName = call.request().method)))
                    }
                }

                override fun onFailure(call: Call<TransactionResp>, t: Throwable) {
                    // Network failures carry no status code, only the URL and the method.
                    val error = ApiErrorUtil.getTransactionErrorFromThrowable(t, CallabexServerRef(call.request().url.toString(),appInfo = repository.appInfo, methodName = call.request().method))
                    callback.failed(error, t)
                }

            })
        }

        fun preRegisterTransaction(
            context: Context,
            repository: Repository,
            transactionType: TransactionType,
            amount: Long?,
            currencyCode: CurrencyCode,
            shouldTimeout: Boolean,
            isIntent: Boolean,
            supervisor: Supervisor? = null,
            callback: NetworkCallBack,
        ) {
            Logger.d("Callabex", "preRegisterTransaction $transactionType...")
            // Each call overwrites the shared reference id before anything is sent, so a second
            // pre-registration replaces the id of the first.
            AppDataConfig.appGeneratedReferenceId = UUID.randomUUID().toString();

            // This entry is built up front and written only once the outcome is known, at INFO on
            // success and at ERROR or WARN on failure.
            val logEntry = LoggingUtils.createLogEntry(
                context, repository.appInfo,
                Level.INFO,
                "Pre Registering Transaction" + (if (isIntent) " (from intent)" else ""),
                "App generated ref=" + AppDataConfig.appGeneratedReferenceId,
            );
            val preRegistration = PreRegistration(
                type = transactionType.name,
                amountCents = amount,
                currency = currencyCode.name,
                appInfo = repository.appInfo,
                extRef = AppDataConfig.appGeneratedReferenceId!!,
                supervisor = supervisor
            )

            // The request that is enqueued is whatever call AppDataConfig.currentCall holds, cast
            // to the pre-registration type; if it is null, nothing is enqueued and the callback
            // never fires.
            val call = AppDataConfig.currentCall as Call<ResponsePreRegistration>?
            call?.enqueue(object : Callback<ResponsePreRegistration> {
                override fun onResponse(
                    call: Call<ResponsePreRegistration>,
                    response: Response<ResponsePreRegistration>
                ) {
                    // Success needs all of these: HTTP success, a non-null body, an inner status
                    // of 202, a receipt and a ref. If any one is missing, the failure branch below
                    // runs.
                    var callIsSuccessful: Boolean = false
                    val preRegistrationResponse: ResponsePreRegistration? = response.body()
                    if (response.isSuccessful) {
                        preRegistrationResponse?.let {
                            val receipt = it.receipt
                            if (it.response?.status == 202 && receipt != null) {
                                AppDataConfig.qrReceiptUrl = receipt
                                // The receipt URL is stored before the ref is checked, so a 202
                                // response with a receipt but no ref still updates qrReceiptUrl
                                // yet is reported as a failure.
                                preRegistrationResponse.ref?.let {
                                    AppDataConfig.referenceid = it
                                    logEntry.referenceId = it
                                    logEntry.transactionId = ""
                                    // The initial entry is written first, with the server ref and
                                    // an empty transaction id, and then a separate "Transaction
                                    // Pre-Registered" entry follows.
                                    LoggingUtils.insertNewEntry(context, logEntry)
                                    val preRegisteredLogEntry = LoggingUtils.createLogEntry(
                                        context, repository.appInfo,
                                        Level.INFO, "Transaction Pre-Registered"
                                    )
                                    preRegisteredLogEntry.referenceId = it
                                    preRegisteredLogEntry.transactionId = ""
                                    LoggingUtils.insertNewEntry(context, preRegisteredLogEntry)
                                    callback.success("", preRegistrationResponse)
                                    callIsSuccessful = true
                                }
                            }
                        }


                    }


                    if (!callIsSuccessful) {
                        logEntry.level = "ERROR"
                        // The same note is added even for HTTP errors, where the receipt and ref
                        // were never inspected; for a 2xx response the error body is usually null.
                        logEntry.stackTrace += "\nMissing receipt / referenceId"
                        LoggingUtils.insertNewEntry(context, logEntry)

                        callback.failed(
                            ApiErrorUtil.returnBaseError(
                                response.errorBody()?.string(),
                                CallabexServerRef(
                                    call.request().url.toString(), response.code().toString(),
                                    appInfo = repository.appInfo, methodName = call.request().method
                                )
                            )
                        )
                    }
                }


                override fun onFailure(call: Call<ResponsePreRegistration>, t: Throwable) {
                    // An IOException whose message mentions "cancel" is treated as a deliberate
                    // cancellation: only a debug line is logged, with no log entry and no
                    // callback.
                    if (t is IOException
                        && t.localizedMessage?.contains("cancel", ignoreCase = true) == true
                    ) {
                        Logger.d("Callabex", "onFailure: call cancelled")
                        return
                    }

                    Logger.e("Callabex", "onFailure: $t", t)

                    // Timeouts are logged as WARN with the message and trace, and every other
                    // throwable as ERROR with its trace. Both cases still reach callback.failed.
                    if (t is SocketTimeoutException) {
                        logEntry.level = "WARN"
                        logEntry.stackTrace += "\n${t.message}:\n${t.stackTraceToString()}"
                        logEntry.message += " - timed out (~5 seconds)"
                    } else {
                        logEntry.level = "ERROR"
                        logEntry.stackTrace += "\nTrace:\n${t.stackTraceToString()}"
                    }
                    LoggingUtils.insertNewEntry(context, logEntry)

                    val error = ApiErrorUtil.getTransactionErrorFromThrowable(
                        t, CallabexServerRef(call.request().url.toString(),
                        appInfo = repository.appInfo, methodName = call.request().method)
                    )
                    callback.failed(error, t)
                    return
                }


            })
        }

        /**
         * Carries an optional raw body next to the message, so a caller can keep the server's
         * response text with the error.
         */
        class TransactionUtilException(message: String, val body: String? = null) : Exception(message)
    }

}
