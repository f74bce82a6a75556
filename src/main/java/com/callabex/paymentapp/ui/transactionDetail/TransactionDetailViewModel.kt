/*
 * Sends two authenticated refund requests for a transaction: a check of the refundable balance and
 * a card-not-present refund. Each request is enqueued asynchronously with a fresh correlation ID
 * and a bearer token read from AppDataConfig when it is sent. Both callbacks sort outcomes the
 * same way: success goes to the caller's NetworkCallBack with a fixed tag, and failures go through
 * ApiErrorUtil according to a missing error body, a code of 501 or above, a first 401 (re-sent
 * once) or a parsed error body. Transport failures are reported first and then logged. A separate
 * method stops pending handler work and a stored MomoTransResp call.
 */
package com.callabex.paymentapp.ui.transactionDetail

import android.app.Application
import android.os.Handler
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundRequest
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.ServerError
import com.callabex.transactionstate.network.model.transaction.momo.MomoTransResp
import com.google.gson.Gson
import java.util.UUID
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransactionDetailViewModel @Inject constructor(
    val repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api) {

    /**
     * Private handler whose queued work cancelCallAndCurrentHandler clears; while it is null there
     * is nothing to clear.
     */
    private var pollHandler: Handler? = null

    /**
     * Public, so other code can store a call here for later cancellation; cancelling does not
     * reset it to null. The local `call` values in the refund methods shadow this field and are
     * not stored in it.
     */
    var call: Call<MomoTransResp>? = null

    /**
     * Passing null to removeCallbacksAndMessages drops every pending callback and message on the
     * handler; each step is skipped when its field is null.
     */
    fun cancelCallAndCurrentHandler() {
        if (pollHandler != null) {
            pollHandler!!.removeCallbacksAndMessages(null)
        }

        if (call != null) {
            call!!.cancel()
        }
    }

    /**
     * Reports exactly one result per network round trip through callBack, either success or
     * failed. With retrying false, a 401 hands the whole request to a second invocation instead of
     * reporting.
     */
    fun checkRefundBalance(
        transID: String,
        callBack: NetworkCallBack,
        retrying: Boolean = false,
    ) {
        val headerMap: HashMap<String, String> = HashMap()
        // A new UUID is made on each invocation, so the retry after a 401 carries a different
        // correlation ID and reads the access token again.
        val correlationId = UUID.randomUUID().toString()
        headerMap.put("X-Correlation-ID", correlationId)
        headerMap.put("Authorization", "Bearer " + AppDataConfig.exiSessionInfo.access_token)
        // If the repository returns null, the safe call below skips enqueue and callBack is never
        // invoked.
        val call = repository.checkRefundBalance(headerMap, transID)

        call?.enqueue(object : Callback<TRefundResponse> {
            override fun onResponse(call: Call<TRefundResponse>, response: Response<TRefundResponse>) {
                if (response.isSuccessful) {
                    // The body is passed through as is, so a successful response with an empty
                    // body reaches the caller as null.
                    callBack.success("Refund_balance", response.body())
                } else {
                    if (response.errorBody() == null) {
                        // The status code is passed as 0 here, and the request URL and method go
                        // into the server reference.
                        callBack.failed(
                            ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                                0,
                                CallabexServerRef(
                                    call.request().url.toString(),
                                    null,
                                    repository.appInfo,
                                    call.request().method
                                )
                            )
                        )
                        return@onResponse
                    }

                    // Checked after the missing-body case, so a 503 with no error body reports the
                    // no-body error, not the HTML one.
                    val httpResponseCode = response.code()

                    // Codes from 501 up are treated as HTML error pages
                    if (httpResponseCode >= 501) {
                        callBack.failed(
                            ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(
                                httpResponseCode
                            )
                        )
                        return
                    }

                    // An unauthorized response on the first attempt is retried once
                    if (!retrying && httpResponseCode == 401) {
                        // When retrying is false, a 401 sends the request again with
                        // retrying = true, which reports its own result through the callback. Only
                        // a call made with retrying = true lets a 401 reach the body parsing below.
                        checkRefundBalance(transID, callBack, true)
                        return
                    }

                    // string() reads and consumes the body stream, so this text is the only copy
                    // available for parsing.
                    val errorString = response.errorBody()?.string()

                    if (errorString != null) {
                        val serverError = try {
                            // Non-JSON text, such as a plain "Bad Gateway" page, makes JSONObject
                            // throw and sends control to the catch branch.
                            val errorInfo = JSONObject(errorString)
                            val serverErrorSecond = Gson().fromJson(
                                errorInfo.toString(),
                                ServerError::class.java
                            )

                            // A JSON body without errorRef, such as {"message":"Expired"}, gets
                            // errorRef "N/A" so the error always carries a reference.
                            if (serverErrorSecond.errorRef == null) {
                                serverErrorSecond.errorRef = "N/A"
                            }

                            serverErrorSecond
                        } catch (exception: Exception) {
                            // Wraps the raw body text as the message, so "Bad Gateway" becomes
                            // errorRef "Something went wrong!" with message "Bad Gateway".
                            val emgErrorObject = JSONObject().apply {
                                put("errorRef", "Something went wrong!")
                                put("message", errorString)
                            }
                            Gson().fromJson(emgErrorObject.toString(), ServerError::class.java)
                        }

                        callBack.failed(ApiErrorUtil.getTransactionErrorFromServerError(serverError))
                    }
                }
            }

            // Called for transport problems such as timeouts, no connection or cancellation, where
            // no HTTP response exists.
            override fun onFailure(call: Call<TRefundResponse>, t: Throwable) {
                val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                    t,
                    CallabexServerRef(
                        call.request().url.toString(),
                        null,
                        repository.appInfo,
                        call.request().method
                    )
                )
                callBack.failed(transactionError)

                // Logging runs after the caller has been told, so the log entry does not delay the
                // failure report.
                logEntryForThrowable(t, transactionError)
            }

        })
    }

    /**
     * Same flow as checkRefundBalance, but for the card-not-present refund. The same request
     * object is sent again unchanged on the 401 retry.
     */
    fun refundBalance(
        transID: String,
        callBack: NetworkCallBack,
        request: TRefundRequest,
        retrying: Boolean = false,
    ) {

        var headerMap: HashMap<String, String> = HashMap()
        // A fresh correlation ID and token header are built on every invocation, including the
        // retry.
        var correlationId = java.util.UUID.randomUUID().toString()
        headerMap.put("X-Correlation-ID", correlationId)
        headerMap.put("Authorization", "Bearer " + AppDataConfig.exiSessionInfo.access_token)
        // A null call from the repository skips enqueue, leaving callBack without any result.
        var call = repository.cardNotPresentRefund(headerMap, transID, request)

        call?.enqueue(object : Callback<RefundTransactionResponse> {
            override fun onResponse(
                call: Call<RefundTransactionResponse>,
                response: Response<RefundTransactionResponse>
            ) {

                if (response.isSuccessful) {
                    // The tag "CNP_Refund_balance" differs from the balance check's tag, so a
                    // shared callback can tell the two results apart.
                    callBack.success("CNP_Refund_balance", response.body())
                } else {
                    if (response.errorBody() == null) {
                        callBack.failed(
                            ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(
                                0,
                                CallabexServerRef(
                                    call.request().url.toString(),
                                    null,
                                    repository.appInfo,
                                    call.request().method
                                )
                            )
                        )
                        return
                    }

                    // The missing-body case returns first, so this code is only examined when an
                    // error body exists.
                    val httpResponseCode = response.code()

                    // Codes from 501 up are treated as HTML error pages
                    if (httpResponseCode >= 501) {
                        callBack.failed(
                            ApiErrorUtil.getTransactionErrorWhenResponseHasHTML(
                                httpResponseCode
                            )
                        )
                        return
                    }

                    // An unauthorized response on the first attempt is retried once
                    if (!retrying && httpResponseCode == 401) {
                        // When retrying is false, a 401 sends the request again with
                        // retrying = true, which reports its own result through the callback. Only
                        // a call made with retrying = true lets a 401 reach the body parsing below.
                        refundBalance(transID, callBack, request, true)
                        return
                    }

                    // This consumes the error body; it must not be read a second time.
                    val errorString = response.errorBody()?.string()

                    if (errorString != null) {
                        val serverError = try {
                            // Non-object text throws here and falls through to the fallback error
                            // in the catch branch.
                            val errorInfo = JSONObject(errorString)
                            val serverErrorSecond =
                                Gson().fromJson(errorInfo.toString(), ServerError::class.java)

                            // Fills in "N/A" when the server's JSON has no errorRef field.
                            if (serverErrorSecond.errorRef == null) {
                                serverErrorSecond.errorRef = "N/A"
                            }
                            serverErrorSecond
                        } catch (e: Exception) {
                            // Builds a ServerError from the raw body text so that an unparseable
                            // body still gives a readable message.
                            val emgErrorObject = JSONObject()
                            emgErrorObject.put("errorRef", "Something went wrong!")
                            emgErrorObject.put("message", errorString)
                            Gson().fromJson(emgErrorObject.toString(), ServerError::class.java)
                        }

                        callBack.failed(ApiErrorUtil.getTransactionErrorFromServerError(serverError))
                    }
                }
            }

            // Reports the transport failure with the request URL and method, then logs it.
            override fun onFailure(call: Call<RefundTransactionResponse>, t: Throwable) {
                val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                    t,
                    CallabexServerRef(
                        call.request().url.toString(),
                        null,
                        repository.appInfo,
                        call.request().method
                    )
                )
                callBack.failed(transactionError)

                logEntryForThrowable(t, transactionError)
            }
        })
    }
}
