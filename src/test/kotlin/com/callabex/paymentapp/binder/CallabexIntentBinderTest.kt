/*
 * Drives the payment app's bound service the way a calling app would: each test sends a JSON
 * request through the interface obtained in bind(), lets the program run any payment screen the
 * service starts, then reads the ResultObject the callback stored under its short key. bind()
 * needs the run to have reached the dashboard first, because the service's login relies on that
 * activation, and stop() ends the run after each test. Sale, cashback, void and refund requests
 * each start an activity that runIntentActivity plays through.
 */
package com.callabex.paymentapp.binder

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.runIntentActivity
import com.callabex.paymentapp.supervisorRefundsThenCloseOutcome
import com.callabex.paymentapp.closeOutcome
import com.google.gson.Gson
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosTransactionType
import com.sysaza.paymentapp.CallabexIntentCallback
import com.sysaza.paymentapp.CallabexIntentInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Another app binds the payment app's service (action callabexIntentIntegration) and calls
 * CallabexIntentInterface; each answer comes back on its CallabexIntentCallback as
 * {"resulting_key": ResultObject JSON}.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CallabexIntentBinderTest {

    /**
     * One program run shared by setup, test and teardown; JUnit makes a new instance of the class
     * for each test, so each test gets a new run.
     */
    private val run = ProgramRun()
    /**
     * A getter rather than a stored value, so each use reads the application context of the
     * current Robolectric environment.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** What the calling app's callback received, by callback method. */
    private val answers = mutableMapOf<String, ResultObject>()
    /**
     * Each override parses the "resulting_key" extra and stores it under a fixed short key,
     * replacing any earlier answer of the same kind, so a test sees only the latest answer per
     * kind.
     */
    private val callback = object : CallabexIntentCallback.Stub() {
        private fun keep(name: String, extras: Map<String, String>) {
            answers[name] = Gson().fromJson(extras["resulting_key"], ResultObject::class.java)
        }
        override fun alertSaleResponse(extras: Map<String, String>) = keep("sale", extras)
        override fun alertRefundResponse(extras: Map<String, String>) = keep("refund", extras)
        override fun alertLastTransaction(extras: Map<String, String>) = keep("last", extras)
        override fun alertSearchTransactionResponse(extras: Map<String, String>) = keep("search", extras)
        override fun alertVoidResponse(extras: Map<String, String>) = keep("void", extras)
        override fun alertSaleWithCashbackResponse(extras: Map<String, String>) = keep("cashback", extras)
    }

    /**
     * Set in bind() from the binder the service returns; a test that ran without bind() would fail
     * on first use.
     */
    private lateinit var service: CallabexIntentInterface

    @Before
    fun bind() {
        // The service logs in with the PIN stored when the terminal was activated in the app
        // ("open the app 1st and login"), so the merchant activates it once from the launcher.
        run.start().toDashboard()
        // The explicit package limits resolution to this app; if nothing in the manifest matches
        // the action, !! throws before any service is built.
        val bind = Intent("callabexIntentIntegration").setPackage(app.packageName)
        val resolved = app.packageManager.resolveService(bind, 0)!!
        // Confirms that the action resolves to CallabexIntentBinder, so the service built next is
        // the one another app would reach.
        assertEquals(CallabexIntentBinder::class.java.name, resolved.serviceInfo.name)
        // The service is created directly instead of through bindService, and asInterface wraps
        // the binder that its onBind returns.
        val controller = Robolectric.buildService(CallabexIntentBinder::class.java, bind).create()
        service = CallabexIntentInterface.Stub.asInterface(controller.get().onBind(bind))
        // Gives the run 1000 of idle time after the service's creation before any request is sent.
        run.idle(1000)
    }

    @After
    fun stop() = run.stop()

    /** The service opens the payment screens; the person at the terminal closes the outcome. */
    private fun paymentScreensRun() {
        // nextStartedActivity takes the oldest intent the application started and removes it; if
        // there is none, the flag check below fails on null.
        val started = shadowOf(app).nextStartedActivity
        // The service starts an activity from outside any activity, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
        run.runIntentActivity(started, user = ::closeOutcome)
    }

    @Test
    fun saleAndItsVoidAnswerOnTheCallback() {
        // Amounts are whole numbers in the request and come back unchanged: 4200 here is checked
        // as 4200L on the answer's transaction.
        service.startSaleTransaction(callback, """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":4200,"tipAmount":0}}}""")
        paymentScreensRun()

        // getValue throws if no sale answer has come, so the callback must have fired by the time
        // paymentScreensRun returns.
        val sale = answers.getValue("sale")
        assertEquals(FinalResultStatus.CODE_SUCCESS, sale.finalResultStatus)
        assertEquals(4200L, sale.transaction!!.amount)
        assertTrue(sale.transaction!!.isApproved)

        // The void names the sale by the transactionId from its answer, and its screen runs with
        // runIntentActivity's default user instead of closeOutcome.
        service.performVoid(callback, """{"receiveAction":"VoidIntent","actionObject":{"voidObject":{"transactionId":"${sale.transaction!!.transactionId}"}}}""")
        run.runIntentActivity(shadowOf(app).nextStartedActivity)
        assertEquals(RequestType.VoidIntent, answers.getValue("void").receiveAction)
        assertEquals(FinalResultStatus.CODE_SUCCESS, answers.getValue("void").finalResultStatus)
    }

    @Test
    fun cashbackSaleThenLastTransactionAndSearchAnsweredInsideTheService() {
        // amount 6000 with otherAmount 1500; the answer must carry the 1500 back as the
        // transaction's otherAmount.
        service.startSaleWithCashbackTransaction(
            callback,
            """{"receiveAction":"SaleWithCashbackIntent","actionObject":{"saleWithCashbackObject":{"amount":6000,"otherAmount":1500}}}"""
        )
        paymentScreensRun()
        val paid = answers.getValue("cashback").transaction!!
        assertEquals(1500L, paid.otherAmount)
        assertTrue(paid.isApproved)

        // Lookups are answered by the service itself: no screen opens.
        service.getLastTransaction(callback, """{"receiveAction":"LastTransactionIntent","actionObject":{"transactionObject":{}}}""")
        // The search is keyed on the rrn from the cashback answer, so both lookups should find
        // that same single transaction.
        service.searchTransaction(
            callback,
            """{"receiveAction":"SearchTransaction","actionObject":{"transactionObject":{"searchMap":{"TRANSACTION_RRN":"${paid.rrn}"}}}}"""
        )
        // Both lookups go out without waiting in between, so their answers may arrive in either
        // order; the poll ends only when both keys are present.
        run.waitFor("the lookups' answers") { "last" in answers && "search" in answers }
        // Drains every activity started since, stopping at the first null, and none may carry the
        // payment screens' action.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == "com.callabex.paymentapp.intentAction" })
        // Each answer names the request it answers, though the search was sent before the last-transaction answer came.
        assertEquals(RequestType.LastTransactionIntent, answers.getValue("last").receiveAction)
        // Exactly one entry is expected, the cashback sale's id.
        assertEquals(listOf(paid.transactionId), answers.getValue("last").posTransactionList!!.map { it.id })
        assertEquals(listOf(paid.transactionId), answers.getValue("search").posTransactionList!!.map { it.id })
    }

    @Test
    fun refundIsAuthorisedByTheSupervisorAndAnsweredOnTheCallback() {
        service.startSaleTransaction(callback, """{"receiveAction":"SaleIntent","actionObject":{"saleObject":{"amount":2700,"tipAmount":0}}}""")
        paymentScreensRun()
        val sold = answers.getValue("sale").transaction!!

        // A refund of the full 2700, linked to the sale by its transactionId.
        service.startRefundTransaction(
            callback,
            """{"receiveAction":"RefundIntent","actionObject":{"refundObject":{"amount":2700,"transactionId":"${sold.transactionId}"}}}"""
        )
        // This user function replaces closeOutcome because the refund screen needs a supervisor's
        // step before the outcome can be closed.
        run.runIntentActivity(shadowOf(app).nextStartedActivity, user = ::supervisorRefundsThenCloseOutcome)
        val refund = answers.getValue("refund")
        assertEquals(FinalResultStatus.CODE_SUCCESS, refund.finalResultStatus)
        // transactionType tells the refund apart from the sale it points to, while the amount
        // stays 2700.
        assertEquals(PosTransactionType.REFUND, refund.transaction!!.transactionType)
        assertEquals(2700L, refund.transaction!!.amount)
    }
}
