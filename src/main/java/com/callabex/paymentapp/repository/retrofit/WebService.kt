/*
 * Declares the HTTP endpoints as Retrofit methods. RestClient creates this one interface against
 * several base URLs, so a method only reaches the host of the instance it is called on. Most
 * methods return a Call that the caller must execute or enqueue; refreshAPMsToken instead suspends
 * and returns the Response. Paths with a leading slash replace the base URL's path, while paths
 * without one are appended to it.
 */
package com.callabex.paymentapp.repository.retrofit

import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundRequest
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroRoot
import com.callabex.paymentapp.repository.terminalstatus.TerminalStatusResponse
import com.callabex.paymentapp.ui.apms.models.APMSTokenRequest
import com.callabex.paymentapp.ui.apms.models.APMSTokenResponse
import com.callabex.paymentapp.ui.apms.models.CancelPaymentLinkResponse
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.GenerateLinkResponse
import com.callabex.paymentapp.ui.apms.models.PaymentLinkStatusResponse
import com.callabex.paymentapp.ui.apms.models.PaymentLinkTransactionsResponse
import com.callabex.paymentapp.ui.payJustNow.models.PjnCreatePaymentRequest
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponseList
import com.callabex.transactionstate.network.model.transaction.callabex_refresh_token.RefreshToken
import com.callabex.transactionstate.network.model.transaction.callabex_refresh_token.ResponseRefreshToken
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WebService {
    /**
     * Headers come from the caller's map on each call, so any key or token must be supplied per
     * request.
     */
    @POST("payments")
    fun createQrPjnPayment(@HeaderMap header: HashMap<String, String>, @Body createQrPjnPaymentRequest: PjnCreatePaymentRequest) : Call<PjnQrResponse>

    @GET("payments/{payment_id}")
    fun getPjnPaymentStatus(@HeaderMap header: HashMap<String, String>, @Path("payment_id") paymentId: String) : Call<PjnQrResponse>

    /**
     * createDate is sent as the query parameter named created.gte.
     */
    @GET("payments/list")
    fun getPaymentPjnTransactions(@HeaderMap header: HashMap<String, String>, @Query("created.gte") createDate: String) : Call<PjnQrResponseList>

    /**
     * The API key goes in the x-api-key header. Because of the leading slash, a base of host/api/
     * resolves to host/v/1/terminal-login.
     */
    @POST("/v/1/terminal-login")
    fun exiTerminalLogin(@Header("x-api-key") apiKey: String, @Body loginRequest: LoginRequest): Call<LoginResponse>

    /**
     * Relative path, so it is appended to the base URL's path; sent as PATCH with the RefreshToken
     * as a JSON body.
     */
    @PATCH("login")
    fun refreshToken(@Body refreshToken: RefreshToken): Call<ResponseRefreshToken>

    /**
     * Returns the raw ResponseBody, so no Gson conversion is applied.
     */
    @GET("/ping")
    fun validateLatency(): Call<ResponseBody>

    @GET("/v/1/transactions")
    fun getCardTransactionHistoryByCard(@HeaderMap header: HashMap<String, String>, @Query("transaction-id") transactionId: String, @Query("terminal-manufacturer-serial") terminalId : String): Call<TransactionResponseById>

    @POST("/v/1/transactions/{transaction-id}/cnp-refund")
    fun refundBalance(@HeaderMap header: HashMap<String, String>, @Path("transaction-id") transactionId: String, @Body refundReq : TRefundRequest): Call<RefundTransactionResponse>

    @GET("/v/1/transactions/{transaction-id}/refund-balance")
    fun getRefundBalance(@HeaderMap header: HashMap<String, String>, @Path("transaction-id") terminalTransID : String): Call<TRefundResponse>

    /**
     * Shares the path of getCardTransactionHistoryByCard; every map entry becomes a query
     * parameter, with each value turned into a string.
     */
    @GET("/v/1/transactions")
    fun getTransactionHistory(@HeaderMap header: HashMap<String, String>, @QueryMap params: HashMap<String, Any>): Call<TransactionResp>

    /**
     * Call<Unit> discards any response body, so only the status shows success.
     */
    @PUT("peach/{merchant-id}/{receipt-id}")
    fun receiptHeroRequest(@HeaderMap header: HashMap<String, String>, @Path(value ="merchant-id") merchantId: String, @Path(value = "receipt-id") receiptId: String, @Body receiptHeroRequest: ReceiptHeroRoot): Call<Unit>


    /**
     * APMs token generation
     * */
    @POST("/api/oauth/token")
    fun getAPMsToken(@Body tokenRequest: APMSTokenRequest): Call<APMSTokenResponse>

    /**
     * Same endpoint and body as getAPMsToken, but as a suspend function whose Response gives a
     * coroutine the status and body directly.
     */
    @POST("/api/oauth/token")
    suspend fun refreshAPMsToken(@Body tokenRequest: APMSTokenRequest): Response<APMSTokenResponse>


    /**
     * Payment Link APM
     * */
    @POST("/api/channels/{entityId}/payments")
    fun getPaymentQRLink(@Path("entityId") entityId: String,@Body generateLinkRequest: GenerateLinkRequest): Call<GenerateLinkResponse>

    /**
     * These payment link calls take no header parameters, so any auth must come from the client's
     * own interceptors, such as those getInstanceForPaymentLink installs.
     */
    @GET("/api/payments")
    fun getPaymentQRLinksTransactions(): Call<PaymentLinkTransactionsResponse>

    @GET("/api/payments/{paymentId}")
    fun getPaymentQRLinkStatus(@Path("paymentId") paymentId: String): Call<PaymentLinkStatusResponse>

    @DELETE("/api/payments/{paymentId}")
    fun cancelPaymentQRLink(@Path("paymentId") paymentId: String): Call<CancelPaymentLinkResponse>

    /**
     * Terminal status notice, through TerminalStatusApiClient.
     * */
    @GET("v1/terminal-status")
    fun getTerminalStatus(): Call<TerminalStatusResponse>

}
