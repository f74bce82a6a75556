/*
 * Converts failed network calls into TransactionError values. Each value carries an ErrorCode, a
 * Messages entry, user-visible text and a ResultCode, built from exceptions, HTTP codes or JSON
 * error bodies. Most builders append a short reference from encodedServerRef. That reference has
 * three parts: an environment code taken from the called URL's host and isProdBuild, a code for
 * the HTTP method and API matched in FinApiName, and the server error code. Only bodies starting
 * with "{" are parsed with Gson into BaseResponse; any parse failure falls back to the generic
 * server-error text. isProdBuild is shared mutable state read each time a reference is built, so
 * it must be set before errors are produced.
 */
package com.callabex.transactionstate.network

import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.transactionstate.FinApiName
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse
import com.callabex.transactionstate.network.model.transaction.callabex_response.Response
import com.callabex.transactionstate.network.model.transaction.momo.MomoTransResp
import com.google.gson.Gson

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException

object ApiErrorUtil {
    /**
     * getEnvironment reads this flag to choose "P" when the URL is missing, empty or unparsable,
     * or when the host is not recognised.
     */
    var isProdBuild = false

    /**
     * Unknown-host, socket and timeout exceptions get the NETWORK_ERROR message. Any other
     * throwable gets the SERVER_ERROR description, but both branches keep the
     * network-not-available error and result codes.
     */
    fun getTransactionErrorFromThrowable(t: Throwable, callabexServerRef: CallabexServerRef? = null): TransactionError {
        return when (t) {
            is UnknownHostException,
            is SocketException,
            is SocketTimeoutException -> TransactionError(
                ErrorCode.CODE_NETWORK_NOT_AVAILABLE,
                Messages.NETWORK_ERROR,
                Messages.NETWORK_ERROR.description + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_NETWORK_NOT_AVAILABLE
            )

            else -> TransactionError(
                ErrorCode.CODE_NETWORK_NOT_AVAILABLE,
                Messages.SERVER_ERROR,
                Messages.SERVER_ERROR.description + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_NETWORK_NOT_AVAILABLE
            )
        }

    }
    /**
     * A null or empty code gives "-N"; otherwise the code gets a leading dash, so "500" becomes
     * "-500".
     */
    private fun getErrorCode(errorCode: String? = null) : String{
        if (errorCode != null){
            if (errorCode != ""){
                return "-$errorCode"
            }
        }
        return "-N"
    }
    /**
     * Matching is case-sensitive, so "get" or any unlisted verb falls back to the same "-DD" as
     * "DEFAULT".
     */
    private fun getEncodedMethodType(methodType:String):String{
        return when(methodType){
            "DEFAULT" -> "-DD"
            "GET" -> "-GT"
            "PUT" -> "-PU"
            "POST" -> "-PS"
            "PATCH" -> "-PT"
            "DELETE" -> "-DL"
            else -> "-DD"
        }
    }
    /**
     * An exact path match is preferred, ignoring one leading slash on either side. Wildcard
     * entries are tried only when there is no exact match, and DefaultCode is used when both
     * lookups fail. Within each lookup, the first matching FinApiName entry in declaration order
     * wins.
     */
    private fun methodEncodedCode(apiMethodName: String, methodType: String) : String{
        val getApi = FinApiName.values().firstOrNull{
            it.method == methodType && it.apiName.removePrefix("/") == apiMethodName.removePrefix("/")
        }
        // Entries containing "*" match any single path segment at that position
        val wildCard = FinApiName.values().firstOrNull {
            if (it.method == methodType && it.apiName.contains("*")) {
                val formattedName = it.apiName.removePrefix("/").split("/")
                val apiMethods = apiMethodName.removePrefix("/").split("/")
                formattedName.size == apiMethods.size && formattedName.withIndex().all { (i, part) ->
                    part == "*" || part == apiMethods[i]
                }
            } else {
                false
            }
        }

        // The three branches share the same method prefix and differ only in which apiCode follows
        // it.
        return if (getApi != null) {
            val preCodeTemp = getEncodedMethodType(methodType)
            "$preCodeTemp${getApi.apiCode}"
        } else if (wildCard != null) {
            val preCodeTemp = getEncodedMethodType(methodType)
            "$preCodeTemp${wildCard.apiCode}"
        }else {
            //set the default one
            val preCodeTemp = getEncodedMethodType(methodType)
            "$preCodeTemp${FinApiName.DefaultCode.apiCode}"
        }
    }
    /**
     * Returns an environment code followed by the method and API code. For example, a host
     * containing "callabex" and "UAT", method "POST" and a path with no FinApiName match gives
     * "UF-PS" plus DefaultCode's apiCode.
     */
    private fun getEnvironment(url: String? = null, methodType: String): String {
        var preCode = "U"
        // When there is no URL, the method is not encoded at all, and the result is just "U-N" or
        // "P-N".
        if (url.isNullOrEmpty()){
            if (isProdBuild){
                preCode = "P"
            }
            return "$preCode-N"
        }else{
            // A malformed URL makes the URL constructor throw; the exception is turned into null
            // so that the fallback branch below handles it.
            val formattedUrl : URL? = try { URL(url)} catch (ex : Exception){null}
            return formattedUrl?.let {
                val host = it.host
                // "callabex" is matched case-sensitively and is checked before exipay/bankint.
                // Within each group, "test" is checked before "uat", so a host containing both
                // gets "TF".
                preCode = when {
                    // The "callabex" check is case-sensitive and runs before the exipay/bankint
                    // check. Within each group, "test" is checked before "uat", so a host
                    // containing both gets the test code.
                    host.contains("callabex") -> {
                        when {
                            host.contains("test", ignoreCase = true) -> "TF"
                            host.contains("uat", ignoreCase = true) -> "UF"
                            host.contains("prod", ignoreCase = true) -> "PF"
                            else -> "NF"
                        }
                    }

                    // Hosts in this group that contain neither "test" nor "uat" are treated as
                    // production ("PE"), unlike the callabex group, which needs "prod" to get
                    // "PF".
                    host.contains("exipay") || host.contains("bankint") -> {
                        when {
                            host.contains("test", ignoreCase = true) -> "TE"
                            host.contains("uat", ignoreCase = true) -> "UE"
                            else -> "PE"
                        }
                    }
                    else -> if (isProdBuild) "P" else "U"
                }
                // URL.path excludes the query string and fragment, so query parameters never
                // affect the API code lookup.
                val preCodeTemp = methodEncodedCode(it.path,methodType)
                "$preCode$preCodeTemp"
            }?: run {
                if (isProdBuild){
                    preCode = "P"
                }else{
                    preCode = "N"
                }
                "$preCode-N"
            }
        }
    }
    /**
     * Returns an empty string when there is no server ref, so callers can always concatenate the
     * result. For example, a callabex UAT POST with errorCode "500" ends in "UF-PS", then the API
     * code, then "-500".
     */
    fun encodedServerRef(callabexServerRef: CallabexServerRef? = null) : String{
        return callabexServerRef?.let{
            val prefix = "\n\nError code: "
            val environment = getEnvironment(it.callUrl,it.methodName) + getErrorCode(it.errorCode)
            "$prefix${environment}"
        }?:run{
            ""
        }
    }
    /**
     * Gets a TransactionError from CallabexError
     * @param baseError
     * @return TransactionError
     *
     */
    private fun callabexErrorToTransactionError(
        baseError: Response,
        errorCode: ErrorCode = ErrorCode.CODE_SERVER_ERROR,
        callabexServerRef: CallabexServerRef? = null
    ): TransactionError {
        // Text priority is prompt, then message, then the generic description. The message and
        // result code are always SERVER_ERROR, but the error code comes from the caller.
        return when {
            !baseError.prompt.isNullOrEmpty() -> TransactionError(
                errorCode,
                Messages.SERVER_ERROR,
                baseError.prompt + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_SERVER_ERROR
            )

            baseError.message != null && baseError.message?.isNotEmpty() == true -> TransactionError(
                errorCode,
                Messages.SERVER_ERROR,
                baseError.message + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_SERVER_ERROR
            )

            else -> TransactionError(
                errorCode,
                Messages.SERVER_ERROR,
                Messages.SERVER_ERROR.description + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_SERVER_ERROR
            )
        }
    }

