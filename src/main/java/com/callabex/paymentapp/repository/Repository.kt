package com.callabex.paymentapp.repository

import androidx.lifecycle.LiveData

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.localstorage.db.dao.EODDao
import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem
import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.network.transaction.confirm.ConfirmTransaction
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundRequest
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroApiClient
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroRoot
import com.callabex.paymentapp.repository.retrofit.PayNowApiClient
import com.callabex.paymentapp.repository.retrofit.RestClient
import com.callabex.paymentapp.repository.terminalstatus.TerminalStatusApiClient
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
import com.callabex.paymentapp.utils.ServerUtils
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.transaction.response.TransactionResp

import java.util.HashMap

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * Repository act as the central layer to handle data operations. It abstracts access to multiple data sources
 * used to get & save data
 * @property eodDao - used to fetch data from room db for EOD operation
 */
class Repository @Inject constructor(
    private val eodDao: EODDao,
    val dataStorePref: DataStorePref,
    private val _appInfo: App
){

    /**
     * Public read-only view of the injected app info, so callers can attach it to requests.
     */
    val appInfo: App = _appInfo

    fun exiTerminalLogin(loginRequest: LoginRequest): Call<LoginResponse>? {
        // Returns null when no Exi client instance exists, so callers must handle a missing call.
        return if (RestClient.getExiInstance() != null) {
            RestClient.getExiInstance()!!.exiTerminalLogin("YOUR_API_KEY", loginRequest)
        } else {
            null
        }
    }

    /**
     * Confirm transaction status
     *
     * @param authToken autorization token
     * @param status status of transection
     */
    fun confirmTransactionStatus(authToken: String, status: String){

        // Determine if a reference ID exists and save into ConfirmTransaction() constructor.
        if(Transaction.referenceId.isNotEmpty()){

            // A UUID reference goes into the second ConfirmTransaction slot, anything else into
            // the first; the unused slot is null.
            val isUUID = ServerUtils.isValidUUID(Transaction.referenceId)

            val pInputData = if(isUUID){
                ConfirmTransaction(
                    null,
                    Transaction.referenceId,
                    status
                )
            } else {
                ConfirmTransaction(
                    Transaction.referenceId,
                    null,
                    status
                )
            }
            // App info is attached after construction because it is not a constructor argument.
            pInputData.appInfo = appInfo

        }else{
            // An empty reference ID returns without building any confirmation.
            return
        }

    }

    /**
     * Transaction data call
     *
     * @param header
     * @param request
     */
    fun transactionDataCall(header: HashMap<String, String>, request: HashMap<String, Any>):
            Call<TransactionResp>? {
        // Null when no Exi client instance exists; the header and body maps are passed through
        // unchanged.
        return RestClient.getExiInstance()?.getTransactionHistory(header,request)
    }

    /**
     * Get card transaction history by card
     *
     * @param header
     * @param transID
     * @param terminalId
     */
    fun getCardTransactionHistoryByCard(header: HashMap<String,String>, transID: String, terminalId: String):
            Call<TransactionResponseById>?{
        return RestClient.getExiInstance()?.getCardTransactionHistoryByCard(header, transID, terminalId)
    }

    /**
     * Get the API token for APMs
     *
     * @param request
     */
    fun getAPMsToken(request: APMSTokenRequest): Call<APMSTokenResponse>?{
        // The APMs token comes from its own client instance, separate from the payment link
        // client.
        return RestClient.instanceForAPMsToken?.getAPMsToken(request)
    }

    /**
     * Gets the payment QR link
     *
     * @param entityId
     * @param request
     */
    fun getPaymentQRLink(entityId: String, request: GenerateLinkRequest): Call<GenerateLinkResponse>? {
        // The payment link client is built from dataStorePref; a null client gives a null call.
        return RestClient.getInstanceForPaymentLink(dataStorePref)?.getPaymentQRLink(entityId, request)
    }

    /**
     * Cancel the payment QR link
     *
     * @param paymentId
     */
    fun cancelQRPayment(paymentId: String): Call<CancelPaymentLinkResponse>? {
        return RestClient.getInstanceForPaymentLink(dataStorePref)?.cancelPaymentQRLink(paymentId)
    }

    /**
     * Gets the status QR payment
     *
     * @param paymentId
     */
    fun getStatusQRPayment(paymentId: String): Call<PaymentLinkStatusResponse>?{
        return RestClient.getInstanceForPaymentLink(dataStorePref)?.getPaymentQRLinkStatus(paymentId)
    }

    /**
     * Gets all payment link transactions
     */
    fun getAllPaymentLinkTransactions(): Call<PaymentLinkTransactionsResponse>?{
        return RestClient.getInstanceForPaymentLink(dataStorePref)?.getPaymentQRLinksTransactions()
    }

    /*
        ============================================================
        ================ Handling Network Validation ===============
        ============================================================
    */

    /**
     * Validate latency
     *
     */
    fun validateLatency(): Call<ResponseBody>?{
        // Null when no ping client instance exists, so a null result is not a latency answer.
        return RestClient.getInstanceForPing()?.validateLatency()
    }

    /**
     * Validate the network instances.
     *
     */
    fun validateInstances(){
        // Checks the network client instances, after which the getters above may return null.
        RestClient.validateNetworkInstances()
    }


    // room DB functions
    /**
     * Insert EOD trans item database
     *
     * @param eodTransItem
     */
    suspend fun insertEodTransItemDB(eodTransItem: EodTransItem){
        // Suspend call, so it must run from a coroutine.
        eodDao.insertEod(eodTransItem)
    }

    /**
     * Gets all eod trans item from database
     *
     */
    fun getAllEODTransItemFromDB(): LiveData<List<EodTransItem>>{
        // Room LiveData re-emits the full list whenever the table changes; observe it rather than
        // polling.
        return eodDao.getAllEODTransItem()
    }

    /**
     * Delete eod data from database
     *
     */
    fun deleteEODDataFromDB(){
        // Not a suspend call, so it runs on the caller's thread.
        eodDao.deleteEodTransactions()
    }

    /**
     * Get specific item from database
     *
     * @param id
     */
    suspend fun getSpecificEodItemFromDB(id: Int): EodTransItem? {
        // Null when no row has this id.
        return eodDao.getEodTransItemsById(id)
    }

    // Card Not Present Refund API Calls
    /**
     * Call API to get the refund balance of a transaction
     *
     * @param header
     * @param transID
     */
    fun checkRefundBalance(header: HashMap<String, String>, transID: String):
            Call<TRefundResponse>? {
        // Null when no Exi client instance exists; transID names the transaction whose remaining
        // refundable balance is queried.
        return RestClient.getExiInstance()?.getRefundBalance(header,transID)
    }

    /**
     * Call API to refund a card not present transaction
     *
     * @param header
     * @param transID
     * @param request
     */
    fun cardNotPresentRefund(header: HashMap<String, String>, transID: String,request: TRefundRequest):
            Call<RefundTransactionResponse>? {
        // Uses the same Exi client as the balance check, so both return null together when it is
        // absent.
        return RestClient.getExiInstance()?.refundBalance(header, transID, request)
    }

    /**
     * Unlike the Exi calls, the PayJustNow calls return a non-null Call.
     */
    fun getJpnPaymentQRLink(header: HashMap<String, String>,request: PjnCreatePaymentRequest): Call<PjnQrResponse>{
        return PayNowApiClient.getService().createQrPjnPayment(header,request)
    }



    fun getPjnPaymentStatus(header: HashMap<String, String>,paymentId:String): Call<PjnQrResponse>{
        return PayNowApiClient.getService().getPjnPaymentStatus(header,paymentId)
    }

    /**
     * createdGte is passed as given; only transactions created at or after it are requested.
     */
    fun getAllPjnTransactions(header: HashMap<String, String>,createdGte:String): Call<PjnQrResponseList>{
        return PayNowApiClient.getService().getPaymentPjnTransactions(header,createdGte)
    }

    /**
     * The response body is Unit, so only the call outcome is meaningful.
     */
    fun receiptHeroRequest(header: HashMap<String, String>,merchantId: String,receiptId: String,request: ReceiptHeroRoot): Call<Unit> {
        return ReceiptHeroApiClient.service.receiptHeroRequest(header,merchantId,receiptId,request)
    }

    fun getTerminalStatus(): Call<TerminalStatusResponse> {
        return TerminalStatusApiClient.service.getTerminalStatus()
    }
}
