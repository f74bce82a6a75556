/*
 * Posts a ReceiptHeroRoot for a merchant and receipt ID through the Repository and reports the
 * result to a NetworkCallBack. Each call builds JSON and API-key headers, enqueues the request and
 * sorts the reply into one of these outcomes: success, a failure at 501 or above, one retry after
 * a first 401, an error body parsed into a ServerError, or an error with no body. Transport
 * failures become transaction errors and are also logged. cancelCallAndCurrentHandler clears any
 * pending handler work and cancels the stored call.
 */
package com.callabex.paymentapp.repository.receiptHero

import android.app.Application
import android.os.Handler
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.ServerError
import com.callabex.transactionstate.network.model.transaction.momo.MomoTransResp
import com.google.gson.Gson
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceiptHeroViewModel @Inject constructor(
    val repository: Repository, application: Application, api: Api
) : BaseViewModel(repository, application, api) {

    private var pollHandler: Handler? = null
    var call: Call<MomoTransResp>? = null

    /**
     * A null token removes every pending callback and message; each step does nothing while its
     * field is null.
     */
    fun cancelCallAndCurrentHandler() {
        pollHandler?.removeCallbacksAndMessages(null)
        call?.cancel()
    }

    /**
     * retrying is true only on the repeat sent after a first 401, which caps retries at one.
     */
    fun receiptHeroRequest(
        merchantId: String,
        receiptId: String,
        request: ReceiptHeroRoot,
        callBack: NetworkCallBack,
        retrying: Boolean = false
    ) {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        // The key is read from preferences on every call, including the 401 retry.
        headerMap["x-api-key"] = SharedPreferencesUtils.getReceiptHeroKey()
        repository.receiptHeroRequest(
            headerMap,merchantId,receiptId, request
        ).enqueue(object : Callback<Unit> {
            // Called for network errors or cancellation. The request URL and method are kept with
            // the error, and the callback is told before the failure is logged.
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                    t,
                    CallabexServerRef(
                        callUrl = call.request().url.toString(),
                        appInfo = repository.appInfo,
                        methodName = call.request().method
                    )
                )
                callBack.failed(transactionError)
                logEntryForThrowable(t, transactionError)
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                val responseBody = response.body()
                if (response.isSuccessful) {
                    callBack.success("Receipt_Hero", responseBody)
                } else if (response.errorBody() != null) {
                    val httpResponseCode = response.code()
                    // Codes 501 and above skip the body, e.g. 503 yields the HTML-response error,
                    // while 500 still goes on to body parsing.
                    if (httpResponseCode >= 501) {
                        callBack.failed(ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(httpResponseCode))
                        return
                    }
                    // A first 401 is sent once more with retrying set; other codes below 501 go
                    // on to body parsing.
                    if (retrying || httpResponseCode != 401) {
                        // The error body can be read only once, so it is read here into a string.
                        val errorString = response.errorBody()?.string()
                        errorString?.let {
                            val serverError = try {
                                // JSONObject rejects anything that is not a JSON object, such as
                                // an HTML page, and sends it to the fallback; a missing errorRef
                                // becomes "N/A".
                                val jsonObject = JSONObject(it)
                                val serverErrorModel = Gson().fromJson(
                                    jsonObject.toString(), ServerError::class.java
                                )
                                if(serverErrorModel.errorRef == null) serverErrorModel.errorRef = "N/A"
                                serverErrorModel
                            } catch (e: Exception) {
                                // The fallback keeps the raw body text as the message under a
                                // generic errorRef.
                                val jsonObject = JSONObject()
                                jsonObject.put("errorRef", "Something went wrong!")
                                jsonObject.put("message", it)

                                val serverErrorModel = Gson().fromJson(
                                    jsonObject.toString(), ServerError::class.java
                                )
                                serverErrorModel
                            }
                            callBack.failed(ApiErrorUtil.getTransactionErrorFromServerError(serverError))
                        }
                    } else {
                        // Same arguments with retrying set, so a second 401 is parsed as an error
                        // instead of retried again.
                        receiptHeroRequest(merchantId, receiptId, request, callBack, true)
                    }
                } else {
                    // Unsuccessful response without an error body
                    callBack.failed(
                        ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                            callabexServerRef = CallabexServerRef(
                                callUrl = call.request().url.toString(),
                                appInfo = repository.appInfo,
                                methodName = call.request().method
                            )
                        )
                    )
                }
            }
        })

    }

}