    /**
     * Parse Error and Returns A Transaction Error Response
     */

    fun returnBaseError(
        responseBodyString: String? = null,
        callabexServerRef: CallabexServerRef? = null
    ): TransactionError {
        // The 401 check uses the server ref's error code string and does not depend on the body
        // contents.
        val errorCode = if (callabexServerRef?.errorCode == "401") {
            ErrorCode.CODE_UNAUTHORIZED

        } else {
            ErrorCode.CODE_SERVER_ERROR
        }
        return try{
            // A body with leading whitespace, HTML or no opening brace skips parsing and gets the
            // generic text.
            if (responseBodyString != null && responseBodyString.startsWith("{")) {
                val baseError = Gson().fromJson(responseBodyString, BaseResponse::class.java)
                // If the parsed body has no response object, the cast throws, and the catch below
                // returns the generic error instead.
                callabexErrorToTransactionError(baseError.response as Response, errorCode, callabexServerRef)
            }else{
                TransactionError(
                    errorCode,
                    Messages.SERVER_ERROR,
                    Messages.SERVER_ERROR.description + encodedServerRef(callabexServerRef),
                    ResultCode.RESULT_CODE_SERVER_ERROR
                )
            }
        } catch(Ex : Exception){
            // Any Gson or cast failure gives the same generic text, while still keeping the
            // unauthorized code derived above.
            TransactionError(
                errorCode,
                Messages.SERVER_ERROR,
                Messages.SERVER_ERROR.description + encodedServerRef(callabexServerRef),
                ResultCode.RESULT_CODE_SERVER_ERROR
            )
        }
    }

