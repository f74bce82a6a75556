/*
 * Runs a QR payment flow against a backend: it requests a payment link, reads one payment's status
 * either once or by timed polling, and fetches the transaction list from yesterday's UTC midnight
 * onward. Each request is built inside viewModelScope with an api-key header taken from
 * AppDataConfig and sent with Retrofit's enqueue, so results arrive in callbacks, not as return
 * values. One-shot results and failures go to the caller's NetworkCallBack; polled statuses go to
 * pjnStatusLiveData and the list goes to transactions. startAutoPolling and the status callbacks
 * share pollJob and isFinal, and the loop ends on a final status, after the last slot, or when
 * cancelPoll or onCleared cancels it.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.paymentapp.ui.payJustNow.models.ApiErrorResponse
import com.callabex.paymentapp.ui.payJustNow.models.PjnCreatePaymentRequest
import com.callabex.paymentapp.ui.payJustNow.models.PjnPollResult
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponseList
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.google.gson.Gson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class JpnViewModel @Inject constructor(
    var dataStorePref: DataStorePref,
    val repository: Repository,
    application: Application, api: Api
) : BaseViewModel(repository, application, api) {

    /**
     * Requests a payment link for the given request and reports the outcome only through callBack.
     */
    fun getJpnPaymentQRLink(request: PjnCreatePaymentRequest, callBack: NetworkCallBack) {
        viewModelScope.launch {
            val header = HashMap<String, String>()
            // A missing key is sent as an empty header value, not treated as a local error.
            val apiKey = AppDataConfig.rootConfig?.safeCredentials?.safeHyperswitch?.safeApiKey ?: ""
            header["api-key"] = apiKey
            // If the repository returns no Call, the safe call skips enqueue, so callBack is never
            // invoked.
            val data = repository.getJpnPaymentQRLink(header, request)
            data?.enqueue(object : Callback<PjnQrResponse> {
                override fun onResponse(
                    call: Call<PjnQrResponse>,
                    response: Response<PjnQrResponse?>
                ) {
                    if (response.isSuccessful) {
                        // The tag lets a shared NetworkCallBack tell this result apart; the body
                        // may still be null on a 2xx response.
                        callBack.success("PaymentLinkJpn", response.body())
                    } else {
                        // When the response has no error body, this block is skipped and no
                        // failure reaches callBack.
                        response.errorBody()?.string()?.let { errorResponse ->
                            val apiFallBackError: ApiErrorResponse = try {
                                Gson().fromJson(
                                    errorResponse,
                                    ApiErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                // Runs when the error text cannot be parsed as ApiErrorResponse;
                                // the raw text is wrapped in a small JSON object so the error path
                                // still gets an object to read.
                                val json = JSONObject()
                                json.put("errorRef", "Unknown")
                                json.put("message", errorResponse)
                                Gson().fromJson(
                                    json.toString(),
                                    ApiErrorResponse::class.java
                                )
                            }
                            // The detail text joins the API_ERROR description with the nested
                            // error code and message; absent parts are printed as "null" by the
                            // string template.
                            val error = TransactionError(
                                ErrorCode.CODE_SERVER_ERROR,
                                Messages.SERVER_ERROR,
                                Messages.API_ERROR.description + "Error Code( ${apiFallBackError.error?.code})\n${apiFallBackError.error?.message}",
                                ResultCode.RESULT_CODE_SERVER_ERROR
                            )
                            logEntryForAPi(apiFallBackError)
                            callBack.failed(error)
                        }
                    }
                }

                // Covers transport failures with no HTTP response; the reference records the
                // request's URL and method for the error and the log.
                override fun onFailure(call: Call<PjnQrResponse>, t: Throwable) {
                    val refInfo =
                        CallabexServerRef(call.request().url.toString(), null, repository.appInfo, call.request().method)
                    val error = ApiErrorUtil.getTransactionErrorFromThrowable(t, refInfo)
                    callBack.failed(error)
                    logEntryForThrowable(t, error, false, false, true)
                }
            })
        }
    }

    /**
     * Outcome of the polling flow, posted with postValue because callbacks and the IO loop may run
     * off the main thread.
     */
    private val _pjnStatusLiveData = MutableLiveData<PjnPollResult?>()
    val pjnStatusLiveData: LiveData<PjnPollResult?> get() = _pjnStatusLiveData
    private var pollJob: Job? = null
    /**
     * Set to true by the status callback on a final status and read by the polling loop to stop
     * early.
     */
    private var isFinal: Boolean = false
    /**
     * Offsets in seconds from the polling start: 40, 45, ..., 80, which gives nine requests at
     * most.
     */
    private val pollIntervals = (40..80 step 5).toList()
    /**
     * Sends one status request and returns a Deferred that completes once the response or failure
     * has been handled. With isNotFromPoll set, the body goes to callBack; otherwise the status is
     * mapped onto pjnStatusLiveData.
     */
    fun getPjnPaymentStatus(
        paymentId: String,
        callBack: NetworkCallBack,
        isNotFromPoll: Boolean = false
    ): Deferred<Unit> {
        // Completed once the answer or the failure has been handled, so the polling loop can wait
        // for its last request.
        val answered = CompletableDeferred<Unit>()
        viewModelScope.launch {
            val header = HashMap<String, String>()
            val apiKey = AppDataConfig.rootConfig?.safeCredentials?.safeHyperswitch?.safeApiKey ?: ""
            header["api-key"] = apiKey
            val data = repository.getPjnPaymentStatus(header, paymentId)
            data?.enqueue(object : Callback<PjnQrResponse> {
                override fun onResponse(
                    call: Call<PjnQrResponse>,
                    response: Response<PjnQrResponse?>
                ) {
                    if (response.isSuccessful) {
                        // One-shot reads leave pjnStatusLiveData and isFinal untouched.
                        if (isNotFromPoll) {
                            callBack.success("JpnPaymentStatus", response.body())
                        } else {
                            // A null body or status becomes "unknown", which, like any other
                            // unlisted status, posts nothing and leaves isFinal false, so polling
                            // carries on.
                            when (response.body()?.status ?: "unknown") {
                                "requires_customer_action" -> {
                                    _pjnStatusLiveData.postValue(PjnPollResult.Pending)
                                }

                                "succeeded" -> {
                                    // isFinal is set before posting so the loop's next check stops
                                    // further requests.
                                    isFinal = true
                                    _pjnStatusLiveData.postValue(PjnPollResult.Final(response.body()))
                                }

                                "cancelled" -> {
                                    isFinal = true
                                    _pjnStatusLiveData.postValue(PjnPollResult.Final(response.body()))
                                }
                            }

                        }

                    } else {
                        // An HTTP error posts Error even for one-shot reads, and polling still
                        // continues with the next slot.
                        _pjnStatusLiveData.postValue(PjnPollResult.Error("Something went wrong"))

                        response.errorBody()?.string()?.let { errorResponse ->
                            val apiFallBackError: ApiErrorResponse = try {
                                Gson().fromJson(
                                    errorResponse,
                                    ApiErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                val json = JSONObject()
                                json.put("errorRef", "Unknown")
                                json.put("message", errorResponse)
                                Gson().fromJson(
                                    json.toString(),
                                    ApiErrorResponse::class.java
                                )
                            }
                            val error = TransactionError(
                                ErrorCode.CODE_SERVER_ERROR,
                                Messages.SERVER_ERROR,
                                Messages.API_ERROR.description + "Error Code( ${apiFallBackError.error?.code})\n${apiFallBackError.error?.message}",
                                ResultCode.RESULT_CODE_SERVER_ERROR
                            )
                            callBack.failed(error)
                            logEntryForAPi(apiFallBackError)
                        }
                    }
                    // Completed after every response, successful or not, so an awaiting loop is
                    // released.
                    answered.complete(Unit)
                }

                override fun onFailure(call: Call<PjnQrResponse>, t: Throwable) {
                    _pjnStatusLiveData.postValue(PjnPollResult.Error("Something went wrong"))
                    val refInfo = CallabexServerRef(
                        call.request().url.toString(), null, repository.appInfo, call.request().method
                    )
                    val error = ApiErrorUtil.getTransactionErrorFromThrowable(t, refInfo)
                    callBack.failed(error)
                    logEntryForThrowable(t, error, false, false, true)
                    answered.complete(Unit)
                }

            })
        }
        return answered
    }

    fun startAutoPolling(paymentId: String, callBack: NetworkCallBack) {
        // Cancels any earlier loop so two loops never poll at once, and clears isFinal left over
        // from a previous payment.
        pollJob?.cancel()
        isFinal = false
        val start = System.currentTimeMillis()

        // Polls at fixed offsets (in seconds) from the start until a final status arrives
        pollJob = viewModelScope.launch(Dispatchers.IO) {
            var lastAnswer: Deferred<Unit>? = null
            for (sec in pollIntervals) {
                if (isFinal) break

                // Example: at sec = 45 with 40,300 ms elapsed, the loop waits 4,700 ms; if the
                // time has already passed, it requests at once. Slots stay anchored to start, so a
                // slow response does not shift later slots.
                val target = sec * 1000L
                val sinceStart = System.currentTimeMillis() - start
                if (target > sinceStart) delay(target - sinceStart)
                // A final answer can arrive during the wait, so the flag is checked again before
                // sending.
                if (isFinal) break
                // Inside this coroutine pollJob is its own job; the loop does not wait for each
                // answer, so requests from different slots can overlap.
                if (pollJob?.isActive == true) {
                    lastAnswer = getPjnPaymentStatus(paymentId, callBack, false)
                }
            }

            // After the 80 s slot the loop waits for that last request's answer. Timeout is posted
            // when no final status has been recorded by then.
            lastAnswer?.await()
            // Not reached after cancellation, because delay and await throw CancellationException,
            // so cancelling never posts Timeout.
            if (!isFinal) {
                _pjnStatusLiveData.postValue(PjnPollResult.Timeout)
            }
        }
    }

    /**
     * Stops the loop without posting Timeout; isFinal keeps its value until the next
     * startAutoPolling.
     */
    fun cancelPoll() {
        pollJob?.cancel()
    }

    /**
     * Holds the body of the latest successful list request; errors reach only callBack.
     */
    var transactions = MutableLiveData<PjnQrResponseList>()
    fun getAllPjnTransactionsList(callBack: NetworkCallBack) {
        viewModelScope.launch {
            val header = HashMap<String, String>()
            val apiKey = AppDataConfig.rootConfig?.safeCredentials?.safeHyperswitch?.safeApiKey ?: ""
            header["api-key"] = apiKey
            // The lower bound is yesterday's 00:00:00 UTC, so the list covers at least the whole
            // previous UTC day.
            val data = repository.getAllPjnTransactions(header, getYesterdayStartUtc())
            data?.enqueue(object : Callback<PjnQrResponseList> {
                override fun onResponse(
                    call: Call<PjnQrResponseList>,
                    response: Response<PjnQrResponseList?>
                ) {
                    if (response.isSuccessful) {
                        transactions.postValue(response.body())
                    } else {
                        response.errorBody()?.string()?.let { errorResponse ->
                            val apiFallBackError: ApiErrorResponse = try {
                                Gson().fromJson(
                                    errorResponse,
                                    ApiErrorResponse::class.java
                                )
                            } catch (e: Exception) {
                                val json = JSONObject()
                                json.put("errorRef", "Unknown")
                                json.put("message", errorResponse)
                                Gson().fromJson(
                                    json.toString(),
                                    ApiErrorResponse::class.java
                                )
                            }
                            // Unlike the other error paths, this one passes two extra flags, whose
                            // meaning is defined by TransactionError.
                            val error = TransactionError(
                                ErrorCode.CODE_SERVER_ERROR,
                                Messages.SERVER_ERROR,
                                Messages.API_ERROR.description + "Error Code( ${apiFallBackError.error?.code})\n${apiFallBackError.error?.message}",
                                ResultCode.RESULT_CODE_SERVER_ERROR,
                                false,
                                true
                            )
                            callBack.failed(error)
                            logEntryForAPi(apiFallBackError)
                        }
                    }
                }

                override fun onFailure(call: Call<PjnQrResponseList>, t: Throwable) {
                    val refInfo =
                        CallabexServerRef(call.request().url.toString(), null, repository.appInfo, call.request().method)
                    val error = ApiErrorUtil.getTransactionErrorFromThrowable(t, refInfo)
                    callBack.failed(error)
                    logEntryForThrowable(t, error, false, false, true)
                }
            })
        }
    }

    /**
     * Returns the previous UTC day's midnight in the form yyyy-MM-ddT00:00:00Z.
     */
    fun getYesterdayStartUtc(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The day is subtracted before the time fields are zeroed. For example, at 00:30 UTC the
        // result is 00:00 of the day before, a span of 24.5 hours. Locale.US keeps the digits
        // ASCII.
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return sdf.format(calendar.time)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the polling loop when the ViewModel is cleared.
        pollJob?.cancel()
    }

    fun resetObserver(){
        // Uses setValue, so it must be called on the main thread; clearing the last result keeps
        // observers that attach later from getting a stale Final, Error or Timeout.
        _pjnStatusLiveData.value = null
    }
}
