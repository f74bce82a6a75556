/*
 * Declares the Retrofit HTTP endpoints the terminal uses against its backend: login, the
 * transaction steps (authorise, PIN, confirm, sign, refund, reverse, void), terminal management
 * (status, EMV config, firmware, test key, remote key injection) and log upload. Retrofit
 * generates the implementation from these annotations. Every method except the login returns an
 * unstarted Call, which the caller must execute or enqueue. A Call can run only once, so a retry
 * has to clone it, as CallbackWithRetry does. Most endpoints after the first transaction request
 * identify their target by a transaction id or terminal serial number placed in the path.
 */
package com.callabex.terminal_comms

import com.callabex.logging.entity.LogEntry
import com.callabex.transactionstate.network.model.TestTmk
import com.callabex.transactionstate.network.model.config.EmvConfigResponse
import com.callabex.transactionstate.network.model.config.FileInstallationConfirmations
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.login.LoginRequest
import com.callabex.transactionstate.network.model.login.LoginResponse
import com.callabex.transactionstate.network.model.rki.RKIConfirmRequest
import com.callabex.transactionstate.network.model.rki.RKIResponse
import com.callabex.transactionstate.network.model.rki.RkiRequest
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse as RKIResponse_v2
import com.callabex.transactionstate.network.model.status.StatusRequest
import com.callabex.transactionstate.network.model.status.StatusResponse
import com.callabex.transactionstate.network.model.transaction.request.AuthRequest
import com.callabex.transactionstate.network.model.transaction.request.ConfirmationRequest
import com.callabex.transactionstate.network.model.transaction.request.RefundRequest
import com.callabex.transactionstate.network.model.transaction.request.ReversalRequest
import com.callabex.transactionstate.network.model.transaction.request.SignatureRequest
import com.callabex.transactionstate.network.model.transaction.response.ConfirmationTransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.RefundResponse
import com.callabex.transactionstate.network.model.transaction.response.ReversalTransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.SignatureTransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    /**
     * The only suspend endpoint, so it returns the parsed LoginResponse directly instead of a
     * Call, and Retrofit throws an HttpException on a non-2xx status. It is also the only endpoint
     * that sends the x-api-key header. The leading slash makes Retrofit resolve this path from the
     * host root, dropping any path in the base URL, unlike the relative paths used by most
     * endpoints below.
     */
    @POST("/v/1/terminal-login")
    suspend fun exiTerminalLogin(
        @Header("x-api-key") apiKey: String,
        @Body loginRequest: LoginRequest
    ): LoginResponse

    /**
     * Opens a transaction. The same AuthRequest body type is reused by the PIN follow-up below.
     */
    @POST("v/1/transactions")
    fun sendAuthRequest(@Body body: AuthRequest): Call<TransactionResponse>

    @POST("v/1/transactions/{transaction-id}/pin")
    fun submitPinForAPreviouslyContactlessTransaction(
        @Path("transaction-id") transactionId: String,
        @Body body: AuthRequest
    ): Call<TransactionResponse>

    @POST("v/1/transactions/{transactionId}/refund")
    fun sendRefundRequest(
        @Path("transactionId") transactionId: String,
        @Body body: RefundRequest
    ): Call<RefundResponse>

    @POST("v/1/transactions/{transactionId}/confirm")
    fun sendConfirmationRequest(
        @Path("transactionId") transactionId: String,
        @Body confirmationRequest: ConfirmationRequest
    ): Call<ConfirmationTransactionResponse>

    @POST("v/1/transactions/{transactionId}/sign")
    fun submitSignatureRequest(
        @Path("transactionId") transactionId: String,
        @Body signatureRequest: SignatureRequest
    ): Call<SignatureTransactionResponse>

    /**
     * Unlike sendReversalRequest, this identifies the transaction by a referenceId query parameter
     * instead of a path segment, so the URL has no id in its path.
     */
    @POST("v/1/transactions/reverse")
    fun sendReversalRequestWithReferenceId(
        @Query("referenceId") referenceId: String,
        @Body reversalRequest: ReversalRequest
    ): Call<ReversalTransactionResponse>

    @POST("v/1/transactions/{transactionId}/reverse")
    fun sendReversalRequest(
        @Path("transactionId") transactionId: String,
        @Body reversalRequest: ReversalRequest
    ): Call<ReversalTransactionResponse>

    /**
     * Void reuses the ReversalRequest body but parses the reply as a VoidResponse.
     */
    @POST("v/1/transactions/{transactionId}/void")
    fun sendVoidRequest(
        @Path("transactionId") transactionId: String,
        @Body reversalRequest: ReversalRequest
    ): Call<VoidResponse>

    /**
     * Status is sent with POST because it carries a StatusRequest body along with the serial
     * number in the path.
     */
    @POST("v/1/tms/status/{terminalSerialNo}")
    fun getStatus(
        @Path("terminalSerialNo") serialNumber: String,
        @Body statusRequest: StatusRequest
    ): Call<StatusResponse>

    /**
     * This path is also root-relative because of its leading slash. It is the only terminal
     * management endpoint here that takes no serial number.
     */
    @GET("/v/1/tms/tmk/test-tmk")
    fun getTestTMK(): Call<TestTmk>

    @GET("v/1/tms/config/{terminalSerialNo}")
    fun getEMVConfig(@Path("terminalSerialNo") serialNumber: String): Call<EmvConfigResponse>

    @GET("v/1/tms/firmware/{terminalSerialNo}")
    fun getFirmware(@Path("terminalSerialNo") serialNumber: String): Call<List<Firmware>>

    /**
     * A PUT with no body: the serial number and config id are both path segments. Like the other
     * confirmations, it returns the raw ResponseBody, which the caller must close or fully read so
     * that OkHttp releases the connection.
     */
    @PUT("v/1/tms/config/confirm/{terminal-serial-no}/{terminal-config-id}")
    fun confirmEmvConfig(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Path("terminal-config-id") terminalConfigId: String
    ): Call<ResponseBody>

    @PUT("v/1/tms/firmware/confirm/{terminal-serial-no}")
    fun confirmFirmware(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Body fileInstallationConfirmations: FileInstallationConfirmations
    ): Call<ResponseBody>

    @POST("v/1/tms/rki/{terminal-serial-no}")
    fun requestRKIData(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Body rkiRequest: RkiRequest
    ): Call<RKIResponse>

    /**
     * Version 2 sends the same RkiRequest body as version 1 but parses the reply as
     * RKIResponse_v2. The two confirm endpoints below differ in their body types as well.
     */
    @POST("v/2/tms/rki/{terminal-serial-no}")
    fun requestRKIDataV2(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Body rkiRequest: RkiRequest
    ): Call<RKIResponse_v2>

    @POST("v/1/tms/rki/{terminal-serial-no}/confirm")
    fun confirmRki(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Body confirmRkiRequest: RKIConfirmRequest
    ): Call<ResponseBody>

    @POST("v/2/tms/rki/{terminal-serial-no}/confirm")
    fun confirmRkiV2(
        @Path("terminal-serial-no") terminalSerialNumber: String,
        @Body confirmRkiRequest: ConfirmRKIRequest
    ): Call<ResponseBody>

    /**
     * Uploads a whole batch of log entries in a single request body.
     */
    @POST("v/1/logs")
    fun submitDebugLogs(
        @Body logEntries: ArrayList<LogEntry>
    ): Call<ResponseBody>
}
