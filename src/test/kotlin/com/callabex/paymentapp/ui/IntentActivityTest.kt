/*
 * Drives IntentActivity as a calling app would: each request is JSON in the "receiving_key" extra,
 * and the answer is read back from the activity's result. The call helper runs the activity
 * through runIntentActivity, requires RESULT_OK and parses the ResultObject. Its user callback,
 * such as closeOutcome or supervisorRefundsThenCloseOutcome, is passed on with the activity and a
 * fragment. Tests that void, look up or refund first make sales through the same helper and use
 * the transactions returned, so the gateway's list builds up within one test.
 */
package com.callabex.paymentapp.ui

import android.content.Intent
import android.view.View
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.R
import com.callabex.paymentapp.runIntentActivity
import com.callabex.paymentapp.supervisorRefundsThenCloseOutcome
import com.callabex.paymentapp.closeOutcome
import com.callabex.paymentapp.startForCallers
import com.callabex.paymentapp.tap
import com.callabex.paymentapp.ui.error.ErrorFragment
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Another app (a POS) calls the payment app with the intent com.callabex.paymentapp.intentAction and
 * its request under "receiving_key"; the payment app runs the job against the gateway stand-in and
 * the SDK stand-in's card and answers RESULT_OK with the ResultObject under "resulting_key".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class IntentActivityTest {

    private val run = ProgramRun()

    @Before
    fun start() {
        // JUnit 4 creates a new instance for each test, so each test starts its own ProgramRun
        // here and stops it in stop().
        run.startForCallers()
    }

    @After
    fun stop() = run.stop()

    /**
     * The default user does nothing, which suits requests that need no tap on any screen.
     */
    private fun call(request: String, user: (IntentActivity, androidx.fragment.app.Fragment?) -> Unit = { _, _ -> }): ResultObject {
        val intent = Intent("com.callabex.paymentapp.intentAction").putExtra("receiving_key", request)
        val activity = run.runIntentActivity(intent, user = user)
        val answer = shadowOf(activity).resultIntent
        // Errors are still expected as RESULT_OK; a failure is reported inside ResultObject
        // through finalResultStatus and intentError.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        return Gson().fromJson(answer.getStringExtra("resulting_key"), ResultObject::class.java)
    }

    /**
     * The amount also names the order: sale(2500) sends merchantTransactionId ORD-2500, which the
     * approved transaction must echo in posData.
     */
    private fun sale(amount: Long) = call(
        """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":$amount,"tipAmount":0,
           "merchantActivationPin":"246810","externalPosData":{"merchantTransactionId":"ORD-$amount"}}}}""",
        ::closeOutcome
    )

    @Test
    fun saleIsPaidByCardAndAnsweredWithTheApprovedTransaction() {
        val result = sale(2500)

        assertEquals(RequestType.SaleIntent, result.receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, result.finalResultStatus)
        val paid = result.transaction!!
        assertTrue(paid.isApproved)
        assertEquals(2500L, paid.amount)
        assertEquals("approved_confirmed", paid.transactionResult)
        assertEquals("STANDIN0001", paid.manufacturerSerialNumber)
        assertEquals("ORD-2500", paid.posData?.get("merchantTransactionId"))
    }

    @Test
    fun saleWithCashbackCarriesTheCashbackAmount() {
        val result = call(
            """{"receiveAction":"SaleWithCashbackIntent","actionObject":{"saleWithCashbackObject":{"amount":5000,
               "otherAmount":2000,"merchantActivationPin":"246810"}}}""",
            ::closeOutcome
        )

        assertEquals(RequestType.SaleWithCashbackIntent, result.receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, result.finalResultStatus)
        assertTrue(result.transaction!!.isApproved)
        // otherAmount carries the cashback of 2000 requested with the 5000 sale.
        assertEquals(2000L, result.transaction!!.otherAmount)
    }

    @Test
    fun voidOfASaleIsConfirmedAndTheLastTransactionShowsItVoided() {
        val sold = sale(1800).transaction!!

        // The void names the sale by the transactionId the sale's answer returned.
        val voided = call("""{"receiveAction":"VoidIntent","actionObject":{"voidObject":{"transactionId":"${sold.transactionId}"}}}""")
        assertEquals(RequestType.VoidIntent, voided.receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, voided.finalResultStatus)

        val last = call("""{"receiveAction":"LastTransactionIntent","actionObject":{"transactionObject":{}}}""")
        // The last transaction is still the sale itself, now with result voided, and not a
        // separate void entry.
        assertEquals(sold.transactionId, last.posTransactionList!!.single().id)
        assertEquals("voided", last.posTransactionList!!.single().transactionResult)
    }

    @Test
    fun lastTransactionAndSearchAnswerFromTheGatewaysList() {
        val first = sale(1100).transaction!!
        val second = sale(2200).transaction!!

        val last = call("""{"receiveAction":"LastTransactionIntent","actionObject":{"transactionObject":{}}}""")
        assertEquals(RequestType.LastTransactionIntent, last.receiveAction)
        // Of the two sales, only the later one comes back as the last transaction.
        assertEquals(listOf(second.transactionId), last.posTransactionList!!.map { it.id })

        // Searching by the first sale's RRN, with up to 10 results allowed, finds that sale alone.
        val byRrn = call(
            """{"receiveAction":"SearchTransaction","actionObject":{"transactionObject":{"searchMap":
               {"TRANSACTION_RRN":"${first.rrn}","TRANSACTION_RESULT_COUNT":10}}}}"""
        )
        assertEquals(RequestType.SearchTransaction, byRrn.receiveAction)
        assertEquals(listOf(first.transactionId), byRrn.posTransactionList!!.map { it.id })
    }

    @Test
    fun refundOfASaleIsAuthorisedByTheSupervisorAndAnsweredWithTheRefund() {
        val sold = sale(3000).transaction!!

        // The refund runs with supervisorRefundsThenCloseOutcome as the user and is answered as a
        // new REFUND transaction for the full 3000, with an id of its own.
        val result = call(
            """{"receiveAction":"RefundIntent","actionObject":{"refundObject":{"amount":3000,
               "transactionId":"${sold.transactionId}"}}}""",
            ::supervisorRefundsThenCloseOutcome
        )

        assertEquals(RequestType.RefundIntent, result.receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, result.finalResultStatus)
        assertEquals(3000L, result.transaction!!.amount)
        assertTrue(result.transaction!!.isApproved)
        assertEquals(PosTransactionType.REFUND, result.transaction!!.transactionType)
        assertTrue(result.transaction!!.transactionId != sold.transactionId)
    }

    @Test
    fun requestOverTheAmountLimitIsAnsweredWithInvalidInputAfterTheErrorScreen() {
        var errorShown = false
        // An amount of 1000000000 is over the limit, so the error screen appears; the callback
        // records this and taps close, and the caller then gets CODE_ERROR with
        // INVALID_INPUT_DATA_RECEIVED_VIA_INTENT.
        val result = call(
            """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":1000000000}}}"""
        ) { activity, shown ->
            if (shown is ErrorFragment) {
                errorShown = true
                // findViewById returns null when no close button is found, and ?.let then taps
                // nothing for that fragment.
                activity.findViewById<View>(com.callabex.commonuilib.R.id.btn_close)?.let(::tap)
            }
        }

        assertTrue(errorShown)
        assertEquals(FinalResultStatus.CODE_ERROR, result.finalResultStatus)
        assertEquals(IntentErrorCode.INVALID_INPUT_DATA_RECEIVED_VIA_INTENT, result.intentError!!.errorCode)
    }

    @Test
    fun paymentLinkSaleOnATerminalWithoutPaymentLinksIsAnsweredTerminalNotSetup() {
        // The merchant's configuration (stubs/gateway/terminals.json) has no payment-link credentials.
        val result = call(
            """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":1500,"paymentMode":"payment_link",
               "merchantActivationPin":"246810"}}}"""
        ) { activity, shown ->
            if (shown is ErrorFragment) activity.findViewById<View>(com.callabex.commonuilib.R.id.btn_close)?.let(::tap)
        }

        // Without payment-link credentials, the link sale is answered as TERMINAL_NOT_SETUP once
        // the error screen is closed.
        assertEquals(FinalResultStatus.CODE_ERROR, result.finalResultStatus)
        assertEquals(IntentErrorCode.TERMINAL_NOT_SETUP, result.intentError!!.errorCode)
    }
}
