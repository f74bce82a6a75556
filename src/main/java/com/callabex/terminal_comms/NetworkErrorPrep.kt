package com.callabex.terminal_comms

import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.ServerError
import com.callabex.transactionstate.network.model.App
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Builds a default server error
 *
 * @param errorMessage  - The error message from server
 */
internal fun prepareNetworkError(errorMessage: String): TransactionError =
    TransactionError(
            ErrorCode.CODE_SERVER_ERROR,
            Messages.SERVER_ERROR,
            errorMessage,
            ResultCode.RESULT_CODE_SERVER_ERROR
    )

/**
 * Builds a default error, using an alternate error code
 *
 * @param errorMessage  - The error message from server
 * @param errorCode     - Alternate error code
 */
internal fun prepareNetworkError(errorMessage: String, errorCode: ErrorCode): TransactionError =
    TransactionError(
            errorCode,
            Messages.SERVER_ERROR,
            errorMessage,
            ResultCode.RESULT_CODE_SERVER_ERROR
    )

/**
 * Generates error to show user
 *
 * @param httpResponseCode  - Http response code
 * @param errorMessage      - Error message from server
 */
internal fun prepareNetworkError(httpResponseCode: Int, errorMessage: ServerError): TransactionError =
    TransactionError(
            if (httpResponseCode == 401) ErrorCode.CODE_UNAUTHORIZED else ErrorCode.CODE_SERVER_ERROR,
            Messages.SERVER_ERROR,
            errorMessage.message + "\n ServerReference: " + errorMessage.errorRef,
            ResultCode.RESULT_CODE_SERVER_ERROR
    )

/**
 * Parse string obj from ResponseBody
 *
 * @param responseBody: ResponseBody of the failed call
 */
internal fun parseResponseErrorBody(responseBody: ResponseBody?): ServerError {
    // A null body gives the text "null", which fails JSON parsing and lands in the fallback
    // message. string() consumes the body, so it can only be read once.
    val errorString = responseBody?.string().toString()
    return try {
        val errorInfo = JSONObject(errorString)
        (Gson().fromJson(errorInfo.toString(), ServerError::class.java) as ServerError).also {
            if (it.errorRef.isNullOrEmpty()) {
                it.errorRef = "N/A"
            }
        }
    } catch(e: Exception) {
        // initialize default return object
        ServerError()
                .apply {
                    this.errorRef = "N/A"
                    this.message = when {
                        // HTML error pages are left out of the message so markup is not shown to
                        // the user; any other body is appended after a newline.
                        errorString.contains("<html", true) || errorString.contains("<!DOCTYPE html", true) -> {
                            "Something went wrong!"
                        }
                        else -> {
                            "Something went wrong!" + "\n" + errorString
                        }
                    }
                }
    }
}

/**
 * The message carries HTML tags, so it must be shown by something that renders HTML. The reference
 * line embeds the app version.
 */
internal fun prepareRetryError(app: App): TransactionError =
    TransactionError(
            ErrorCode.CODE_RETRY,
            Messages.SERVER_ERROR,
            "Due to a network communication issue<br><br> Error Reference<br>" + app.version + "-csrty-pentran<br><br> <big><b>Would you like to retry?</b></big>",
            ResultCode.RESULT_CODE_SERVER_ERROR
    )
