/*
 * Fetches the transaction history from the server and exposes it as TransactionItem objects
 * through the transactions LiveData. getTransactionsFromServer enqueues the request
 * asynchronously. On success the results are converted and posted before the caller's
 * NetworkCallBack hears success. The failure paths end in callBack.failed with a TransactionError
 * built by ApiErrorUtil. A 401 triggers one re-login with the stored pin and a single repeat of
 * the same request, guarded by the retrying flag.
 */
package com.callabex.paymentapp.ui.transactionHistory

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.ServerError
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransactionListViewModel @Inject constructor(
    val repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api) {
    /**
     * Replaced as a whole on each successful fetch, so observers never receive a partial list.
     */
    var transactions: MutableLiveData<List<TransactionItem>> = MutableLiveData()

    fun getTransactionsFromServer(
        hashMapRequest: HashMap<String, Any>,
        callBack: NetworkCallBack,
        retrying: Boolean = false
    ) {
        // A new correlation ID is made for every attempt, including the retry, and the token is
        // read when each attempt starts, so a retry uses whatever exiSessionInfo holds after
        // exiLogin.
        val headerMap = HashMap<String, String>()
        headerMap["X-Correlation-ID"] = UUID.randomUUID().toString()
        headerMap["Authorization"] = "Bearer " + AppDataConfig.exiSessionInfo.access_token
        val call1 = repository.transactionDataCall(headerMap, hashMapRequest)
        call1?.enqueue(object : Callback<TransactionResp> {
            override fun onResponse(call: Call<TransactionResp>, response: Response<TransactionResp>) {
                if (response.isSuccessful) {
                    val list: List<TransactionResp.Result> = response.body()?.result!!
                    prepareTransHistoryItems(list)
                    // The list is set before success is reported, so a callback that reads
                    // transactions already sees the new items.
                    callBack.success("charge", response)
                } else if (response.errorBody() != null) {
                    val httpResponseCode = response.code()
                    // Codes of 501 and above are treated as HTML error pages without reading the
                    // body; for example 503 ends here, while 500 falls through to the body-parsing
                    // branch.
                    if (httpResponseCode >= 501) {
                        val transactionError =
                            ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(httpResponseCode)
                        callBack.failed(transactionError)
                    } else if (!retrying && httpResponseCode == 401) {
                        // Log in again with the stored pin, then retry the request once
                        viewModelScope.launch {
                            // first() suspends until the data store emits the stored pin, which is
                            // why this branch runs inside viewModelScope.
                            val exiPin = repository.dataStorePref.getExiPin.first()
                            exiLogin(exiPin, object : NetworkCallBack {
                                override fun success(requestName: String?, response: Any?) {
                                    // The repeat passes retrying = true, so a second 401 skips the
                                    // re-login branch and is reported through the error-body path
                                    // instead of looping.
                                    getTransactionsFromServer(hashMapRequest, callBack, true)
                                }

                                override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                                    callBack.failed(transactionError)
                                }
                            })
                        }
                    } else {
                        val body = response.errorBody()
                        // string() consumes the body, so it is read once here and the text is
                        // reused by both parsing attempts.
                        val errorString: String? = body?.string()
                        if (errorString != null) {
                            callBack.failed(
                                ApiErrorUtil.getTransactionErrorFromServerError(
                                    try {
                                        val errorInfo = JSONObject(errorString)
                                        val serverError = Gson().fromJson(
                                            errorInfo.toString(),
                                            ServerError::class.java
                                        )
                                        // A missing errorRef is filled with "N/A" so the converted
                                        // error carries a reference.
                                        if (serverError.errorRef == null) {
                                            serverError.errorRef = "N/A"
                                        }
                                        serverError
                                    } catch (e: Exception) {
                                        // Reached when the body is not a JSON object, such as an
                                        // HTML or plain-text page: the raw text becomes the
                                        // message under a fixed errorRef.
                                        val errorInfo = JSONObject()
                                        errorInfo.put("errorRef", "Something went wrong!")
                                        errorInfo.put("message", errorString)
                                        Gson().fromJson(errorInfo.toString(), ServerError::class.java)
                                    }
                                )
                            )
                        }
                    }
                } else {
                    // A non-successful response without an error body is reported with code 0 plus
                    // the request URL and method, not with response.code().
                    val httpErrorCode = 0
                    val callabexServerRef = CallabexServerRef(
                        call.request().url.toString(),
                        null,
                        repository.appInfo,
                        call.request().method
                    )
                    val transactionError = ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(httpErrorCode, callabexServerRef)
                    callBack.failed(transactionError)
                }
            }
            override fun onFailure(call: Call<TransactionResp>, t: Throwable) {
                val callabexServerRef = CallabexServerRef(
                    call.request().url.toString(),
                    null,
                    repository.appInfo,
                    call.request().method
                )
                // Network and response-conversion failures land here; the error goes to the caller
                // first and is then logged.
                val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(t, callabexServerRef)
                callBack.failed(transactionError)
                logEntryForThrowable(t, transactionError)
            }
        })
    }


    /**
     * Converts each result with TypeCast in server order; an empty result still posts an empty
     * list, which notifies observers.
     */
    private fun prepareTransHistoryItems(allTransactions: List<TransactionResp.Result>) {
        var tranHistoryItems: ArrayList<TransactionItem> = arrayListOf()
        for (currentTrans in allTransactions) {
            val transactionItem = TypeCast.transApiToTransItem(currentTrans);
            tranHistoryItems.add(transactionItem);
        }
        transactions.value = tranHistoryItems
    }

}
