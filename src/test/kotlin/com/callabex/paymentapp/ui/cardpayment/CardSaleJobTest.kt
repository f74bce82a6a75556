/*
 * Runs card sales end to end. Each test applies a features edit to a copy of the gateway data
 * file, starts at the dashboard, and drives the keypad and dialogs. It then checks the outcome
 * screen, the gateway's transaction list and the printed merchant copy. The printer path goes into
 * a system property before the run starts, and every card property is cleared after each test so
 * none carry into the next.
 */
package com.callabex.paymentapp.ui.cardpayment

import com.callabex.paymentapp.ProgramRun
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.callabex.commonuilib.R as UiR

/**
 * Card sales from the dashboard (jobs 9–11): the amount screen, the order id, tip with the table and
 * waiter sheets, cashback; the stand-in card goes through the EMV kernel and the gateway authorises.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CardSaleJobTest {
    private lateinit var run: ProgramRun
    /**
     * createTempFile reserves a unique name and delete() removes the file, so printed() returns an
     * empty string until the app writes a receipt.
     */
    private val printer = File.createTempFile("printer", ".txt").apply { delete() }

    @After
    fun stop() {
        run.stop()
        // Removes each stub.card.* and stub.printer.* property, including the printer path set in
        // start().
        cardProperties.forEach(System::clearProperty)
    }

    private fun start(features: (JsonObject) -> Unit): ProgramRun {
        // Set before ProgramRun starts, so the printer output goes to this test's file from the
        // first receipt.
        System.setProperty("stub.printer.out", printer.path)
        run = ProgramRun(dataFile(features)).start().toDashboard()
        return run
    }

    @Test
    fun saleRefusesZeroTakesTheOrderIdAndIsApprovedOnline() {
        // With tips off, the charge button leads to authorisation and the outcome, with no tip
        // screen in between.
        start { it.addProperty("tips", false) }
        run.click(UiR.id.btn_sale)
        run.screen("FragmentSale")
        run.click(UiR.id.button)
        // The expected toast text keeps its trailing space. A zero amount leaves the app on
        // FragmentSale.
        assertEquals("Amount should be greater than zero ", ShadowToast.getTextOfLatestToast())
        assertEquals("FragmentSale", run.fragment?.javaClass?.simpleName)

        run.click(UiR.id.btn_order)
        run.dialogView<android.widget.EditText>(UiR.id.order_id_edit_text).setText("ORD-1001")
        run.clickInDialog(UiR.id.btn_save)
        // The saved order id shows up in the sale screen's title before any amount is keyed in.
        assertTrue(run.texts().toString(), "Sale (Order ID:ORD-1001)" in run.texts())
        run.keyIn("2500")
        run.click(UiR.id.button)
        run.screen("OutcomeFragment")

        assertTrue(run.texts().toString(), "APPROVED (00)" in run.texts())
        // single() fails if the gateway holds no 2500 transaction or more than one.
        val sale = run.gatewayTransactions().single { it.get("amount").asLong == 2500L }
        assertEquals("approved_confirmed", sale.str("transactionResult"))
        assertEquals("00", sale.str("isoResponseCode"))
        run.click(UiR.id.wantReceiptButton)
        run.waitFor("the merchant copy") { "Order ID:" in printed(printer) }
        // Regex allows any run of spaces between the label and the id, whatever padding the
        // receipt layout uses.
        assertTrue(printed(printer), Regex("Order ID: +ORD-1001").containsMatchIn(printed(printer)))
    }

    @Test
    fun tipAsksTableAndWaiterAndChargesSalePlusTip() {
        start {
            it.getAsJsonObject("tableNumber").addProperty("isEnabled", true)
            it.getAsJsonObject("waiterNumber").addProperty("isEnabled", true)
        }
        run.sale("1000")
        run.dialogView<android.widget.EditText>(UiR.id.table_no_edit_text).setText("12")
        run.clickInDialog(UiR.id.button)
        // The waiter sheet reuses table_no_edit_text, so the same id is filled again once a text
        // containing "Waiter" is on screen.
        run.waitFor("the waiter sheet") { "Waiter" in run.texts().joinToString() }
        run.dialogView<android.widget.EditText>(UiR.id.table_no_edit_text).setText("7")
        run.clickInDialog(UiR.id.button)
        run.screen("TipFragment")
        run.click(UiR.id.ten_percent_layout)
        run.click(UiR.id.button)
        run.screen("OutcomeFragment")

        // Keypad 1000 plus the ten percent tip of 100 gives a charged amount of 1100, with the tip
        // reported separately as otherAmount 100.
        val sale = run.gatewayTransactions().single { it.get("amount").asLong == 1100L }
        assertEquals(100L, sale.get("otherAmount").asLong)
        assertEquals("approved_confirmed", sale.str("transactionResult"))
        run.click(UiR.id.wantReceiptButton)
        run.waitFor("the merchant copy") { "TOTAL" in printed(printer) }
        assertTrue(printed(printer), Regex("Table: +12").containsMatchIn(printed(printer)))
        // The 100 minor units of tip print as R1.00 on the receipt.
        assertTrue(printed(printer), Regex("Tip: R1.00").containsMatchIn(printed(printer)))
    }
}
