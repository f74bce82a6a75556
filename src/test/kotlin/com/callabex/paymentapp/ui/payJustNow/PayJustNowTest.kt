/*
 * Takes a Pay Just Now order from the dashboard to its result. Keying 1, 2, 3, 4 and 5 gives
 * 123.45. The QR screen's "PaymentLink" argument is the URL that the test posts the customer's
 * approval to through StubAdmin. The screen's polling then moves to the status screen. The first
 * test also prints the merchant copy to the merchant's paper file and finds the order in the
 * history. The second test times its approval against the poll schedule. The third test has the
 * next order creation fail with a plain-text 500 response.
 */
package com.callabex.paymentapp.ui.payJustNow

import androidx.lifecycle.ViewModelProvider
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.apms.ApmsMerchant
import com.callabex.paymentapp.ui.payJustNow.models.PjnPollResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.StubAdmin
import com.callabex.commonuilib.R as UiR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PayJustNowTest {
    /**
     * The file that this merchant's receipts are printed to, which the first test reads back.
     */
    private val paper = ApmsMerchant.paper("pay-just-now")
    /**
     * JUnit builds a new test instance for each test, so each test gets a new run on the same data
     * file.
     */
    private val run = ProgramRun(ApmsMerchant.dataFile())

    @After
    fun stop() = run.stop()

    @Test
    fun orderIsShownAsQrPolledUntilApprovedPrintedAndListed() {
        run.start().toDashboard()
        run.click(UiR.id.btn_pay_just_now)
        // The five digits give the amount 123.45, as checked once the order is approved.
        listOf(UiR.id.one, UiR.id.two, UiR.id.three, UiR.id.four, UiR.id.five).forEach(run::click)
        run.click(UiR.id.button)
        run.waitFor("the order's QR") { run.fragment is PjnQRScanFragment }
        // The URL that the QR would send the customer to. The test fails here if the argument is
        // absent.
        val scanUrl = run.fragment!!.requireArguments().getString("PaymentLink")!!

        // The customer scans the QR and approves the instalment plan; the screen's polling sees it.
        assertEquals(200, StubAdmin.call("POST", scanUrl, """{"action":"approve"}""").first)
        // The screen polls at fixed times from 40 s on (JpnViewModel.pollIntervals), on the real clock.
        run.waitFor("the order's status", 75) { run.fragment is PjnCheckStatusFragment }
        // Amount, payment type and status must all be on the status screen. The full text list is
        // the failure message.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("123.45", "PAY JUST NOW", "APPROVED")))

        run.click(UiR.id.printButton)
        // Waits until the paper file exists and holds a separator row before its contents are
        // checked.
        run.waitFor("the merchant copy") { paper.exists() && paper.readText().contains("=====") }
        assertTrue(paper.readText(), paper.readText().contains("Merchant copy: Original") && paper.readText().contains("R123.45"))

        run.waitFor("the customer-copy question") { "Do you want to print the customer receipt?" in run.texts() }
        // Declines the customer copy, which returns the program to the dashboard.
        run.click(UiR.id.btn_negative)
        run.waitFor("the dashboard") { run.fragment?.javaClass?.simpleName == "DashboardFragment" }
        run.click(UiR.id.pjn_card_view)
        // The history counts as loaded only when the list screen shows the APPROVED order.
        run.waitFor("the Pay Just Now history") { run.fragment is PjnTransactionListFragment && "APPROVED" in run.texts() }
        assertTrue(run.texts().toString(), "R123.45" in run.texts())
    }

    @Test
    fun anApprovalJustBeforeTheLastPollIsShownAsApprovedAndNotAsTimedOut() {
        run.start().toDashboard()
        // Observed ahead of the screen, which clears each result once it has acted on it.
        val shown = mutableListOf<PjnPollResult>()
        // Observes the activity-scoped view model forever, so every poll result is recorded even
        // after the screen clears it. The null values left by that clearing are skipped.
        ViewModelProvider(run.activity)[JpnViewModel::class.java].pjnStatusLiveData.observeForever { it?.let(shown::add) }
        run.click(UiR.id.btn_pay_just_now)
        listOf(UiR.id.one, UiR.id.two, UiR.id.three, UiR.id.four, UiR.id.five).forEach(run::click)
        run.click(UiR.id.button)
        run.waitFor("the order's QR") { run.fragment is PjnQRScanFragment }
        // Taken when the QR screen appears, as the start of the poll schedule that the 77 s wait
        // below is measured from.
        val pollingStarted = System.currentTimeMillis()
        val scanUrl = run.fragment!!.requireArguments().getString("PaymentLink")!!

        // The customer approves after the 75 s poll, so only the last poll, at 80 s, sees it.
        while (System.currentTimeMillis() - pollingStarted < 77_000) run.idle()
        assertEquals(200, StubAdmin.call("POST", scanUrl, """{"action":"approve"}""").first)
        run.waitFor("the order's status") { run.fragment is PjnCheckStatusFragment }
        assertTrue(run.texts().toString(), "APPROVED" in run.texts())
        // The last poll must never produce a Timeout result, even though the order was approved
        // just before it.
        assertFalse(shown.toString(), PjnPollResult.Timeout in shown)
    }

    @Test
    fun plainTextServerErrorOnTheOrderShowsTheErrorScreen() {
        run.start().toDashboard()
        // The Pay Just Now server (or a proxy before it) answers the next order with a 500 whose body is plain text.
        val nextCreateFails = StubAdmin.url("stub.pjn.url", "").removeSuffix("api/") + "_admin/next-create-fails"
        // A 201 response confirms that the failure is set up for the next order creation.
        assertEquals(201, StubAdmin.call("POST", nextCreateFails, """{"status":500,"text":"Internal Server Error"}""").first)
        run.click(UiR.id.btn_pay_just_now)
        listOf(UiR.id.one, UiR.id.two, UiR.id.three, UiR.id.four, UiR.id.five).forEach(run::click)
        run.click(UiR.id.button)
        run.waitFor("the error screen") { run.fragment?.javaClass?.simpleName == "ErrorFragment" }
        // The error screen must show both its title and its Close button.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Error", "Close")))
    }
}
