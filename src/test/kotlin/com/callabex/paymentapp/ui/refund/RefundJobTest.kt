/*
 * Refunds part of a past sale from its detail screen. openDetailOfPastSale records the sale and
 * opens its detail from the history, up to the supervisor sheet. supervisorApproves fills in the
 * amount when one is given, a reason and the PIN, then continues. In these tests 2468 is accepted
 * as the supervisor PIN and 1111 is refused. The failed-attempt count is read from dataStorePref
 * between tries, so each wrong PIN is counted before the next one is typed.
 */
package com.callabex.paymentapp.ui.refund

import android.widget.EditText
import com.callabex.commonuilib.R
import com.callabex.commonuilib.uicomponents.pin.PinView
import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.pastSale
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Refund without the card from a past sale's detail: the supervisor approves with the PIN, a reason
 * and an amount that the sale's refund balance caps; LockManager locks the refund after repeated
 * wrong PINs.
 */
@RunWith(RobolectricTestRunner::class)
class RefundJobTest {
    /**
     * A new run per test, started by openDetailOfPastSale.
     */
    private val run = ProgramRun()

    @After
    fun stop() = run.stop()

    /**
     * Must be called first in each test, because it starts the run. Both tests pass 4250, which
     * the history row shows as 42.50.
     */
    private fun openDetailOfPastSale(amount: Long) {
        run.start().toDashboard()
        run.pastSale(amount)
        run.click(R.id.history_card_view)
        run.waitFor("the sale in the history") { run.texts().any { "42.50" in it } }
        run.click(R.id.cl_main_outer)
        run.waitFor("the refund button") { run.fragment is TransactionDetailFragment && run.texts().contains("Refund") }
        run.click(R.id.refundButton)
        // The supervisor sheet counts as open once any text contains "supervisor".
        run.waitFor("the supervisor sheet") { run.texts().contains("supervisor") }
    }

    /**
     * With amount left null, the amount field keeps whatever it already holds.
     */
    private fun supervisorApproves(pin: String, amount: String? = null) {
        // The sheet's fields are in the app's R, while the detail and history ids come from
        // commonuilib's R.
        amount?.let { run.view<EditText>(com.callabex.paymentapp.R.id.amountRefunded).setText(it) }
        run.view<EditText>(com.callabex.paymentapp.R.id.reasonEditText).setText("returned")
        run.view<PinView>(com.callabex.paymentapp.R.id.pin1).setText(pin)
        run.click(com.callabex.paymentapp.R.id.btn_continue)
    }

    @Test
    fun refundAboveTheBalanceIsRefusedAndOneWithinIsApproved() {
        openDetailOfPastSale(4250)

        // 5000 is above the 4250 balance of the sale, so the refund must be refused.
        supervisorApproves("2468", "5000")
        // The refusal is accepted either as a shown message or as the amount field's error text.
        assertTrue(run.texts().any { it.startsWith("Max refundable amount") } ||
            run.view<EditText>(com.callabex.paymentapp.R.id.amountRefunded).error?.toString() == "Max refundable amount is 42.50")
        // A refused amount leaves the sheet open for another try.
        assertTrue(run.texts().contains("supervisor"))

        // 1000 is within the balance and shows as 10.00 in the outcome.
        supervisorApproves("2468", "1000")
        run.waitFor("the refund outcome") { run.texts().contains("Total refunded") }
        assertTrue(run.texts().any { "10.00" in it })
        // After the refund, the detail screen holds the refund transaction rather than the sale.
        assertEquals("Refund", (run.fragment as TransactionDetailFragment).transItem.transType)
    }

    @Test
    fun sevenWrongSupervisorPinsLockTheRefund() {
        openDetailOfPastSale(4250)
        // A supervisor types one PIN after another: each wrong one is counted before the next.
        repeat(7) { attempt ->
            supervisorApproves("1111")
            run.waitFor("wrong PIN ${attempt + 1} counted") {
                // runBlocking reads the suspend getter. The wait ends only when the stored count
                // equals this attempt's number, from 1 to 7.
                runBlocking { run.activity.dataStorePref.getFailedAttempts() } == attempt + 1
            }
        }
        run.waitFor("the lock message") { run.texts().any { "Refund feature temporarily locked" in it } }
        // Dismisses the lock message.
        run.click(R.id.btn_positive)

        run.click(R.id.refundButton)
        // Once locked, the refund button shows the lock message again instead of the supervisor
        // sheet.
        assertTrue(run.texts().any { "Refund feature temporarily locked" in it })
        assertTrue(run.texts().none { it == "supervisor" })
    }
}
