/*
 * Job tests of selling by payment link from the dashboard, run on ApmsMerchant's data file with
 * payment links switched on. The first test keys an amount, creates the link and pays it as the
 * customer through StubAdmin, then checks the status screen. It prints the merchant copy, declines
 * the customer copy and finds the link in the history. The second test leaves the link unpaid and
 * checks that its amount is listed exactly.
 */
package com.callabex.paymentapp.ui.apms

import com.callabex.paymentapp.ProgramRun
import com.callabex.paymentapp.ui.cardpayment.clickText
import com.callabex.paymentapp.ui.cardpayment.keyIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.StubAdmin
import com.callabex.commonuilib.R as UiR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class PaymentLinkSaleTest {
    /**
     * This property is initialised before run, since Kotlin runs property initialisers in order:
     * the printer property is set and any old file deleted before ProgramRun is constructed.
     */
    private val paper = ApmsMerchant.paper("payment-link")
    private val run = ProgramRun(ApmsMerchant.dataFile())

    @After
    fun stop() = run.stop()

    @Test
    fun linkIsCreatedShownPaidCheckedPrintedAndListed() {
        run.start().toDashboard()
        run.click(UiR.id.btn_sale_link)
        // Keys 1 2 3 4 5, which the status screen and receipt show as 123.45, so the keyed digits
        // are cents.
        listOf(UiR.id.one, UiR.id.two, UiR.id.three, UiR.id.four, UiR.id.five).forEach(run::click)
        run.click(UiR.id.button) // "Create Link"
        run.waitFor("the link's QR") { run.fragment is QRScanFragment }
        // The QR screen receives the link URL as its PaymentLink argument; the URL's last path
        // segment is the link id checked on the status screen.
        val link = run.fragment!!.requireArguments().getString("PaymentLink")!!

        // The customer opens the link on the phone and pays it.
        assertEquals(200, StubAdmin.call("GET", link).first)
        assertEquals(200, StubAdmin.call("POST", link, """{"paymentBrand":"VISA"}""").first)
        run.click(UiR.id.btn_check_result)
        run.waitFor("the link's status") { run.fragment is QRCheckStatusFragment }
        val linkId = link.substringAfterLast('/')
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("123.45", "VISA", "Completed", linkId)))

        run.click(UiR.id.printButton)
        // Waiting for the ===== line as well as for the file keeps the test from reading a receipt
        // that may still be incomplete.
        run.waitFor("the merchant copy") { paper.exists() && paper.readText().contains("=====") }
        val receipt = paper.readText()
        assertTrue(receipt, receipt.contains("Merchant copy") && receipt.contains("VISA") && receipt.contains("TOTAL: R123.45"))

        run.waitFor("the customer copy's question") { "Do you want to print the customer receipt?" in run.texts() }
        run.clickText("No")
        run.waitFor("the dashboard") { run.fragment?.javaClass?.simpleName == "DashboardFragment" }
        run.click(UiR.id.link_card_view)
        // The list can appear before the link's status does, so the wait also requires completed
        // among the texts.
        run.waitFor("the link history") { run.fragment is LinkTransactionListFragment && "completed" in run.texts() }
        assertTrue(run.texts().toString(), "R123.45" in run.texts())
    }

    @Test
    fun linkFor19_99IsListedAs19_99() {
        run.start().toDashboard()
        run.click(UiR.id.btn_sale_link)
        run.keyIn("1999")
        run.click(UiR.id.button) // "Create Link"
        run.waitFor("the link's QR") { run.fragment is QRScanFragment }
        // Closing the unpaid link's QR returns to the amount screen, and Cancel there goes back to
        // the dashboard.
        run.click(UiR.id.btn_close)
        run.waitFor("the amount screen") { run.fragment?.javaClass?.simpleName == "FragmentSale" }
        run.click(UiR.id.btn_cancel)
        run.waitFor("the dashboard") { run.fragment?.javaClass?.simpleName == "DashboardFragment" }
        run.click(UiR.id.link_card_view)
        run.waitFor("the link history") { run.fragment is LinkTransactionListFragment && run.texts().any { it.startsWith("R19.9") } }
        assertTrue(run.texts().toString(), "R19.99" in run.texts())
    }
}