    /**
     * Returns true only for a JSON object body whose response.status is 401. A null body, a
     * non-JSON body or an unparsable body all return false.
     */
    fun isUnAuthoriseError(responseBodyString: String?): Boolean {
        val isAuth401 = responseBodyString?.let {
            if (it.startsWith("{")) {
                try {
                    val baseError = Gson().fromJson(it, BaseResponse::class.java)
                    baseError.response?.status == 401
                } catch (ex: Exception) {
                    false
                }
            } else {
                false
            }
        }
        return isAuth401 ?: false
    }

    /**
     * Same parsing rules as isUnAuthoriseError, but checks for status 422 instead.
     */
    fun isWrongSessionToken(responseBodyString: String?): Boolean {
        val isWrongSessionToken = responseBodyString?.let {
            if (it.startsWith("{")) {
                try {
                    val baseError = Gson().fromJson(it, BaseResponse::class.java)
                    baseError.response?.status == 422
                } catch (ex: Exception) {
                    false
                }
            } else {
                false
            }
        }
        return isWrongSessionToken ?: false
    }

    /**
     * Returns the TransactionError from CallaBex
     */
    fun getTransactionErrorFromCallabex(momoTransResp: MomoTransResp, callabexServerRef: CallabexServerRef?=null) : TransactionError {
        // No error code is passed, so the result always uses CODE_SERVER_ERROR, even for
        // unauthorized responses.
        return callabexErrorToTransactionError(momoTransResp.response,
            callabexServerRef = callabexServerRef
        )
    }

    /**
     * Gets a TransactionError when there is error from server but no body in the response
     * @return TransactionError
     */
    fun getTransactionErrorWhenNoErrorBodyAvailable(
        httpResponseCode: Int = 0,
        callabexServerRef: CallabexServerRef?=null
    ) : TransactionError {
        // Only 401 maps to unauthorized; the default 0 and every other status give
        // CODE_SERVER_ERROR.
        val errorCode = when(httpResponseCode){
            401  -> ErrorCode.CODE_UNAUTHORIZED
            else -> ErrorCode.CODE_SERVER_ERROR

        }
        return TransactionError(
            errorCode,
            Messages.SERVER_ERROR,
            Messages.SERVER_ERROR.description + encodedServerRef(callabexServerRef),
            ResultCode.RESULT_CODE_SERVER_ERROR)
    }

    /**
     * Gets a TransactionError from ServerError
     */
    fun getTransactionErrorFromServerError(serverError: ServerError) : TransactionError {
        // An errorRef equal to the literal "Something went wrong" suppresses the reference line;
        // any other value is appended on a new line.
        return TransactionError(
            ErrorCode.CODE_SERVER_ERROR,
            Messages.SERVER_ERROR,
            Messages.SERVER_ERROR.description + if(serverError.errorRef == "Something went wrong")"" else "\nServer Reference: ${serverError.errorRef}",
            ResultCode.RESULT_CODE_SERVER_ERROR)
    }

    /**
     * Text priority is: the "payment.amount" entry when errors is a Map, then the server message
     * with its reference, then the generic description with an optional reference.
     */
    fun getTransactionErrorFromServerErrorForPaymentLink(serverError: ServerError):TransactionError{
        var message : String? = null
        val mapItems = serverError.errors as? Map<*, *>
        if (mapItems != null){
            val paymentAmountError = mapItems["payment.amount"]
            if (paymentAmountError != null){
                message = paymentAmountError.toString()
            }
        }
        val generalError = Messages.SERVER_ERROR.description + if(serverError.errorRef == "Something went wrong")"" else "\nServer Reference: ${serverError.errorRef}"
        // When a server message exists, the generic description is dropped. The reference line is
        // then always shown, even for "Something went wrong", and the text starts with a newline.
        val messages = if (serverError.message.isNullOrEmpty()) generalError else "\nServer Reference: ${serverError.errorRef}" + "\n${serverError.message}"
        // An amount validation error takes precedence over the other messages
        return TransactionError(
            ErrorCode.CODE_SERVER_ERROR,
            Messages.SERVER_ERROR,
            if (message.isNullOrEmpty()) messages else message,
            ResultCode.RESULT_CODE_SERVER_ERROR)
    }

    /**
     * Gets a TransactionError when response has html response
     */
    fun getTransactionErrorWhenResponseHasHTML(httpResponseCode: Int) : TransactionError {
        // The text is fixed apart from the HTTP status, and no encoded server reference is
        // appended.
        return TransactionError(
            ErrorCode.CODE_SERVER_ERROR,
            Messages.SERVER_ERROR,
            "Something went wrong. Please retry. If the problem persists, please contact support\nServer Error: http-$httpResponseCode",
            ResultCode.RESULT_CODE_SERVER_ERROR)
    }
}
