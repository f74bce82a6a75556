/*
 * Loads the end-of-day transactions from the server one page at a time, builds a report with
 * per-type counts and amount totals, and publishes that report through eodList.
 * getTransactionsFromServer appends each page to eodArrayList and uses the list's size as the next
 * offset. Once the server reports no further page, it launches mapTransactionItemsToEndOfDay,
 * which builds an EndOfDayTrans on the IO dispatcher and posts it. A first 401 triggers exiLogin
 * with the stored PIN and one retry; other failures are logged and turned into TransactionError
 * values for the caller's NetworkCallBack. Finished reports can be stored as JSON through
 * insertEODInDB.
 */
package com.callabex.paymentapp.ui.report

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callabex.commonuilib.screens.reports.EndOfDayTrans
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.ServerError
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The repository is a public property because the response callbacks, the error builders and the
 * logger all read it: its appInfo, its data store and its transaction call.
 */
class EndOfDayViewModel @Inject constructor(
    val repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api) {

    /**
     * Holds the last built report. Null is posted when a fetch ends without any transactions at
     * all.
     */
    var eodList = MutableLiveData<EndOfDayTrans?>()
    /**
     * Accumulator shared by the recursive page requests. It is cleared on a fresh call, appended
     * on each page, and its size becomes the offset of the next request.
     */
    var eodArrayList = ArrayList<TransactionResp.Result>()
    /**
     * Stored EOD reports, obtained from the repository once at construction.
     */
    var eodTransItem: LiveData<List<EodTransItem>> = repository.getAllEODTransItemFromDB()

    /**
     * *********** region Get Transactions
     **/
    fun getTransactionsFromServer(hashMapRequest: HashMap<String, Any>, callBack: NetworkCallBack, retrying: Boolean = false, repeating: Boolean = false) {
        // Only page follow-ups pass repeating=true. A fresh request and the post-login retry both
        // start from an empty list.
        if(!repeating) eodArrayList.clear()
        // The offset is the number of results already held. For example, after two pages of 50 the
        // next request asks from offset 100. The same map is changed and reused for every page.
        hashMapRequest["offset"] = eodArrayList.size
        val headerMap = HashMap<String, String>()
        // A new correlation ID is generated for every page and every retry.
        headerMap["X-Correlation-ID"] = UUID.randomUUID().toString()
        // The token is read each time a request is built, so a retry uses whatever session is
        // current at that moment.
        headerMap["Authorization"] = "Bearer ${AppDataConfig.exiSessionInfo.access_token}"

        // When the repository returns no Call, the safe call skips enqueue and callBack receives
        // no result.
        val call: Call<TransactionResp>? =
            repository.transactionDataCall(headerMap, hashMapRequest)
        // Retrofit delivers the result asynchronously. The report reaches eodList through
        // postValue, which may be called from any thread.
        call?.enqueue(object : Callback<TransactionResp> {
            override fun onResponse(call: Call<TransactionResp>, response: Response<TransactionResp>) {
                if (response.isSuccessful) {
                    // A non-empty page is appended, and hasNext decides whether to request the
                    // next page or finish.
                    if(response.body()?.result?.isNotEmpty() == true) {
                        response.body()?.result?.let { eodArrayList.addAll(it) }
                        if (response.body()?.hasNext == true){
                            // Recursive follow-up with repeating=true, so the list is kept and the
                            // offset advances. The retrying flag is passed along unchanged.
                            getTransactionsFromServer(hashMapRequest, callBack,retrying,true)
                        } else {
                            // The report is built in a launched coroutine while success is
                            // reported straight away, so callBack.success can run before eodList
                            // receives the report.
                            viewModelScope.launch { mapTransactionItemsToEndOfDay(eodArrayList)}
                            callBack.success("charge", response)
                        }
                    } else {
                        // An empty page after earlier pages still builds a report from what was
                        // gathered. An empty first page posts null instead, which keeps the
                        // mapping, which reads allTransactions[0], away from an empty list.
                        if (eodArrayList.size > 0) viewModelScope.launch { mapTransactionItemsToEndOfDay(eodArrayList) }
                        else eodList.postValue(null)
                        callBack.success("charge", response)
                    }
                } else {
                    val httpResponseCode = response.code()

                    // A first 401 is retried after re-login, so it is only logged once the retry fails too.
                    if(retrying || httpResponseCode != 401) {
                        eodErrorLog(response)
                    }

                    // With an error body, codes of 501 and above map to the HTML-response error.
                    // Below that, a first 401 logs in again and every other code is parsed as a
                    // ServerError.
                    if (response.errorBody() != null) {
                        if (httpResponseCode >= 501) {
                            callBack.failed(
                                ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(
                                    httpResponseCode)
                            )
                        } else {
                            // Only the first 401 logs in again. The retry passes retrying=true, so
                            // a second 401 falls through to the body parsing below instead of
                            // looping.
                            if(!retrying && httpResponseCode == 401) {
                                viewModelScope.launch {
                                    // The stored PIN is read once from the data store with
                                    // first().
                                    val password =
                                        repository.dataStorePref.getExiPin.first()
                                    this@EndOfDayViewModel.exiLogin(
                                        password,
                                        object : NetworkCallBack {
                                            override fun success(
                                                requestName: String?,
                                                response: Any?
                                            ) {
                                                // Retries from scratch with retrying=true. Repeating
                                                // stays false, so the accumulated list is cleared.
                                                getTransactionsFromServer(hashMapRequest,callBack,true)
                                            }

                                            override fun failed(
                                                transactionError: TransactionError,
                                                throwable: Throwable?
                                            ) {
                                                // The first 401 was not logged earlier, so it is
                                                // logged here when login fails. The caller then
                                                // receives the login's own error.
                                                eodErrorLog(response)
                                                callBack.failed(transactionError)
                                            }
                                        }
                                    )
                                }
                            } else {
                                // string() consumes the body. eodErrorLog already ran on this path
                                // and only peeked at the body, so this read still gets the full
                                // text.
                                val errorJson = response.errorBody()?.string()
                                if (errorJson != null) {
                                    callBack.failed(
                                        ApiErrorUtil.getTransactionErrorFromServerError(
                                            try {
                                                // Valid JSON is mapped to ServerError, and a missing
                                                // errorRef is filled in as N/A.
                                                JSONObject(errorJson).let {
                                                    val resp = Gson().fromJson(
                                                        it.toString(),
                                                        ServerError::class.java
                                                    )
                                                    if (resp.errorRef == null) resp.errorRef = "N/A"
                                                    resp
                                                }
                                            } catch (e: Exception) {
                                                // When the body cannot be parsed as JSON, the raw
                                                // text becomes the message, paired with a fixed
                                                // errorRef.
                                                JSONObject().let {
                                                    it.put(
                                                        "errorRef",
                                                        "Something went wrong!"
                                                    )
                                                    it.put("message", errorJson)
                                                    Gson().fromJson(
                                                        it.toString(),
                                                        ServerError::class.java
                                                    )
                                                }
                                            })
                                    )
                                }
                            }

                        }
                    } else {
                        // With no error body, the error carries the request URL, the HTTP method
                        // and the app info for reference.
                        callBack.failed(ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(callabexServerRef = CallabexServerRef(
                            callUrl = call.request().url.toString(),
                            appInfo = repository.appInfo,
                            methodName = call.request().method
                        )
                        ))
                    }
                }
            }

            // Transport failure with no HTTP response. The caller is notified first, then the
            // throwable is logged.
            override fun onFailure(call: Call<TransactionResp>, t: Throwable) {
                val it = ApiErrorUtil.getTransactionErrorFromThrowable(
                    t,
                    CallabexServerRef(
                        callUrl = call.request().url.toString(),
                        appInfo = repository.appInfo,
                        methodName = call.request().method
                    )
                )
                callBack.failed(it)
                logEntryForThrowable(t, it, true)
            }
        })
    }


    /**
     * Requires a non-empty list, because the terminal, merchant and reference are all taken from
     * the first transaction. Runs on the IO dispatcher and posts the finished report to eodList.
     */
    suspend fun  mapTransactionItemsToEndOfDay( allTransactions: List<TransactionResp.Result>) =
        withContext(Dispatchers.IO) {
            // The three terminal fields are: the external serial or empty, the manufacturer serial
            // or empty, and the external serial again, falling back to the connected terminal's
            // serial number when it is null.
            val terminal = EndOfDayTrans.Terminal(allTransactions[0].terminal?.externalSerialNumber.let { it.orEmpty() },allTransactions[0].terminal?.manufacturerSerialNumber.let { it.orEmpty() },allTransactions[0].terminal?.externalSerialNumber?: ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString())
            // These counters and Long totals are filled as a side effect of the map below and read
            // afterwards by the summary builders.
            var totalSales = 0
            var totalRefund = 0
            var totalTips = 0
            var totalCashback = 0
            var totalVoid = 0
            var totalSalesAmount = 0L
            var totalTipsAmount = 0L
            var totalCashBackAmount = 0L
            var totalRefundAmount = 0L
            var totalVoidAmount = 0L

            val userList: ArrayList<EndOfDayTrans.UserAmount> = ArrayList<EndOfDayTrans.UserAmount>()
            // The map both relabels each result and adds to the totals. It sets transactionType on
            // the source objects, so eodArrayList holds the relabelled types afterwards.
            var eodTransList:List<EndOfDayTrans.Transaction> = allTransactions.map  { trans->
                when (trans.transactionType?.lowercase()) {
                    "goods_and_services" -> {
                        // goods_and_services becomes VOIDED when its result is voided, and SALE
                        // otherwise. Types not listed keep their server value.
                        if(trans.transactionResult.equals("voided", ignoreCase = true)) {
                            trans.transactionType = "VOIDED"
                        } else trans.transactionType = "SALE"
                    }
                    "refund" -> trans.transactionType = "REFUND"
                    "goods_and_services_with_cashback" -> trans.transactionType = "SALE WITH CASHBACK"
                }
                // Reversed, declined and failed results are left out of every total but still
                // appear as rows in the report.
                if (!trans.transactionResult.equals("reversed", ignoreCase = true) && !trans.transactionResult.equals("declined", ignoreCase = true) && !trans.transactionResult.equals("failed", ignoreCase = true)) {
                    // A refund adds to the refund total and is subtracted from the sales amount.
                    // For example, a sale of 5000 and a refund of 1200 give a sales amount of
                    // 3800.
                    if (trans.transactionType.equals("REFUND", ignoreCase = true)) {
                        totalRefund += 1
                        totalRefundAmount += trans.amount
                        totalSalesAmount -= trans.amount
                    } else if (trans.transactionType.equals("SALE", ignoreCase = true) && trans.otherAmount > 0) {
                        totalSales += 1
                        totalTips += 1
                        totalTipsAmount += trans.otherAmount
                        totalSalesAmount += trans.amount
                    } else if (trans.transactionType.equals("SALE WITH CASHBACK", ignoreCase = true)) {
                        totalSalesAmount += trans.amount
                        totalCashback += 1
                        totalCashBackAmount += trans.otherAmount
                    } else if(trans.transactionType.equals("VOIDED", ignoreCase = true)) {
                        // Voids are counted and totalled separately and never change the sales
                        // amount.
                        totalVoid += 1
                        totalVoidAmount += trans.amount

                    } else {
                        // Everything else counts as a plain sale, including an untipped SALE and
                        // any unmapped type.
                        totalSalesAmount += trans.amount
                        totalSales += 1
                    }
                }
               // Every source result becomes a display row, whether or not it was counted.
               transResultToEodTrans(trans)
            }


            // A single UserAmount row repeats the overall totals. The sales count and amount
            // appear twice, and the user field is set to not available.
            userList.add(0,EndOfDayTrans.UserAmount(totalCashback.toString(), AmountTextWatcher.getThousandFormattedLong(totalCashBackAmount,ConnectedTerminalConfig.currencySymbol), totalRefund.toString(), AmountTextWatcher.getThousandFormattedLong(totalRefundAmount,ConnectedTerminalConfig.currencySymbol), totalSales.toString(), AmountTextWatcher.getThousandFormattedLong(totalSalesAmount,ConnectedTerminalConfig.currencySymbol), totalTips.toString(), AmountTextWatcher.getThousandFormattedLong(totalTipsAmount,ConnectedTerminalConfig.currencySymbol), totalSales.toString(), AmountTextWatcher.getThousandFormattedLong(totalSalesAmount,ConnectedTerminalConfig.currencySymbol), "not available", totalVoid.toString(), AmountTextWatcher.getThousandFormattedLong(totalVoidAmount,ConnectedTerminalConfig.currencySymbol)))

            // This local function reads the totals when it is called, so it must only be called
            // after the map has finished.
            fun transResultToEodReportSummary(): EndOfDayTrans.ReportSummary {
                return EndOfDayTrans.ReportSummary(
                    cashbackSales = totalCashback.toString(),
                    cashbackSalesAmount = AmountTextWatcher.getThousandFormattedLong(totalCashBackAmount,ConnectedTerminalConfig.currencySymbol),
                    refunds = totalRefund.toString(),
                    refundsAmount = AmountTextWatcher.getThousandFormattedLong(totalRefundAmount,ConnectedTerminalConfig.currencySymbol),
                    sales = totalSales.toString(),
                    salesAmount = AmountTextWatcher.getThousandFormattedLong(totalSalesAmount,ConnectedTerminalConfig.currencySymbol),
                    tips = totalTips.toString(),
                    tipsAmount = AmountTextWatcher.getThousandFormattedLong(totalTipsAmount,ConnectedTerminalConfig.currencySymbol),
                    totalSales= totalSales.toString(),
                    totalSalesAmount = AmountTextWatcher.getThousandFormattedLong(totalSalesAmount,ConnectedTerminalConfig.currencySymbol),
                    userAmounts = userList,
                    users = "",
                    voidedSales = totalVoid.toString(),
                    voidedSalesAmount = AmountTextWatcher.getThousandFormattedLong(totalVoidAmount,ConnectedTerminalConfig.currencySymbol)


                )
            }

            // The from and to timestamps are left blank.
            val reportDetail = EndOfDayTrans.ReportDetails(
                fromTimeStamp = "",
                reportSummary = transResultToEodReportSummary(),
                terminal = terminal,
                toTimeStamp = "",
                transactions = eodTransList
            )
            // Merchant ID, name and reference come from the first transaction, with NA in place of
            // null.
            val eodReport = EndOfDayTrans.EndOfDayReport(
                merchantId = nullCheck(allTransactions[0].mid),
                merchantName = nullCheck(allTransactions[0].merchant?.name ?: ""),
                ref = nullCheck(allTransactions[0].referenceId),
                reportDetails = reportDetail,
                status = "Active"
            )

            val finalEodTransStore = EndOfDayTrans(eodReport)
            eodList.postValue(finalEodTransStore)
        }


    /**
     * Formats one result as a display row. Amounts go through the thousand formatter with the
     * connected terminal's currency symbol. The tip comes from posData's tipAmount through its
     * string form, which must parse as a Long.
     */
    fun transResultToEodTrans(it: TransactionResp.Result): EndOfDayTrans.Transaction {
        return EndOfDayTrans.Transaction(
            amount = AmountTextWatcher.getThousandFormattedLong(
                it.amount,
                ConnectedTerminalConfig.currencySymbol
            ),
            cardPresentAuthorizationId = nullCheck(it.authorizationId),
            cardPresentCardNumber = nullCheck(it.panLastFourDigits),
            cashbackAmount = AmountTextWatcher.getThousandFormattedLong(
                it.otherAmount,
                ConnectedTerminalConfig.currencySymbol
            ),
            retrievalReferenceNumber = nullCheck(it.rrn),
            tenderType = nullCheck(it.scheme),
            tipAmount = AmountTextWatcher.getThousandFormattedLong(
                if (it.posData?.get("tipAmount") == null) 0L
                else it.posData?.get("tipAmount").toString().toLong(),
                ConnectedTerminalConfig.currencySymbol
            ),
            transactedAt = nullCheck(it.createdDate),
            transactionStatus = nullCheck(it.transactionStatusInformation),
            transactionType = nullCheck(it.transactionType),
            transactionResult = nullCheck(it.transactionResult),
            user ="",
            mobileMoneyMsisdn = "",
            mobileMoneyNetworkProvider = "",
            posData = it.posData ?: null,
            id= it.id,
            originalTransactionId= it.originalTransactionId

        )
    }

    /**
     * Replaces null with NA and returns any other string unchanged.
     */
    fun nullCheck(value: String?): String {
        return value ?: "NA"
    }


    /**
     * Serialises the report with toJson and inserts it on the IO dispatcher without waiting for
     * the insert to finish.
     */
    fun insertEODInDB(item: EndOfDayTrans){
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertEodTransItemDB(EodTransItem(eodJson = item.toJson()))
        }
    }

    /**
     * Builds the log text from the status code and the message extracted from the error body, and
     * repeats the HTTP code on its own line.
     */
    private fun formatResponse(response: Response<TransactionResp>): String {
        val code = response.code()
        val errorDetail = getErrorMessageFromBody(response.errorBody())
        return "EndPoint: /transactions \nresponse: { \"status\": $code ,  \"error_detail\": \"$errorDetail\" } \nHTTP Response Code: ${response.code()}"
    }

    /**
     * The body is read through a peek, so it stays readable afterwards. The result falls back to fixed text when there
     * is no body, no "message" field, or the body cannot be parsed.
     */
    private fun getErrorMessageFromBody(errorBody: ResponseBody?): String {
        return errorBody?.let {
            try {
                val jsonString = it.source().peek().readUtf8()
                val jsonObject = Gson().fromJson(jsonString, JsonObject::class.java)
                jsonObject.get("message")?.asString ?: "No detailed error message"
            } catch (e: Exception) {
                "Error parsing the error body"
            }
        } ?: "No error body"
    }

    /**
     * Writes an ERROR entry with the formatted response. The body is only peeked, so it can still
     * be read afterwards.
     */
    fun eodErrorLog(response : Response<TransactionResp>) {
        LoggingUtils.insertNewEntry(
            applicationContext, repository.appInfo,
            Level.ERROR,
            "EOD report failed",
            formatResponse(response)
        )
    }

}
