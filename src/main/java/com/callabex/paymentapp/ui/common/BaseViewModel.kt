/*
 * Shared base for view models that log the terminal in and record server failures. exiLogin reads
 * the serial number from ConnectedTerminalConfig, builds a LoginRequest with the PIN and enqueues
 * the repository's call; Retrofit answers asynchronously through the anonymous Callback. A
 * successful reply is stored at once in AppDataConfig, then persisted with the PIN inside
 * viewModelScope before callBack.success runs; any other reply, or a transport failure, becomes a
 * TransactionError built by ApiErrorUtil and goes to callBack.failed. Only the transport-failure
 * path also writes a log entry, through logEntryForThrowable.
 */
package com.callabex.paymentapp.ui.common

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.payJustNow.models.ApiErrorResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the app's view models: the terminal login against the gateway (exiLogin) and the log
 * entries written when a server call fails.
 */
open class BaseViewModel @Inject constructor(
    private val repository: Repository,
    application: Application,
    val api: Api
) : AndroidViewModel(application) {

    /**
     * Read from the Application on every access; the logging helpers pass it to LoggingUtils.
     */
    val applicationContext: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Logs the terminal in with its serial number and [pin]. On success the session is kept in
     * AppDataConfig and in the data store, and [callBack] receives the LoginResponse.
     */
    fun exiLogin(pin: String, callBack: NetworkCallBack) {
        // A missing serial number is sent as an empty string rather than stopping the login.
        val serialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: ""
        // If the repository gives no call, the function returns without calling callBack, so the
        // caller gets no reply at all.
        val call = repository.exiTerminalLogin(LoginRequest(serialNumber, pin)) ?: return
        call.enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val body = response.body()
                // Both a 2xx status and a body are needed; a 2xx reply with no body goes to the
                // error branch with its status code.
                if (response.isSuccessful && body != null) {
                    // Stored before the coroutine starts, so the session is readable in memory
                    // before it is persisted.
                    AppDataConfig.exiSessionInfo = body
                    // success is reported only after the session and the PIN have both been
                    // stored.
                    viewModelScope.launch {
                        repository.dataStorePref.storeExiSession(body)
                        repository.dataStorePref.storeExiPin(pin)
                        callBack.success("exiLogin", body)
                    }
                } else {
                    // Records the URL, HTTP status, app info and method, so the error can be
                    // traced to this request.
                    val serverRef = CallabexServerRef(
                        callUrl = call.request().url.toString(),
                        errorCode = response.code().toString(),
                        appInfo = repository.appInfo,
                        methodName = call.request().method
                    )
                    // The error body is read once into a string and used from then on.
                    val errorBody = response.errorBody()?.string()
                    // For example, a 401 with an empty body gives the error from the status code
                    // alone; a non-empty body is parsed by returnBaseError.
                    callBack.failed(
                        if (errorBody.isNullOrEmpty()) ApiErrorUtil.getTransactionErrorWhenNoErrorBodyAvailable(response.code(), serverRef)
                        else ApiErrorUtil.returnBaseError(errorBody, serverRef)
                    )
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                // No response exists here, so the reference carries no error code.
                val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                    t,
                    CallabexServerRef(
                        callUrl = call.request().url.toString(),
                        appInfo = repository.appInfo,
                        methodName = call.request().method
                    )
                )
                // The caller is told first; the log entry is written afterwards.
                callBack.failed(transactionError, t)
                logEntryForThrowable(t, transactionError)
            }
        })
    }

    /**
     * Closes the terminal session (screens call it before the app closes or restarts).
     */
    fun closeSession() {
        // Delegates to the terminal Api.
        api.closeSession()
    }

    /**
     * Writes one ERROR entry whose detail holds the error shown to the user, the throwable and its
     * stack trace; isPaymentLink only changes the summary text, and the two remaining flags are
     * passed on to LoggingUtils.
     */
    fun logEntryForThrowable(
        t: Throwable,
        displayError: TransactionError,
        isPaymentLink: Boolean = false,
        shouldLogMemory: Boolean = false,
        shouldLogTxInfo: Boolean = false
    ) {
        LoggingUtils.insertNewEntry(
            applicationContext, repository.appInfo, Level.ERROR,
            if (isPaymentLink) "Could not get / parse response from payment link server."
            else "Could not get / parse response from server.",
            "Showing $displayError to user.\n$t\n${t.stackTraceToString()}",
            shouldLogMemory, shouldLogTxInfo
        )
    }

    /**
     * Each error field is read null-safely; when error is null, the entry reads "null null: null".
     */
    fun logEntryForAPi(apiErrorResponse: ApiErrorResponse) {
        LoggingUtils.insertNewEntry(
            applicationContext, repository.appInfo, Level.ERROR,
            "Server returned an error.",
            "${apiErrorResponse.error?.type} ${apiErrorResponse.error?.code}: ${apiErrorResponse.error?.message}"
        )
    }
}
