/*
 * Runs the client library's Sale, TransactionLookup and Refund builders from an application
 * context and follows their intents by hand through Robolectric shadows. In the sale test,
 * CommunicationActivity is started from the intent the library sent, and the intent it starts for
 * a result is checked for its action and for the JSON under receiving_key. That intent is then run
 * through the payment app via ProgramRun, and the result is fed back so the listener receives the
 * summary. The second test only checks that lookup and refund requests each open
 * CommunicationActivity with the right request type.
 */
package com.sysaza.intentApi

import android.app.Application
import android.content.Intent
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.runIntentActivity
import com.callabex.paymentapp.closeOutcome
import com.callabex.paymentapp.startForCallers
import org.junit.After
import org.junit.Before
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sysaza.intentApi.builder.Refund
import com.sysaza.intentApi.builder.Sale
import com.sysaza.intentApi.builder.TransactionLookup
import com.sysaza.intentApi.callback.RefundTransactionListener
import com.sysaza.intentApi.callback.SaleTransactionListener
import com.sysaza.intentApi.callback.TransactionListener
import com.sysaza.intentApi.model.error.IntentError
import com.sysaza.intentApi.model.request.RequestObject
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.transactionHistory.PosTransactionResult
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The client library in the calling app: a sale goes out as the payment app's intent, the payment
 * app runs it on the terminal (stand-ins), and its answer comes back to the caller's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SaleThroughPaymentAppTest {

    /**
     * A ProgramRun with no data file. startForCallers prepares it before each test and stop ends
     * it after.
     */
    private val run = ProgramRun()

    @Before
    fun start() {
        run.startForCallers()
    }

    @After
    fun stop() = run.stop()

    @Test
    fun saleGoesOutAsThePaymentAppIntentAndItsAnswerReachesTheListener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The listener fills these lists; the test expects exactly one summary and no errors.
        val received = mutableListOf<PosTransactionSummary>()
        val errors = mutableListOf<IntentError>()
        val listener = object : SaleTransactionListener {
            override fun alertSaleTransactionResponse(saleTransactionData: PosTransactionSummary) {
                received += saleTransactionData
            }
            override fun alertError(error: IntentError) { errors += error }
        }

        val builder = Sale.Builder(app, listener)
        // Each setter's value reappears in the request JSON below: the PIN, the tip of 150 and the
        // table entry.
        builder.setMerchantActivationPin("246810")
        builder.setTipAmount(150)
        builder.setExternalPosData(mapOf("table" to "7"))
        // The amount 2500 excludes the tip, which comes back added into the summary amount.
        builder.build().startTransaction(2500)

        // The library opens its own CommunicationActivity, which asks the payment app for a result.
        val toCommunication = shadowOf(app).nextStartedActivity
        // setup takes the activity through create, start and resume, by which point it has started
        // the payment app's activity for a result.
        val communication = Robolectric.buildActivity(CommunicationActivity::class.java, toCommunication).setup().get()
        val forResult = shadowOf(communication).nextStartedActivityForResult
        val toPaymentApp = forResult.intent

        assertEquals("com.callabex.paymentapp.intentAction", toPaymentApp.action)
        // The intent must resolve to IntentActivity through the package manager, not merely carry
        // the action.
        assertEquals("com.callabex.paymentapp.ui.IntentActivity",
            app.packageManager.resolveActivity(toPaymentApp, 0)!!.activityInfo.name)
        // What the payment app reads from "receiving_key".
        val request = Gson().fromJson(toPaymentApp.getStringExtra("receiving_key"), RequestObject::class.java)
        assertEquals(RequestType.SaleIntent, request.receiveAction)
        val sale = request.actionObject.saleObject!!
        assertEquals(2500L, sale.amount)
        assertEquals(150L, sale.tipAmount)
        assertEquals("246810", sale.merchantActivationPin)
        assertEquals("7", sale.externalPosData!!["table"])

        // The payment app (IntentActivity) runs the sale on the terminal and answers RESULT_OK with
        // the ResultObject as JSON under "resulting_key"; the person at the terminal closes the outcome.
        val paymentApp = run.runIntentActivity(Intent(toPaymentApp), user = ::closeOutcome)
        // Delivers the payment app's result code and intent to CommunicationActivity as the answer
        // to its request. That answer is what reaches the listener.
        shadowOf(communication).receiveResult(toPaymentApp, shadowOf(paymentApp).resultCode, shadowOf(paymentApp).resultIntent)

        val summary = received.single()
        assertTrue(summary.isApproved)
        assertEquals(2650L, summary.amount) // the sale and the tip, charged together
        assertEquals(PosTransactionType.SALE, summary.transactionType)
        // The external POS data sent with the sale comes back in the summary's posData.
        assertEquals("7", summary.posData!!["table"])
        assertTrue(errors.isEmpty())
        // After delivering the answer, CommunicationActivity is finishing.
        assertTrue(communication.isFinishing)
    }

    @Test
    fun lookupAndRefundFromTheApplicationContextOpenCommunicationActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val lookupListener = object : TransactionListener {
            override fun alertTransactionLookupResponse(saleTransactions: List<PosTransactionResult>?) {}
            override fun alertError(error: IntentError) {}
        }
        val refundListener = object : RefundTransactionListener {
            override fun alertRefundTransactionResponse(refundTransactionData: PosTransactionSummary) {}
            override fun alertError(error: IntentError) {}
        }

        // No service is bound, so each request goes out through the library's CommunicationActivity.
        fun startedFor(expected: RequestType) {
            // Each call takes the next activity the application started, so the checks must follow
            // the same order as the requests.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(CommunicationActivity::class.java.name, started.component!!.className)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the application.
            assertTrue((started.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
            assertEquals(expected, Gson().fromJson(started.getStringExtra("receiving_key"), RequestObject::class.java).receiveAction)
        }
        // Both listeners do nothing; only the started intents are checked.
        TransactionLookup.Builder(app, lookupListener).build().lastTransaction()
        startedFor(RequestType.LastTransactionIntent)
        // Only the request type of the intent that follows this refund of 1200 is checked.
        Refund.Builder(app, refundListener).build().refundTransaction(1200, "0b6f2c1e-5a3d-4c8e-9f1a-2d7e6b4c3a10")
        startedFor(RequestType.RefundIntent)
    }
}
